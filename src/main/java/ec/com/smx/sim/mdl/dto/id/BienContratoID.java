/*
 * Embedded key of a unit-contract row, made of company code and contract sequence and compared
 * field by field in equals and hashCode.
 */
package ec.com.smx.sim.mdl.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/** Key of {@link ec.com.smx.sim.mdl.dto.BienContratoDTO}. */
@Embeddable
public class BienContratoID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigoCompania;
	private Long secuencialBienContrato;

	public Integer getCodigoCompania() {
		return codigoCompania;
	}

	public void setCodigoCompania(Integer codigoCompania) {
		this.codigoCompania = codigoCompania;
	}

	public Long getSecuencialBienContrato() {
		return secuencialBienContrato;
	}

	public void setSecuencialBienContrato(Long secuencialBienContrato) {
		this.secuencialBienContrato = secuencialBienContrato;
	}

	/**
	 * A null field equals only another null, so two fresh keys with no values set are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof BienContratoID)) {
			return false;
		}
		BienContratoID other = (BienContratoID) obj;
		return Objects.equals(codigoCompania, other.codigoCompania)
				&& Objects.equals(secuencialBienContrato, other.secuencialBienContrato);
	}

	/**
	 * Company 1 and sequence 100 hash to 31*(31+1)+100 = 1092; equal keys always give equal
	 * hashes.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(codigoCompania, secuencialBienContrato);
	}
}
