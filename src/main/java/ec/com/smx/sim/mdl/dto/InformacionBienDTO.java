/*
 * Maps rows of SIMINFORMACIONBIEN, each storing, as text, the value of one characteristic for one
 * unit, plus a data-type number and a status. The stored links are written through the scalar
 * fields secuencialBien and secuencialCaracteristica. bienDTO and caracteristicaBienDTO are lazy,
 * read-only views of those same columns. informacionBienCol is the inverse side of
 * InformacionBienDetalleDTO.informacionBienPadreDTO and lists the link rows that name this row as
 * parent.
 */
package ec.com.smx.sim.mdl.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.sim.mdl.dto.id.InformacionBienID;

import java.util.Set;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/** Value of a characteristic of a unit (header or detail row). */
@Entity
@Table(name = "SIMINFORMACIONBIEN")
public class InformacionBienDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private InformacionBienID id = new InformacionBienID();
	/**
	 * The secuencialBien column is written from this scalar. The bienDTO join reads the same
	 * column but is not insertable or updatable, so assigning a BienDTO alone stores nothing.
	 */
	private Long secuencialBien;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
			// The unit is matched on company code plus secuencialBien, so the BienDTO loaded
			// belongs to the same company as this row's codigoCompania column.
			@JoinColumn(name = "codigoCompania", referencedColumnName = "codigoCompania", insertable = false, updatable = false),
			@JoinColumn(name = "secuencialBien", referencedColumnName = "secuencialBien", insertable = false, updatable = false)})
	private BienDTO bienDTO;
	private Long secuencialCaracteristica;
	/**
	 * Joined on the characteristic sequence alone, with no company column, and read-only like
	 * bienDTO. Change the link through secuencialCaracteristica.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "secuencialCaracteristica", referencedColumnName = "secuenciaCaracteristica", insertable = false, updatable = false)
	private CaracteristicaBienDTO caracteristicaBienDTO;
	private String valor;
	private Long tipoDato;
	private String estado;
	/**
	 * Inverse side, filled lazily from the detail rows whose informacionBienPadreDTO points here.
	 * Adding to or removing from the set writes nothing.
	 */
	@OneToMany(mappedBy = "informacionBienPadreDTO", fetch = FetchType.LAZY)
	private Set<InformacionBienDetalleDTO> informacionBienCol;

	public InformacionBienID getId() {
		return id;
	}

	public void setId(InformacionBienID id) {
		this.id = id;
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

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public Long getTipoDato() {
		return tipoDato;
	}

	public void setTipoDato(Long tipoDato) {
		this.tipoDato = tipoDato;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public Set<InformacionBienDetalleDTO> getInformacionBienCol() {
		return informacionBienCol;
	}

	public void setInformacionBienCol(Set<InformacionBienDetalleDTO> informacionBienCol) {
		this.informacionBienCol = informacionBienCol;
	}
}
