/*
 * Embedded key of a concession concept that holds one code with no company code, compared by
 * value.
 */
package ec.com.smx.sim.mdl.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/** Key of {@link ec.com.smx.sim.mdl.dto.ConceptoConcesionDTO}. */
@Embeddable
public class ConceptoConcesionID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long codigoConceptoConcesion;

	public Long getCodigoConceptoConcesion() {
		return codigoConceptoConcesion;
	}

	public void setCodigoConceptoConcesion(Long codigoConceptoConcesion) {
		this.codigoConceptoConcesion = codigoConceptoConcesion;
	}

	/**
	 * Equal when the codes are equal or both null; the instanceof check admits subclasses.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ConceptoConcesionID)) {
			return false;
		}
		ConceptoConcesionID other = (ConceptoConcesionID) obj;
		return Objects.equals(codigoConceptoConcesion, other.codigoConceptoConcesion);
	}

	/**
	 * Code 12 hashes to 31+12 = 43, and equal codes always give equal hashes.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(codigoConceptoConcesion);
	}
}
