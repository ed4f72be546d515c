/*
 * Holds a two-field JPA embeddable key, an Integer and a Long, and defines equality and hashing
 * over both fields so that two separately built instances with the same values match as map keys
 * or set members.
 */
package ec.com.smx.sim.mdl.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/** Key of {@link ec.com.smx.sim.mdl.dto.ContratoDTO} and of the contract views. */
@Embeddable
public class ContratoID implements Serializable {

	/**
	 * Fixed at 1; changing it makes keys serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private Integer codigoCompania;
	private Long secuencialContrato;

	public Integer getCodigoCompania() {
		return codigoCompania;
	}

	public void setCodigoCompania(Integer codigoCompania) {
		this.codigoCompania = codigoCompania;
	}

	public Long getSecuencialContrato() {
		return secuencialContrato;
	}

	public void setSecuencialContrato(Long secuencialContrato) {
		this.secuencialContrato = secuencialContrato;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ContratoID)) {
			return false;
		}
		ContratoID other = (ContratoID) obj;
		return Objects.equals(codigoCompania, other.codigoCompania)
				&& Objects.equals(secuencialContrato, other.secuencialContrato);
	}

	@Override
	public int hashCode() {
		return Objects.hash(codigoCompania, secuencialContrato);
	}
}
