/*
 * Embedded key of a characteristic that holds only its sequence, with no company code, compared by
 * value.
 */
package ec.com.smx.sim.mdl.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/** Key of {@link ec.com.smx.sim.mdl.dto.CaracteristicaBienDTO}. */
@Embeddable
public class CaracteristicaBienID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long secuenciaCaracteristica;

	public Long getSecuenciaCaracteristica() {
		return secuenciaCaracteristica;
	}

	public void setSecuenciaCaracteristica(Long secuenciaCaracteristica) {
		this.secuenciaCaracteristica = secuenciaCaracteristica;
	}

	/**
	 * Equal when both sequences are equal or both are null.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof CaracteristicaBienID)) {
			return false;
		}
		CaracteristicaBienID other = (CaracteristicaBienID) obj;
		return Objects.equals(secuenciaCaracteristica, other.secuenciaCaracteristica);
	}

	/**
	 * Objects.hash of a single value is 31 plus its hash: sequence 7 gives 38, and a null sequence
	 * gives 31.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(secuenciaCaracteristica);
	}
}
