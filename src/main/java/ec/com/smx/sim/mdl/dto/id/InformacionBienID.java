/*
 * Two-field JPA embeddable key, an Integer company code and a Long sequence, with equality and
 * hashing over both.
 */
package ec.com.smx.sim.mdl.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/** Key of {@link ec.com.smx.sim.mdl.dto.InformacionBienDTO}. */
@Embeddable
public class InformacionBienID implements Serializable {

	/**
	 * Fixed at 1; changing it makes keys serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private Integer codigoCompania;
	private Long secuencialInfoBien;

	public Integer getCodigoCompania() {
		return codigoCompania;
	}

	public void setCodigoCompania(Integer codigoCompania) {
		this.codigoCompania = codigoCompania;
	}

	public Long getSecuencialInfoBien() {
		return secuencialInfoBien;
	}

	public void setSecuencialInfoBien(Long secuencialInfoBien) {
		this.secuencialInfoBien = secuencialInfoBien;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof InformacionBienID)) {
			return false;
		}
		InformacionBienID other = (InformacionBienID) obj;
		// Both fields must be equal by value, not identity; two distinct Long objects holding 5
		// still match.
		return Objects.equals(codigoCompania, other.codigoCompania)
				&& Objects.equals(secuencialInfoBien, other.secuencialInfoBien);
	}

	@Override
	public int hashCode() {
		return Objects.hash(codigoCompania, secuencialInfoBien);
	}
}
