/*
 * Stand-in for the audit framework (outside code that can't be had): key of an audit log entry (comid is the company).
 */
package ec.com.smx.frameworkv2.auditoria.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

@Embeddable
public class LogAuditoriaID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer comid;
	private Long codigoLogAuditoria;

	public Integer getComid() {
		return comid;
	}

	public void setComid(Integer comid) {
		this.comid = comid;
	}

	public Long getCodigoLogAuditoria() {
		return codigoLogAuditoria;
	}

	public void setCodigoLogAuditoria(Long codigoLogAuditoria) {
		this.codigoLogAuditoria = codigoLogAuditoria;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof LogAuditoriaID)) {
			return false;
		}
		LogAuditoriaID other = (LogAuditoriaID) obj;
		return Objects.equals(comid, other.comid) && Objects.equals(codigoLogAuditoria, other.codigoLogAuditoria);
	}

	@Override
	public int hashCode() {
		return Objects.hash(comid, codigoLogAuditoria);
	}
}
