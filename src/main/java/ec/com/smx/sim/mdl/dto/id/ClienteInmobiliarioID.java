/*
 * Embedded key of a real-estate client: company code and client code, compared by value in equals
 * and hashCode.
 */
package ec.com.smx.sim.mdl.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/** Key of {@link ec.com.smx.sim.mdl.dto.ClienteInmobiliarioDTO}. */
@Embeddable
public class ClienteInmobiliarioID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigoCompania;
	private Long codigoClienteInmobiliario;

	public Integer getCodigoCompania() {
		return codigoCompania;
	}

	public void setCodigoCompania(Integer codigoCompania) {
		this.codigoCompania = codigoCompania;
	}

	public Long getCodigoClienteInmobiliario() {
		return codigoClienteInmobiliario;
	}

	public void setCodigoClienteInmobiliario(Long codigoClienteInmobiliario) {
		this.codigoClienteInmobiliario = codigoClienteInmobiliario;
	}

	/**
	 * Checks identity first, then type via instanceof, then both fields through Objects.equals, so
	 * missing values compare equal to missing values.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ClienteInmobiliarioID)) {
			return false;
		}
		ClienteInmobiliarioID other = (ClienteInmobiliarioID) obj;
		return Objects.equals(codigoCompania, other.codigoCompania)
				&& Objects.equals(codigoClienteInmobiliario, other.codigoClienteInmobiliario);
	}

	/**
	 * A null field hashes as 0, so company 1 with no client code gives 31*(31+1)+0 = 992.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(codigoCompania, codigoClienteInmobiliario);
	}
}
