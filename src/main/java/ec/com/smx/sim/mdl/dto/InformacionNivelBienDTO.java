/*
 * Maps rows of SIMINFORMACIONNIVELBIEN, each tying a level label and a display order to one unit
 * and one characteristic, with a status string. As in InformacionBienDTO, the stored links are
 * written through the scalar sequence fields. bienDTO and caracteristicaBienDTO are lazy,
 * read-only views of those same columns.
 */
package ec.com.smx.sim.mdl.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.sim.mdl.dto.id.InformacionNivelBienID;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** Level (floor) row of a unit, also used for totals. */
@Entity
@Table(name = "SIMINFORMACIONNIVELBIEN")
public class InformacionNivelBienDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private InformacionNivelBienID id = new InformacionNivelBienID();
	/**
	 * Free-text label; nothing in this class restricts its values.
	 */
	private String nivel;
	/**
	 * The stored secuencialBien value comes from this field; bienDTO only reads it back, joined
	 * together with the company code.
	 */
	private Long secuencialBien;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
			@JoinColumn(name = "codigoCompania", referencedColumnName = "codigoCompania", insertable = false, updatable = false),
			@JoinColumn(name = "secuencialBien", referencedColumnName = "secuencialBien", insertable = false, updatable = false)})
	private BienDTO bienDTO;
	/**
	 * The stored characteristic link comes from this field. The join below matches it against
	 * secuenciaCaracteristica only, with no company column.
	 */
	private Long secuencialCaracteristica;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "secuencialCaracteristica", referencedColumnName = "secuenciaCaracteristica", insertable = false, updatable = false)
	private CaracteristicaBienDTO caracteristicaBienDTO;
	/**
	 * Integer wrapper, so it may be null; sorting or unboxing code must handle a missing value.
	 */
	private Integer orden;
	private String estado;

	public InformacionNivelBienID getId() {
		return id;
	}

	public void setId(InformacionNivelBienID id) {
		this.id = id;
	}

	public String getNivel() {
		return nivel;
	}

	public void setNivel(String nivel) {
		this.nivel = nivel;
	}

	public Long getSecuencialBien() {
		return secuencialBien;
	}

	public void setSecuencialBien(Long secuencialBien) {
		this.secuencialBien = secuencialBien;
	}

	public BienDTO getBienDTO() {
		return bienDTO;
	}

	public void setBienDTO(BienDTO bienDTO) {
		this.bienDTO = bienDTO;
	}

	public Long getSecuencialCaracteristica() {
		return secuencialCaracteristica;
	}

	public void setSecuencialCaracteristica(Long secuencialCaracteristica) {
		this.secuencialCaracteristica = secuencialCaracteristica;
	}

	public CaracteristicaBienDTO getCaracteristicaBienDTO() {
		return caracteristicaBienDTO;
	}

	public void setCaracteristicaBienDTO(CaracteristicaBienDTO caracteristicaBienDTO) {
		this.caracteristicaBienDTO = caracteristicaBienDTO;
	}

	public Integer getOrden() {
		return orden;
	}

	public void setOrden(Integer orden) {
		this.orden = orden;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}
}
