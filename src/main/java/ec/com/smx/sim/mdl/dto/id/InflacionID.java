/*
 * Two-field JPA embeddable key, an Integer company code and a Long sequence, compared by value.
 */
package ec.com.smx.sim.mdl.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/** Key of {@link ec.com.smx.sim.mdl.dto.InflacionDTO}. */
@Embeddable
public class InflacionID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigoCompania;
	private Long secuencialInflacion;

	public Integer getCodigoCompania() {
		return codigoCompania;
	}

	public void setCodigoCompania(Integer codigoCompania) {
		this.codigoCompania = codigoCompania;
	}

	public Long getSecuencialInflacion() {
		return secuencialInflacion;
	}

	public void setSecuencialInflacion(Long secuencialInflacion) {
		this.secuencialInflacion = secuencialInflacion;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// A null argument fails instanceof and yields false.
		if (!(obj instanceof InflacionID)) {
			return false;
		}
		InflacionID other = (InflacionID) obj;
		return Objects.equals(codigoCompania, other.codigoCompania)
				&& Objects.equals(secuencialInflacion, other.secuencialInflacion);
	}

	@Override
	public int hashCode() {
		// For company 2 and sequence 10 the hash is 31*(31+2)+10 = 1033.
		return Objects.hash(codigoCompania, secuencialInflacion);
	}
}
