/*
 * Stand-in for the corporate module (outside code that can't be had): key of a geo-political division (country, city).
 */
package ec.com.smx.corpv2.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

@Embeddable
public class DivisionGeoPoliticaID implements Serializable {

	private static final long serialVersionUID = 1L;

	private String codigoDivGeoPol;

	public String getCodigoDivGeoPol() {
		return codigoDivGeoPol;
	}

	public void setCodigoDivGeoPol(String codigoDivGeoPol) {
		this.codigoDivGeoPol = codigoDivGeoPol;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DivisionGeoPoliticaID)) {
			return false;
		}
		DivisionGeoPoliticaID other = (DivisionGeoPoliticaID) obj;
		return Objects.equals(codigoDivGeoPol, other.codigoDivGeoPol);
	}

	@Override
	public int hashCode() {
		return Objects.hash(codigoDivGeoPol);
	}
}
