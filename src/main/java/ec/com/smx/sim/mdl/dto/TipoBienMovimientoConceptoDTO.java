/*
 * Maps rows of SIMTIPOBIENMOVIMIENTOCONCEPTO. The embedded TipoBienMovimientoConceptoID identifies
 * the combination, and the row stores the concept code to use for it plus a status string.
 */
package ec.com.smx.sim.mdl.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.sim.mdl.dto.id.TipoBienMovimientoConceptoID;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/** Billing concept code for a company, concession concept, unit type and movement type. */
@Entity
@Table(name = "SIMTIPOBIENMOVIMIENTOCONCEPTO")
public class TipoBienMovimientoConceptoDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private TipoBienMovimientoConceptoID id = new TipoBienMovimientoConceptoID();
	/**
	 * Plain number with no mapped association here, so loading the concept it names takes a
	 * separate lookup.
	 */
	private Long codigoConcepto;
	private String estado;

	public TipoBienMovimientoConceptoID getId() {
		return id;
	}

	public void setId(TipoBienMovimientoConceptoID id) {
		this.id = id;
	}

	public Long getCodigoConcepto() {
		return codigoConcepto;
	}

	public void setCodigoConcepto(Long codigoConcepto) {
		this.codigoConcepto = codigoConcepto;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}
}
