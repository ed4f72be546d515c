/*
 * Records a deposit of a unit under contract in SIMGARANTIABIENCONTRATO, with a receipt number,
 * receipt timestamp, amount and state. It has no JPA associations; the unit contract is held only
 * as a number.
 */
package ec.com.smx.sim.mdl.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.sim.mdl.dto.id.GarantiaBienContratoID;

import java.util.Date;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/** Deposit of a unit under contract. */
@Entity
@Table(name = "SIMGARANTIABIENCONTRATO")
public class GarantiaBienContratoDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private GarantiaBienContratoID id = new GarantiaBienContratoID();
	/**
	 * Raw number of the unit contract. No relationship loads or checks the contract, so a wrong
	 * value is stored as given.
	 */
	private Long secuencialBienContrato;
	/**
	 * Kept as text, so receipt numbers with leading zeros or letters keep their exact form.
	 */
	private String numeroRecibo;
	@Temporal(TemporalType.TIMESTAMP)
	private Date fechaRecibo;
	private Double valor;
	private String estado;

	public GarantiaBienContratoID getId() {
		return id;
	}

	public void setId(GarantiaBienContratoID id) {
		this.id = id;
	}

	public Long getSecuencialBienContrato() {
		return secuencialBienContrato;
	}

	public void setSecuencialBienContrato(Long secuencialBienContrato) {
		this.secuencialBienContrato = secuencialBienContrato;
	}

	public String getNumeroRecibo() {
		return numeroRecibo;
	}

	public void setNumeroRecibo(String numeroRecibo) {
		this.numeroRecibo = numeroRecibo;
	}

	public Date getFechaRecibo() {
		return fechaRecibo;
	}

	public void setFechaRecibo(Date fechaRecibo) {
		this.fechaRecibo = fechaRecibo;
	}

	public Double getValor() {
		return valor;
	}

	public void setValor(Double valor) {
		this.valor = valor;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}
}
