/*
 * Two-field JPA embeddable key, an Integer company code and a Long sequence, with equality and
 * hashing over both.
 */
package ec.com.smx.sim.mdl.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/** Key of {@link ec.com.smx.sim.mdl.dto.InformacionNivelBienDTO}. */
@Embeddable
public class InformacionNivelBienID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigoCompania;
	private Long secuencialInfoNivelBien;

	public Integer getCodigoCompania() {
		return codigoCompania;
	}

	public void setCodigoCompania(Integer codigoCompania) {
		this.codigoCompania = codigoCompania;
	}

	public Long getSecuencialInfoNivelBien() {
		return secuencialInfoNivelBien;
	}

	/**
	 * This setter changes a field that hashCode reads, so the key must not be modified while
	 * stored in a hash-based collection.
	 */
	public void setSecuencialInfoNivelBien(Long secuencialInfoNivelBien) {
		this.secuencialInfoNivelBien = secuencialInfoNivelBien;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof InformacionNivelBienID)) {
			return false;
		}
		InformacionNivelBienID other = (InformacionNivelBienID) obj;
		return Objects.equals(codigoCompania, other.codigoCompania)
				&& Objects.equals(secuencialInfoNivelBien, other.secuencialInfoNivelBien);
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, keeping the equals/hashCode contract.
		return Objects.hash(codigoCompania, secuencialInfoNivelBien);
	}
}
