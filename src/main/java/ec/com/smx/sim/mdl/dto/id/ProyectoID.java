/*
 * Two-field JPA embeddable key, an Integer company code and a Long sequence, with equality and
 * hashing over both.
 */
package ec.com.smx.sim.mdl.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/** Key of {@link ec.com.smx.sim.mdl.dto.ProyectoDTO}. */
@Embeddable
public class ProyectoID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigoCompania;
	private Long secuencialProyecto;

	public Integer getCodigoCompania() {
		return codigoCompania;
	}

	public void setCodigoCompania(Integer codigoCompania) {
		this.codigoCompania = codigoCompania;
	}

	public Long getSecuencialProyecto() {
		return secuencialProyecto;
	}

	public void setSecuencialProyecto(Long secuencialProyecto) {
		this.secuencialProyecto = secuencialProyecto;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ProyectoID)) {
			return false;
		}
		ProyectoID other = (ProyectoID) obj;
		// Equal only when both the company code and the sequence match; two nulls count as a
		// match.
		return Objects.equals(codigoCompania, other.codigoCompania)
				&& Objects.equals(secuencialProyecto, other.secuencialProyecto);
	}

	@Override
	public int hashCode() {
		// For company 3 and sequence 7 the hash is 31*(31+3)+7 = 1061.
		return Objects.hash(codigoCompania, secuencialProyecto);
	}
}
