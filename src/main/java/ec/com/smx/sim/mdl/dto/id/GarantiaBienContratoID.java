/*
 * Two-field JPA embeddable key, an Integer company code and a Long sequence, with equality and
 * hashing over both.
 */
package ec.com.smx.sim.mdl.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/** Key of {@link ec.com.smx.sim.mdl.dto.GarantiaBienContratoDTO}. */
@Embeddable
public class GarantiaBienContratoID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigoCompania;
	/**
	 * Long rather than long, so an unsaved key can hold null, and equals and hashCode both accept
	 * that null.
	 */
	private Long secuencialGarantia;

	public Integer getCodigoCompania() {
		return codigoCompania;
	}

	public void setCodigoCompania(Integer codigoCompania) {
		this.codigoCompania = codigoCompania;
	}

	public Long getSecuencialGarantia() {
		return secuencialGarantia;
	}

	public void setSecuencialGarantia(Long secuencialGarantia) {
		this.secuencialGarantia = secuencialGarantia;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof GarantiaBienContratoID)) {
			// Returning false for any other type keeps equals symmetric with other key classes
			// that hold the same field values.
			return false;
		}
		GarantiaBienContratoID other = (GarantiaBienContratoID) obj;
		return Objects.equals(codigoCompania, other.codigoCompania)
				&& Objects.equals(secuencialGarantia, other.secuencialGarantia);
	}

	@Override
	public int hashCode() {
		return Objects.hash(codigoCompania, secuencialGarantia);
	}
}
