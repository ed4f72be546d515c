/*
 * Persists rows of SIMCONCEPTOCONCESION under an embedded composite key, each with a text
 * description and a grouping code. The grouping code is the column that actually gets stored. The
 * lazy catalog reference reads that same column and cannot change it.
 */
package ec.com.smx.sim.mdl.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.sim.mdl.dto.id.ConceptoConcesionID;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** Billing concept of a concession. */
@Entity
@Table(name = "SIMCONCEPTOCONCESION")
public class ConceptoConcesionDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Created at construction, so a fresh instance already has a key holder to fill before saving.
	 */
	@EmbeddedId
	private ConceptoConcesionID id = new ConceptoConcesionID();
	private String descripcion;
	/**
	 * Writable value of the codigoAgrupacion column. Change this, not agrupacionCatalogoDTO, to
	 * regroup the concept, because the reference is mapped with insertable and updatable false.
	 */
	private Long codigoAgrupacion;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "codigoAgrupacion", referencedColumnName = "codigoValorCatalogo", insertable = false, updatable = false)
	private CatalogoValorDTO agrupacionCatalogoDTO;

	public ConceptoConcesionID getId() {
		return id;
	}

	public void setId(ConceptoConcesionID id) {
		this.id = id;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public Long getCodigoAgrupacion() {
		return codigoAgrupacion;
	}

	public void setCodigoAgrupacion(Long codigoAgrupacion) {
		this.codigoAgrupacion = codigoAgrupacion;
	}

	public CatalogoValorDTO getAgrupacionCatalogoDTO() {
		return agrupacionCatalogoDTO;
	}

	public void setAgrupacionCatalogoDTO(CatalogoValorDTO agrupacionCatalogoDTO) {
		this.agrupacionCatalogoDTO = agrupacionCatalogoDTO;
	}
}
