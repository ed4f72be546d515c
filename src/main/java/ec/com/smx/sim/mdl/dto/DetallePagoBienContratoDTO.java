/*
 * Keeps a dated payment line of a configuration in SIMDETALLEPAGOBIENCONTRATO. Each line holds a
 * base amount, a total, a discount as both percentage and value, initial and final amounts, a
 * state and an observation. The owning configuration is found from the company column plus
 * secuencialBienContrato and secuencialConfiguracionBien, and both numbers must be set for the
 * lazy reference to resolve. The amounts are plain stored values: this class computes none of them
 * and does not check that they agree.
 */
package ec.com.smx.sim.mdl.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.sim.mdl.dto.id.DetallePagoBienContratoID;

import java.util.Date;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/** Payment row (period) of a configuration. */
@Entity
@Table(name = "SIMDETALLEPAGOBIENCONTRATO")
public class DetallePagoBienContratoDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private DetallePagoBienContratoID id = new DetallePagoBienContratoID();
	/**
	 * Together with the company column, these two values form the configuration's key. Setting
	 * only one of them can point the row at a configuration that does not exist or that belongs to
	 * another contract.
	 */
	private Long secuencialBienContrato;
	private Long secuencialConfiguracionBien;
	/**
	 * Read-only: assigning a configuration here does not copy its sequence numbers into the two
	 * fields above, so those fields must be set to match.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
			@JoinColumn(name = "codigoCompania", referencedColumnName = "codigoCompania", insertable = false, updatable = false),
			@JoinColumn(name = "secuencialBienContrato", referencedColumnName = "secuencialBienContrato", insertable = false, updatable = false),
			@JoinColumn(name = "secuencialConfiguracionBien", referencedColumnName = "secuencialConfiguracionBien", insertable = false, updatable = false)})
	private ConfiguracionBienContratoDTO configuracionBienContratoDTO;
	/**
	 * Payment date including the time of day, since TIMESTAMP keeps both.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date fechaPago;
	private Double valor;
	private Double totalPago;
	/**
	 * The discount percentage and the discount value are separate columns. Whichever one a caller
	 * changes, it must update the other and the totals itself, because no setter here derives one
	 * value from another.
	 */
	private Double porcentajeDescuento;
	private Double valorDescuento;
	private Double valorInicial;
	private Double valorFinal;
	private String estado;
	/**
	 * Numeric kind of observation, stored beside the free-text observacion; this class does not
	 * link the two.
	 */
	private Long tipoObservacion;
	private String observacion;
	/**
	 * Audit columns that no code here fills; set them before each save.
	 */
	private String usuarioModificacion;
	@Temporal(TemporalType.TIMESTAMP)
	private Date fechaModificacion;

	public DetallePagoBienContratoID getId() {
		return id;
	}

	public void setId(DetallePagoBienContratoID id) {
		this.id = id;
	}

	public Long getSecuencialBienContrato() {
		return secuencialBienContrato;
	}

	public void setSecuencialBienContrato(Long secuencialBienContrato) {
		this.secuencialBienContrato = secuencialBienContrato;
	}

	public Long getSecuencialConfiguracionBien() {
		return secuencialConfiguracionBien;
	}

	public void setSecuencialConfiguracionBien(Long secuencialConfiguracionBien) {
		this.secuencialConfiguracionBien = secuencialConfiguracionBien;
	}

	public ConfiguracionBienContratoDTO getConfiguracionBienContratoDTO() {
		return configuracionBienContratoDTO;
	}

	public void setConfiguracionBienContratoDTO(ConfiguracionBienContratoDTO configuracionBienContratoDTO) {
		this.configuracionBienContratoDTO = configuracionBienContratoDTO;
	}

	public Date getFechaPago() {
		return fechaPago;
	}

	public void setFechaPago(Date fechaPago) {
		this.fechaPago = fechaPago;
	}

	public Double getValor() {
		return valor;
	}

	public void setValor(Double valor) {
		this.valor = valor;
	}

	public Double getTotalPago() {
		return totalPago;
	}

	public void setTotalPago(Double totalPago) {
		this.totalPago = totalPago;
	}

	public Double getPorcentajeDescuento() {
		return porcentajeDescuento;
	}

	public void setPorcentajeDescuento(Double porcentajeDescuento) {
		this.porcentajeDescuento = porcentajeDescuento;
	}

	public Double getValorDescuento() {
		return valorDescuento;
	}

	public void setValorDescuento(Double valorDescuento) {
		this.valorDescuento = valorDescuento;
	}

	public Double getValorInicial() {
		return valorInicial;
	}

	public void setValorInicial(Double valorInicial) {
		this.valorInicial = valorInicial;
	}

	public Double getValorFinal() {
		return valorFinal;
	}

	public void setValorFinal(Double valorFinal) {
		this.valorFinal = valorFinal;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public Long getTipoObservacion() {
		return tipoObservacion;
	}

	public void setTipoObservacion(Long tipoObservacion) {
		this.tipoObservacion = tipoObservacion;
	}

	public String getObservacion() {
		return observacion;
	}

	public void setObservacion(String observacion) {
		this.observacion = observacion;
	}

	public String getUsuarioModificacion() {
		return usuarioModificacion;
	}

	public void setUsuarioModificacion(String usuarioModificacion) {
		this.usuarioModificacion = usuarioModificacion;
	}

	public Date getFechaModificacion() {
		return fechaModificacion;
	}

	public void setFechaModificacion(Date fechaModificacion) {
		this.fechaModificacion = fechaModificacion;
	}
}
