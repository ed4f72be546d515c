/*
 * Three-field JPA embeddable key, an Integer company code and two Long sequences, one of them
 * named as a parent sequence; equality and hash use all three.
 */
package ec.com.smx.sim.mdl.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/** Key of {@link ec.com.smx.sim.mdl.dto.InformacionBienDetalleDTO}. */
@Embeddable
public class InformacionBienDetalleID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigoCompania;
	private Long secuencialInfoBienPadre;
	private Long secuencialInfoBien;

	public Integer getCodigoCompania() {
		return codigoCompania;
	}

	public void setCodigoCompania(Integer codigoCompania) {
		this.codigoCompania = codigoCompania;
	}

	public Long getSecuencialInfoBienPadre() {
		return secuencialInfoBienPadre;
	}

	public void setSecuencialInfoBienPadre(Long secuencialInfoBienPadre) {
		this.secuencialInfoBienPadre = secuencialInfoBienPadre;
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
		if (!(obj instanceof InformacionBienDetalleID)) {
			return false;
		}
		InformacionBienDetalleID other = (InformacionBienDetalleID) obj;
		// The two Long sequences are compared by position, so swapping their values produces a
		// different, unequal key.
		return Objects.equals(codigoCompania, other.codigoCompania)
				&& Objects.equals(secuencialInfoBienPadre, other.secuencialInfoBienPadre)
				&& Objects.equals(secuencialInfoBien, other.secuencialInfoBien);
	}

	@Override
	public int hashCode() {
		// For (1, 2L, 3L) the hash is 31*(31*32+2)+3 = 30817, the same as any other three-field
		// key class with those values, which does not matter because equals also checks the class.
		return Objects.hash(codigoCompania, secuencialInfoBienPadre, secuencialInfoBien);
	}
}
