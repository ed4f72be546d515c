/*
 * Composite JPA embeddable key of an Integer company code and a Long sequence, compared field by
 * field.
 */
package ec.com.smx.sim.mdl.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/** Key of {@link ec.com.smx.sim.mdl.dto.DefinicionArchivoDetalleDTO}. */
@Embeddable
public class DefinicionArchivoDetalleID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigoCompania;
	private Long secuencialDefinicionArchivoDetalle;

	public Integer getCodigoCompania() {
		return codigoCompania;
	}

	public void setCodigoCompania(Integer codigoCompania) {
		this.codigoCompania = codigoCompania;
	}

	public Long getSecuencialDefinicionArchivoDetalle() {
		return secuencialDefinicionArchivoDetalle;
	}

	public void setSecuencialDefinicionArchivoDetalle(Long secuencialDefinicionArchivoDetalle) {
		this.secuencialDefinicionArchivoDetalle = secuencialDefinicionArchivoDetalle;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// instanceof also rejects null, so equals(null) returns false without a separate check,
		// and it lets a subclass instance compare equal.
		if (!(obj instanceof DefinicionArchivoDetalleID)) {
			return false;
		}
		DefinicionArchivoDetalleID other = (DefinicionArchivoDetalleID) obj;
		// Objects.equals treats two null fields as equal, so two fresh keys with nothing set are
		// equal to each other.
		return Objects.equals(codigoCompania, other.codigoCompania)
				&& Objects.equals(secuencialDefinicionArchivoDetalle, other.secuencialDefinicionArchivoDetalle);
	}

	@Override
	public int hashCode() {
		return Objects.hash(codigoCompania, secuencialDefinicionArchivoDetalle);
	}
}
