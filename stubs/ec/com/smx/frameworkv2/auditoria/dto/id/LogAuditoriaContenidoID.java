/*
 * Stand-in for the audit framework (outside code that can't be had): key of a content row of an audit log entry.
 */
package ec.com.smx.frameworkv2.auditoria.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

@Embeddable
public class LogAuditoriaContenidoID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer comid;
	private Long codigoLogAuditoriaContenido;

	public Integer getComid() {
		return comid;
	}

	public void setComid(Integer comid) {
		this.comid = comid;
	}

	public Long getCodigoLogAuditoriaContenido() {
		return codigoLogAuditoriaContenido;
	}

	public void setCodigoLogAuditoriaContenido(Long codigoLogAuditoriaContenido) {
		this.codigoLogAuditoriaContenido = codigoLogAuditoriaContenido;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof LogAuditoriaContenidoID)) {
			return false;
		}
		LogAuditoriaContenidoID other = (LogAuditoriaContenidoID) obj;
		return Objects.equals(comid, other.comid) && Objects.equals(codigoLogAuditoriaContenido, other.codigoLogAuditoriaContenido);
	}

	@Override
	public int hashCode() {
		return Objects.hash(comid, codigoLogAuditoriaContenido);
	}
}
