/*
 * Embedded key of a client-contract row: company code and client-contract sequence, used as a
 * value by equals and hashCode.
 */
package ec.com.smx.sim.mdl.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/** Key of {@link ec.com.smx.sim.mdl.dto.ClienteContratoDTO}. */
@Embeddable
public class ClienteContratoID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigoCompania;
	private Long secuencialClienteContrato;

	public Integer getCodigoCompania() {
		return codigoCompania;
	}

	public void setCodigoCompania(Integer codigoCompania) {
		this.codigoCompania = codigoCompania;
	}

	public Long getSecuencialClienteContrato() {
		return secuencialClienteContrato;
	}

	public void setSecuencialClienteContrato(Long secuencialClienteContrato) {
		this.secuencialClienteContrato = secuencialClienteContrato;
	}

	/**
	 * Both fields must match, so a key differing only in company code is a different key; nulls
	 * match nulls.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ClienteContratoID)) {
			return false;
		}
		ClienteContratoID other = (ClienteContratoID) obj;
		return Objects.equals(codigoCompania, other.codigoCompania)
				&& Objects.equals(secuencialClienteContrato, other.secuencialClienteContrato);
	}

	/**
	 * Company 2 and sequence 10 give 31*(31+2)+10 = 1033. Mutating a field of a key stored in a
	 * HashMap hides that entry from lookups.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(codigoCompania, secuencialClienteContrato);
	}
}
