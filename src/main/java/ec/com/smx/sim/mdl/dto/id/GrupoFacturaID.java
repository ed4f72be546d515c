/*
 * Two-field JPA embeddable key, an Integer company code and a Long sequence, with equality and
 * hashing over both.
 */
package ec.com.smx.sim.mdl.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/** Key of {@link ec.com.smx.sim.mdl.dto.GrupoFacturaDTO}. */
@Embeddable
public class GrupoFacturaID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigoCompania;
	private Long secuencialGrupoFactura;

	public Integer getCodigoCompania() {
		return codigoCompania;
	}

	public void setCodigoCompania(Integer codigoCompania) {
		this.codigoCompania = codigoCompania;
	}

	public Long getSecuencialGrupoFactura() {
		return secuencialGrupoFactura;
	}

	public void setSecuencialGrupoFactura(Long secuencialGrupoFactura) {
		this.secuencialGrupoFactura = secuencialGrupoFactura;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof GrupoFacturaID)) {
			return false;
		}
		// The cast cannot fail because the instanceof check above has already passed.
		GrupoFacturaID other = (GrupoFacturaID) obj;
		return Objects.equals(codigoCompania, other.codigoCompania)
				&& Objects.equals(secuencialGrupoFactura, other.secuencialGrupoFactura);
	}

	@Override
	public int hashCode() {
		// Consistent with equals: the same two fields feed the hash, so equal keys always hash
		// alike.
		return Objects.hash(codigoCompania, secuencialGrupoFactura);
	}
}
