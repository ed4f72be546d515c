/*
 * Holds one row of SIMCONTRATO under an embedded key, with a numeric contract state, subscription
 * and early-termination timestamps, a text state and audit columns. Its clients are reached
 * through a lazy inverse collection that ClienteContratoDTO owns.
 */
package ec.com.smx.sim.mdl.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.sim.mdl.dto.id.ContratoID;

import java.util.Collection;
import java.util.Date;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/** Concession contract. */
@Entity
@Table(name = "SIMCONTRATO")
public class ContratoDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private ContratoID id = new ContratoID();
	/**
	 * Numeric status code kept apart from the text estado column below. They are separate columns,
	 * and this class does not relate them.
	 */
	private Long estadoContrato;
	@Temporal(TemporalType.TIMESTAMP)
	private Date fechaSuscripcion;
	@Temporal(TemporalType.TIMESTAMP)
	private Date fechaTerminacionAnticipada;
	private String estado;
	/**
	 * Inverse side of the contratoDTO field in ClienteContratoDTO, so a client is linked by
	 * changing that entity; changes made only to this collection are not written. The field is
	 * null on a new instance until it is set.
	 */
	@OneToMany(mappedBy = "contratoDTO", fetch = FetchType.LAZY)
	private Collection<ClienteContratoDTO> clientesContratoCol;
	/**
	 * The audit fields are ordinary columns that nothing in this class fills, so callers must set
	 * them before saving.
	 */
	private String usuarioModificacion;
	@Temporal(TemporalType.TIMESTAMP)
	private Date fechaModificacion;

	public ContratoID getId() {
		return id;
	}

	public void setId(ContratoID id) {
		this.id = id;
	}

	public Long getEstadoContrato() {
		return estadoContrato;
	}

	public void setEstadoContrato(Long estadoContrato) {
		this.estadoContrato = estadoContrato;
	}

	public Date getFechaSuscripcion() {
		return fechaSuscripcion;
	}

	public void setFechaSuscripcion(Date fechaSuscripcion) {
		this.fechaSuscripcion = fechaSuscripcion;
	}

	public Date getFechaTerminacionAnticipada() {
		return fechaTerminacionAnticipada;
	}

	public void setFechaTerminacionAnticipada(Date fechaTerminacionAnticipada) {
		this.fechaTerminacionAnticipada = fechaTerminacionAnticipada;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public Collection<ClienteContratoDTO> getClientesContratoCol() {
		return clientesContratoCol;
	}

	public void setClientesContratoCol(Collection<ClienteContratoDTO> clientesContratoCol) {
		this.clientesContratoCol = clientesContratoCol;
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
