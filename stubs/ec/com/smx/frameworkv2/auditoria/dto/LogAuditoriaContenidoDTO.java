/*
 * Stand-in for the audit framework (outside code that can't be had): a content row (the XML of the
 * change) of an audit log entry (codigoLogAuditoria).
 */
package ec.com.smx.frameworkv2.auditoria.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.frameworkv2.auditoria.dto.id.LogAuditoriaContenidoID;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Table;

@Entity
@Table(name = "AUDLOGAUDITORIACONTENIDO")
public class LogAuditoriaContenidoDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private LogAuditoriaContenidoID id = new LogAuditoriaContenidoID();
	private Long codigoLogAuditoria;
	@Lob
	private byte[] xmlDatos;

	public LogAuditoriaContenidoID getId() {
		return id;
	}

	public void setId(LogAuditoriaContenidoID id) {
		this.id = id;
	}

	public Long getCodigoLogAuditoria() {
		return codigoLogAuditoria;
	}

	public void setCodigoLogAuditoria(Long codigoLogAuditoria) {
		this.codigoLogAuditoria = codigoLogAuditoria;
	}

	public byte[] getXmlDatos() {
		return xmlDatos;
	}

	public void setXmlDatos(byte[] xmlDatos) {
		this.xmlDatos = xmlDatos;
	}
}
