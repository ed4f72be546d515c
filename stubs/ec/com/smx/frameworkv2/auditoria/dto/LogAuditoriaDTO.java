/*
 * Stand-in for the audit framework (outside code that can't be had): an audit log entry of a
 * changed record (idContenido) of a kind (codigoTipoLog). Its content rows travel in
 * colLogAuditoriaContenidoDTOs and are stored by AuditoriaGestor.registrarAuditoria.
 */
package ec.com.smx.frameworkv2.auditoria.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.frameworkv2.auditoria.dto.id.LogAuditoriaID;

import java.util.Collection;
import java.util.Date;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "AUDLOGAUDITORIA")
public class LogAuditoriaDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private LogAuditoriaID id = new LogAuditoriaID();
	private Long codigoTipoLog;
	private String idContenido;
	private String observacion;
	private String usuarioRegistro;
	@Temporal(TemporalType.TIMESTAMP)
	private Date fechaRegistro;

	/** Content rows of the entry. Not stored here. */
	@Transient
	private Collection<LogAuditoriaContenidoDTO> colLogAuditoriaContenidoDTOs;

	public LogAuditoriaID getId() {
		return id;
	}

	public void setId(LogAuditoriaID id) {
		this.id = id;
	}

	public Long getCodigoTipoLog() {
		return codigoTipoLog;
	}

	public void setCodigoTipoLog(Long codigoTipoLog) {
		this.codigoTipoLog = codigoTipoLog;
	}

	public String getIdContenido() {
		return idContenido;
	}

	public void setIdContenido(String idContenido) {
		this.idContenido = idContenido;
	}

	public String getObservacion() {
		return observacion;
	}

	public void setObservacion(String observacion) {
		this.observacion = observacion;
	}

	public String getUsuarioRegistro() {
		return usuarioRegistro;
	}

	public void setUsuarioRegistro(String usuarioRegistro) {
		this.usuarioRegistro = usuarioRegistro;
	}

	public Date getFechaRegistro() {
		return fechaRegistro;
	}

	public void setFechaRegistro(Date fechaRegistro) {
		this.fechaRegistro = fechaRegistro;
	}

	public Collection<LogAuditoriaContenidoDTO> getColLogAuditoriaContenidoDTOs() {
		return colLogAuditoriaContenidoDTOs;
	}

	public void setColLogAuditoriaContenidoDTOs(Collection<LogAuditoriaContenidoDTO> colLogAuditoriaContenidoDTOs) {
		this.colLogAuditoriaContenidoDTOs = colLogAuditoriaContenidoDTOs;
	}
}
