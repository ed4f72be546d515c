/*
 * Stand-in for the corporate module (outside code that can't be had): key of a company localization.
 */
package ec.com.smx.corpv2.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

@Embeddable
public class LocalizacionID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigoCompania;
	private Long codigoLocalizacion;

	public Integer getCodigoCompania() {
		return codigoCompania;
	}

	public void setCodigoCompania(Integer codigoCompania) {
		this.codigoCompania = codigoCompania;
	}

	public Long getCodigoLocalizacion() {
		return codigoLocalizacion;
	}

	public void setCodigoLocalizacion(Long codigoLocalizacion) {
		this.codigoLocalizacion = codigoLocalizacion;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof LocalizacionID)) {
			return false;
		}
		LocalizacionID other = (LocalizacionID) obj;
		return Objects.equals(codigoCompania, other.codigoCompania) && Objects.equals(codigoLocalizacion, other.codigoLocalizacion);
	}

	@Override
	public int hashCode() {
		return Objects.hash(codigoCompania, codigoLocalizacion);
	}
}
