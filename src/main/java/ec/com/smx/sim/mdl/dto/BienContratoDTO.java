/*
 * JPA entity for table SIMBIENCONTRATO that links a contract to a real-estate unit. The plain Long
 * columns secuencialContrato and secuencialBien are the values that get written. The two lazy
 * many-to-one associations read those same columns with insertable and updatable false, so
 * changing only an association object never changes what is stored. Each join pairs codigoCompania
 * with its sequence, so the contract and the unit resolve only within the row's company.
 */
package ec.com.smx.sim.mdl.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.sim.mdl.dto.id.BienContratoID;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** Real-estate unit held under a contract. */
@Entity
@Table(name = "SIMBIENCONTRATO")
public class BienContratoDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private BienContratoID id = new BienContratoID();
	/**
	 * This is what gets written for the contract link: set this field, not contratoDTO, to change
	 * the stored contract.
	 */
	private Long secuencialContrato;
	/**
	 * Lazy and read-only. Reading it after the persistence session has closed can fail to load the
	 * proxy.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
			@JoinColumn(name = "codigoCompania", referencedColumnName = "codigoCompania", insertable = false, updatable = false),
			@JoinColumn(name = "secuencialContrato", referencedColumnName = "secuencialContrato", insertable = false, updatable = false)})
	private ContratoDTO contratoDTO;
	/**
	 * Stored unit sequence. Changing it does not update a bienDTO that is already loaded.
	 */
	private Long secuencialBien;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
			@JoinColumn(name = "codigoCompania", referencedColumnName = "codigoCompania", insertable = false, updatable = false),
			@JoinColumn(name = "secuencialBien", referencedColumnName = "secuencialBien", insertable = false, updatable = false)})
	private BienDTO bienDTO;
	/**
	 * Status stored as text. Nothing here limits which codes it holds.
	 */
	private String estado;

	public BienContratoID getId() {
		return id;
	}

	public void setId(BienContratoID id) {
		this.id = id;
	}

	public Long getSecuencialContrato() {
		return secuencialContrato;
	}

	public void setSecuencialContrato(Long secuencialContrato) {
		this.secuencialContrato = secuencialContrato;
	}

	public ContratoDTO getContratoDTO() {
		return contratoDTO;
	}

	public void setContratoDTO(ContratoDTO contratoDTO) {
		this.contratoDTO = contratoDTO;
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

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}
}
