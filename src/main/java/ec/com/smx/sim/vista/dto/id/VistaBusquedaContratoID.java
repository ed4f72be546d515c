package ec.com.smx.sim.vista.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/** Key of {@link ec.com.smx.sim.vista.dto.VistaBusquedaContratoDTO}. */
@Embeddable
public class VistaBusquedaContratoID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigoCompania;
	private Long secuencialContrato;

	public Integer getCodigoCompania() {
		return codigoCompania;
	}

	public void setCodigoCompania(Integer codigoCompania) {
		this.codigoCompania = codigoCompania;
	}

	public Long getSecuencialContrato() {
		return secuencialContrato;
	}

	public void setSecuencialContrato(Long secuencialContrato) {
		this.secuencialContrato = secuencialContrato;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof VistaBusquedaContratoID)) {
			return false;
		}
		VistaBusquedaContratoID other = (VistaBusquedaContratoID) obj;
		return Objects.equals(codigoCompania, other.codigoCompania)
				&& Objects.equals(secuencialContrato, other.secuencialContrato);
	}

	@Override
	public int hashCode() {
		return Objects.hash(codigoCompania, secuencialContrato);
	}
}
