/*
 * Four-field JPA embeddable key, an Integer company code and three Long sequences, all of which
 * take part in equals and hashCode. Two instances are equal only when every one of the four values
 * matches, nulls included.
 */
package ec.com.smx.sim.mdl.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/** Key of {@link ec.com.smx.sim.mdl.dto.GrupoFacturaDetalleDTO}. */
@Embeddable
public class GrupoFacturaDetalleID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigoCompania;
	private Long secuenciaBienContrato;
	private Long secuenciaConfiguracionBien;
	/**
	 * Mutating any of these four after insertion into a hash collection moves the key's bucket.
	 */
	private Long secuenciaGrupoFactura;

	public Integer getCodigoCompania() {
		return codigoCompania;
	}

	public void setCodigoCompania(Integer codigoCompania) {
		this.codigoCompania = codigoCompania;
	}

	public Long getSecuenciaBienContrato() {
		return secuenciaBienContrato;
	}

	public void setSecuenciaBienContrato(Long secuenciaBienContrato) {
		this.secuenciaBienContrato = secuenciaBienContrato;
	}

	public Long getSecuenciaConfiguracionBien() {
		return secuenciaConfiguracionBien;
	}

	public void setSecuenciaConfiguracionBien(Long secuenciaConfiguracionBien) {
		this.secuenciaConfiguracionBien = secuenciaConfiguracionBien;
	}

	public Long getSecuenciaGrupoFactura() {
		return secuenciaGrupoFactura;
	}

	public void setSecuenciaGrupoFactura(Long secuenciaGrupoFactura) {
		this.secuenciaGrupoFactura = secuenciaGrupoFactura;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof GrupoFacturaDetalleID)) {
			return false;
		}
		GrupoFacturaDetalleID other = (GrupoFacturaDetalleID) obj;
		// Each clause short-circuits, so a mismatch in the company code skips the three sequence
		// comparisons.
		return Objects.equals(codigoCompania, other.codigoCompania)
				&& Objects.equals(secuenciaBienContrato, other.secuenciaBienContrato)
				&& Objects.equals(secuenciaConfiguracionBien, other.secuenciaConfiguracionBien)
				&& Objects.equals(secuenciaGrupoFactura, other.secuenciaGrupoFactura);
	}

	@Override
	public int hashCode() {
		// With all four fields null, Objects.hash returns 31^4 = 923521, since each null adds 0 to
		// the running 31*h sum that starts at 1.
		return Objects.hash(codigoCompania, secuenciaBienContrato, secuenciaConfiguracionBien, secuenciaGrupoFactura);
	}
}
