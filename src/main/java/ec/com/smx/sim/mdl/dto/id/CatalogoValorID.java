/*
 * Embedded key of a catalog value made of one code field, with value-based equals and hashCode.
 */
package ec.com.smx.sim.mdl.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/** Key of {@link ec.com.smx.sim.mdl.dto.CatalogoValorDTO}. */
@Embeddable
public class CatalogoValorID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long codigoValorCatalogo;

	public Long getCodigoValorCatalogo() {
		return codigoValorCatalogo;
	}

	public void setCodigoValorCatalogo(Long codigoValorCatalogo) {
		this.codigoValorCatalogo = codigoValorCatalogo;
	}

	/**
	 * The instanceof check admits subclasses, and the codes are compared with Objects.equals,
	 * which accepts nulls.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof CatalogoValorID)) {
			return false;
		}
		CatalogoValorID other = (CatalogoValorID) obj;
		return Objects.equals(codigoValorCatalogo, other.codigoValorCatalogo);
	}

	/**
	 * Code 0 and a null code both hash to 31, yet equals still tells them apart.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(codigoValorCatalogo);
	}
}
