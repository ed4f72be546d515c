/*
 * Single-field JPA embeddable key holding one Long code, with no company code unlike the composite
 * keys beside it.
 */
package ec.com.smx.sim.mdl.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/** Key of {@link ec.com.smx.sim.mdl.dto.ValorTipoDTO}. */
@Embeddable
public class ValorTipoID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long codigoValorTipo;

	public Long getCodigoValorTipo() {
		return codigoValorTipo;
	}

	public void setCodigoValorTipo(Long codigoValorTipo) {
		this.codigoValorTipo = codigoValorTipo;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ValorTipoID)) {
			return false;
		}
		ValorTipoID other = (ValorTipoID) obj;
		return Objects.equals(codigoValorTipo, other.codigoValorTipo);
	}

	@Override
	public int hashCode() {
		// Objects.hash wraps the one value, giving 31 + h; for code 5 that is 36, and 31 when the
		// code is null.
		return Objects.hash(codigoValorTipo);
	}
}
