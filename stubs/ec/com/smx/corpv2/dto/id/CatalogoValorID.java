/*
 * Stand-in for the corporate module (outside code that can't be had): key of a corporate catalog value.
 */
package ec.com.smx.corpv2.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

@Embeddable
public class CatalogoValorID implements Serializable {

	private static final long serialVersionUID = 1L;

	private String codigoCatalogoValor;

	public String getCodigoCatalogoValor() {
		return codigoCatalogoValor;
	}

	public void setCodigoCatalogoValor(String codigoCatalogoValor) {
		this.codigoCatalogoValor = codigoCatalogoValor;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof CatalogoValorID)) {
			return false;
		}
		CatalogoValorID other = (CatalogoValorID) obj;
		return Objects.equals(codigoCatalogoValor, other.codigoCatalogoValor);
	}

	@Override
	public int hashCode() {
		return Objects.hash(codigoCatalogoValor);
	}
}
