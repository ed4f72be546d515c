/*
 * Links a payment line to a billing document in SIMDETALLEPAGODOCUMENTO, with a state and audit
 * columns. Its only association is a lazy, read-only reference to the payment line.
 */
package ec.com.smx.sim.mdl.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.sim.mdl.dto.id.DetallePagoDocumentoID;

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

/** Link between a payment row and a billing document. */
@Entity
@Table(name = "SIMDETALLEPAGODOCUMENTO")
public class DetallePagoDocumentoDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private DetallePagoDocumentoID id = new DetallePagoDocumentoID();
	/**
	 * Joins this row's codigoCompania and codigoDetallePago columns to the payment line's
	 * codigoCompania and secuencialDetallePago. The column names differ, so renaming either side
	 * means editing this mapping. Neither column is written through this reference, and the class
	 * declares no other field for them, so their values must come from another mapping of the same
	 * columns.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
			@JoinColumn(name = "codigoCompania", referencedColumnName = "codigoCompania", insertable = false, updatable = false),
			@JoinColumn(name = "codigoDetallePago", referencedColumnName = "secuencialDetallePago", insertable = false, updatable = false)})
	private DetallePagoBienContratoDTO detallePagoBienContratoDTO;
	private String estado;
	/**
	 * Audit fields are ordinary columns left for callers to fill.
	 */
	private String usuarioModificacion;
	@Temporal(TemporalType.TIMESTAMP)
	private Date fechaModificacion;

	public DetallePagoDocumentoID getId() {
		return id;
	}

	public void setId(DetallePagoDocumentoID id) {
		this.id = id;
	}

	public DetallePagoBienContratoDTO getDetallePagoBienContratoDTO() {
		return detallePagoBienContratoDTO;
	}

	public void setDetallePagoBienContratoDTO(DetallePagoBienContratoDTO detallePagoBienContratoDTO) {
		this.detallePagoBienContratoDTO = detallePagoBienContratoDTO;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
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
