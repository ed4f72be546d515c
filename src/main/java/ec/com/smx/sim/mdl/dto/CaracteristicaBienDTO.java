/*
 * JPA entity for table SIMCARACTERISTICABIEN that defines one characteristic a real-estate unit
 * can carry: its key, a display label and the section it belongs to. The section is written
 * through the codigoSeccion column. It is read back as a lazy catalog value on that same column,
 * which the association never inserts or updates.
 */
package ec.com.smx.sim.mdl.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.sim.mdl.dto.id.CaracteristicaBienID;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** Characteristic definition of a real-estate unit. */
@Entity
@Table(name = "SIMCARACTERISTICABIEN")
public class CaracteristicaBienDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private CaracteristicaBienID id = new CaracteristicaBienID();
	private String etiqueta;
	/**
	 * Catalog code of the section. The join below matches it only against codigoValorCatalogo, so
	 * the catalog type plays no part in the lookup.
	 */
	private Long codigoSeccion;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "codigoSeccion", referencedColumnName = "codigoValorCatalogo", insertable = false, updatable = false)
	private CatalogoValorDTO seccionCatalogoDTO;

	public CaracteristicaBienID getId() {
		return id;
	}

	public void setId(CaracteristicaBienID id) {
		this.id = id;
	}

	public String getEtiqueta() {
		return etiqueta;
	}

	public void setEtiqueta(String etiqueta) {
		this.etiqueta = etiqueta;
	}

	public Long getCodigoSeccion() {
		return codigoSeccion;
	}

	public void setCodigoSeccion(Long codigoSeccion) {
		this.codigoSeccion = codigoSeccion;
	}

	public CatalogoValorDTO getSeccionCatalogoDTO() {
		return seccionCatalogoDTO;
	}

	public void setSeccionCatalogoDTO(CatalogoValorDTO seccionCatalogoDTO) {
		this.seccionCatalogoDTO = seccionCatalogoDTO;
	}
}
