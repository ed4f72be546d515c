/*
 * Two-field JPA embeddable key, an Integer company code and a Long detail sequence, with
 * value-based equality.
 */
package ec.com.smx.sim.mdl.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/** Key of {@link ec.com.smx.sim.mdl.dto.DetallePagoBienContratoDTO}. */
@Embeddable
public class DetallePagoBienContratoID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigoCompania;
	private Long secuencialDetallePago;

	public Integer getCodigoCompania() {
		return codigoCompania;
	}

	public void setCodigoCompania(Integer codigoCompania) {
		this.codigoCompania = codigoCompania;
	}

	public Long getSecuencialDetallePago() {
		return secuencialDetallePago;
	}

	/**
	 * Setters mutate fields that hashCode reads, so a key must not be changed while it sits in a
	 * HashMap or HashSet.
	 */
	public void setSecuencialDetallePago(Long secuencialDetallePago) {
		this.secuencialDetallePago = secuencialDetallePago;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DetallePagoBienContratoID)) {
			return false;
		}
		DetallePagoBienContratoID other = (DetallePagoBienContratoID) obj;
		// Both fields must match, and a null on one side matches only a null on the other.
		return Objects.equals(codigoCompania, other.codigoCompania)
				&& Objects.equals(secuencialDetallePago, other.secuencialDetallePago);
	}

	@Override
	public int hashCode() {
		return Objects.hash(codigoCompania, secuencialDetallePago);
	}
}
