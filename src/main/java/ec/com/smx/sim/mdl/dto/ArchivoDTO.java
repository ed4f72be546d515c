/*
 * JPA entity for table SIMARCHIVO that carries only its embedded key. The key object is created at
 * construction, so getId is non-null on a new instance.
 */
package ec.com.smx.sim.mdl.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.sim.mdl.dto.id.ArchivoID;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/** Stored file. */
@Entity
@Table(name = "SIMARCHIVO")
public class ArchivoDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private ArchivoID id = new ArchivoID();

	public ArchivoID getId() {
		return id;
	}

	public void setId(ArchivoID id) {
		this.id = id;
	}
}
