/*
 * Stand-in for the corporate module (outside code that can't be had): key of a related contact.
 */
package ec.com.smx.corpv2.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

@Embeddable
public class ContactoRelacionadoID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long codigoContactoRelacionado;

	public Long getCodigoContactoRelacionado() {
		return codigoContactoRelacionado;
	}

	public void setCodigoContactoRelacionado(Long codigoContactoRelacionado) {
		this.codigoContactoRelacionado = codigoContactoRelacionado;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ContactoRelacionadoID)) {
			return false;
		}
		ContactoRelacionadoID other = (ContactoRelacionadoID) obj;
		return Objects.equals(codigoContactoRelacionado, other.codigoContactoRelacionado);
	}

	@Override
	public int hashCode() {
		return Objects.hash(codigoContactoRelacionado);
	}
}
