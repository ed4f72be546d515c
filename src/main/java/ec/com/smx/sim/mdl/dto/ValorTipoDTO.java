/*
 * Maps rows of SIMVALORTIPO with an embedded ValorTipoID key and one flag.
 */
package ec.com.smx.sim.mdl.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.sim.mdl.dto.id.ValorTipoID;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/** Value type of a configuration. */
@Entity
@Table(name = "SIMVALORTIPO")
public class ValorTipoDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private ValorTipoID id = new ValorTipoID();
	/**
	 * Boolean wrapper, so it can be null; testing it directly in an if statement unboxes it and
	 * throws NullPointerException when no value was loaded.
	 */
	private Boolean requiereCalculo;

	public ValorTipoID getId() {
		return id;
	}

	public void setId(ValorTipoID id) {
		this.id = id;
	}

	public Boolean getRequiereCalculo() {
		return requiereCalculo;
	}

	public void setRequiereCalculo(Boolean requiereCalculo) {
		this.requiereCalculo = requiereCalculo;
	}
}
