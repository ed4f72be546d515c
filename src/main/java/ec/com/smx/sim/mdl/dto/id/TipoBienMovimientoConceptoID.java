/*
 * Four-field JPA embeddable key, an Integer company code and three Long codes, one of them named a
 * movement type. Every field takes part in equals and hashCode, in declaration order.
 */
package ec.com.smx.sim.mdl.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/** Key of {@link ec.com.smx.sim.mdl.dto.TipoBienMovimientoConceptoDTO}. */
@Embeddable
public class TipoBienMovimientoConceptoID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigoCompania;
	private Long codigoConceptoConcesion;
	private Long secuenciaTipoBien;
	private Long tipoMovimiento;

	public Integer getCodigoCompania() {
		return codigoCompania;
	}

	public void setCodigoCompania(Integer codigoCompania) {
		this.codigoCompania = codigoCompania;
	}

	public Long getCodigoConceptoConcesion() {
		return codigoConceptoConcesion;
	}

	public void setCodigoConceptoConcesion(Long codigoConceptoConcesion) {
		this.codigoConceptoConcesion = codigoConceptoConcesion;
	}

	public Long getSecuenciaTipoBien() {
		return secuenciaTipoBien;
	}

	public void setSecuenciaTipoBien(Long secuenciaTipoBien) {
		this.secuenciaTipoBien = secuenciaTipoBien;
	}

	public Long getTipoMovimiento() {
		return tipoMovimiento;
	}

	/**
	 * The movement type is a Long key part like the other codes, so it changes equality and hash
	 * just as they do.
	 */
	public void setTipoMovimiento(Long tipoMovimiento) {
		this.tipoMovimiento = tipoMovimiento;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof TipoBienMovimientoConceptoID)) {
			return false;
		}
		TipoBienMovimientoConceptoID other = (TipoBienMovimientoConceptoID) obj;
		// All four must match, checked in declaration order and stopping at the first difference.
		return Objects.equals(codigoCompania, other.codigoCompania)
				&& Objects.equals(codigoConceptoConcesion, other.codigoConceptoConcesion)
				&& Objects.equals(secuenciaTipoBien, other.secuenciaTipoBien)
				&& Objects.equals(tipoMovimiento, other.tipoMovimiento);
	}

	@Override
	public int hashCode() {
		// For (1, 2L, 3L, 4L) the hash is 31*(31*(31*32+2)+3)+4 = 31*30817+4 = 955331.
		return Objects.hash(codigoCompania, codigoConceptoConcesion, secuenciaTipoBien, tipoMovimiento);
	}
}
