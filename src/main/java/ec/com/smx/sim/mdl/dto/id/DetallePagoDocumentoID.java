/*
 * Three-field JPA embeddable key, an Integer company code plus two Long codes, with equality and
 * hashing over all three in the same order.
 */
package ec.com.smx.sim.mdl.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/** Key of {@link ec.com.smx.sim.mdl.dto.DetallePagoDocumentoDTO}. */
@Embeddable
public class DetallePagoDocumentoID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigoCompania;
	private Long codigoDetallePago;
	private Long codigoDocumento;

	public Integer getCodigoCompania() {
		return codigoCompania;
	}

	public void setCodigoCompania(Integer codigoCompania) {
		this.codigoCompania = codigoCompania;
	}

	public Long getCodigoDetallePago() {
		return codigoDetallePago;
	}

	public void setCodigoDetallePago(Long codigoDetallePago) {
		this.codigoDetallePago = codigoDetallePago;
	}

	public Long getCodigoDocumento() {
		return codigoDocumento;
	}

	public void setCodigoDocumento(Long codigoDocumento) {
		this.codigoDocumento = codigoDocumento;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DetallePagoDocumentoID)) {
			return false;
		}
		DetallePagoDocumentoID other = (DetallePagoDocumentoID) obj;
		// Stops at the first differing field; nulls are compared without throwing by
		// Objects.equals.
		return Objects.equals(codigoCompania, other.codigoCompania)
				&& Objects.equals(codigoDetallePago, other.codigoDetallePago)
				&& Objects.equals(codigoDocumento, other.codigoDocumento);
	}

	@Override
	public int hashCode() {
		// Field order changes the hash: (1, 2L, 3L) gives 31*(31*32+2)+3 = 30817, while (1, 3L,
		// 2L) gives 31*(31*32+3)+2 = 30847.
		return Objects.hash(codigoCompania, codigoDetallePago, codigoDocumento);
	}
}
