/*
 * Stand-in for the billing module (outside code that can't be had): key of a fiscal document line.
 */
package ec.com.smx.facturacion.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

@Embeddable
public class DetalleDocumentoID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigoCompania;
	private Long codigoDetalleDocumento;

	public Integer getCodigoCompania() {
		return codigoCompania;
	}

	public void setCodigoCompania(Integer codigoCompania) {
		this.codigoCompania = codigoCompania;
	}

	public Long getCodigoDetalleDocumento() {
		return codigoDetalleDocumento;
	}

	public void setCodigoDetalleDocumento(Long codigoDetalleDocumento) {
		this.codigoDetalleDocumento = codigoDetalleDocumento;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DetalleDocumentoID)) {
			return false;
		}
		DetalleDocumentoID other = (DetalleDocumentoID) obj;
		return Objects.equals(codigoCompania, other.codigoCompania) && Objects.equals(codigoDetalleDocumento, other.codigoDetalleDocumento);
	}

	@Override
	public int hashCode() {
		return Objects.hash(codigoCompania, codigoDetalleDocumento);
	}
}
