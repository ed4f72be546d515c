/*
 * Stand-in for the billing module (outside code that can't be had): key of an annex of a fiscal document line.
 */
package ec.com.smx.facturacion.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

@Embeddable
public class AnexoDetalleDocumentoID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigoCompania;
	private Long codigoAnexoDetalleDocumento;

	public Integer getCodigoCompania() {
		return codigoCompania;
	}

	public void setCodigoCompania(Integer codigoCompania) {
		this.codigoCompania = codigoCompania;
	}

	public Long getCodigoAnexoDetalleDocumento() {
		return codigoAnexoDetalleDocumento;
	}

	public void setCodigoAnexoDetalleDocumento(Long codigoAnexoDetalleDocumento) {
		this.codigoAnexoDetalleDocumento = codigoAnexoDetalleDocumento;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof AnexoDetalleDocumentoID)) {
			return false;
		}
		AnexoDetalleDocumentoID other = (AnexoDetalleDocumentoID) obj;
		return Objects.equals(codigoCompania, other.codigoCompania) && Objects.equals(codigoAnexoDetalleDocumento, other.codigoAnexoDetalleDocumento);
	}

	@Override
	public int hashCode() {
		return Objects.hash(codigoCompania, codigoAnexoDetalleDocumento);
	}
}
