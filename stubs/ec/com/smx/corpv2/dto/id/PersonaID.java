/*
 * Stand-in for the corporate module (outside code that can't be had): key of a person.
 */
package ec.com.smx.corpv2.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

@Embeddable
public class PersonaID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long codigoPersona;

	public Long getCodigoPersona() {
		return codigoPersona;
	}

	public void setCodigoPersona(Long codigoPersona) {
		this.codigoPersona = codigoPersona;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof PersonaID)) {
			return false;
		}
		PersonaID other = (PersonaID) obj;
		return Objects.equals(codigoPersona, other.codigoPersona);
	}

	@Override
	public int hashCode() {
		return Objects.hash(codigoPersona);
	}
}
