/*
 * Embedded key of a unit: company code plus unit sequence, with value-based equals and hashCode.
 */
package ec.com.smx.sim.mdl.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/** Key of {@link ec.com.smx.sim.mdl.dto.BienDTO}. */
@Embeddable
public class BienID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigoCompania;
	private Long secuencialBien;

	public Integer getCodigoCompania() {
		return codigoCompania;
	}

	public void setCodigoCompania(Integer codigoCompania) {
		this.codigoCompania = codigoCompania;
	}

	public Long getSecuencialBien() {
		return secuencialBien;
	}

	public void setSecuencialBien(Long secuencialBien) {
		this.secuencialBien = secuencialBien;
	}

	/**
	 * Both fields must match, so the same sequence under two company codes gives two different
	 * keys.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof BienID)) {
			return false;
		}
		BienID other = (BienID) obj;
		return Objects.equals(codigoCompania, other.codigoCompania)
				&& Objects.equals(secuencialBien, other.secuencialBien);
	}

	/**
	 * Company 3 and sequence 4 give 31*(31+3)+4 = 1058. Keep the fields unchanged while the key
	 * sits in a hash collection.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(codigoCompania, secuencialBien);
	}
}
