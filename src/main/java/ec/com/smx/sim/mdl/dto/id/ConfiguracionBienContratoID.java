/*
 * Embedded key of a unit-contract configuration row with three parts: company code, unit-contract
 * sequence and configuration sequence. equals and hashCode use all three, in the same order.
 */
package ec.com.smx.sim.mdl.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/** Key of {@link ec.com.smx.sim.mdl.dto.ConfiguracionBienContratoDTO}. */
@Embeddable
public class ConfiguracionBienContratoID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigoCompania;
	private Long secuencialBienContrato;
	private Long secuencialConfiguracionBien;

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

	public Long getSecuencialConfiguracionBien() {
		return secuencialConfiguracionBien;
	}

	public void setSecuencialConfiguracionBien(Long secuencialConfiguracionBien) {
		this.secuencialConfiguracionBien = secuencialConfiguracionBien;
	}

	/**
	 * All three must match, so one configuration sequence under two different unit contracts
	 * yields distinct keys; nulls compare equal to nulls.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ConfiguracionBienContratoID)) {
			return false;
		}
		ConfiguracionBienContratoID other = (ConfiguracionBienContratoID) obj;
		return Objects.equals(codigoCompania, other.codigoCompania)
				&& Objects.equals(secuencialBienContrato, other.secuencialBienContrato)
				&& Objects.equals(secuencialConfiguracionBien, other.secuencialConfiguracionBien);
	}

	/**
	 * Objects.hash folds the fields left to right: (1, 2, 3) gives 31*(31*(31+1)+2)+3 = 30817.
	 * Changing a field while the key is in a hash collection loses the entry.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(codigoCompania, secuencialBienContrato, secuencialConfiguracionBien);
	}
}
