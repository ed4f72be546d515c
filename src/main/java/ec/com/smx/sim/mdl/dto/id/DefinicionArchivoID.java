/*
 * Composite JPA embeddable key pairing an Integer company code with a Long sequence; equals and
 * hashCode both use exactly these two fields.
 */
package ec.com.smx.sim.mdl.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/** Key of {@link ec.com.smx.sim.mdl.dto.DefinicionArchivoDTO}. */
@Embeddable
public class DefinicionArchivoID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigoCompania;
	private Long secuencialDefinicionArchivo;

	public Integer getCodigoCompania() {
		return codigoCompania;
	}

	public void setCodigoCompania(Integer codigoCompania) {
		this.codigoCompania = codigoCompania;
	}

	public Long getSecuencialDefinicionArchivo() {
		return secuencialDefinicionArchivo;
	}

	/**
	 * Changing a field after the key is in a hash-based collection changes its hash, so the entry
	 * can no longer be found.
	 */
	public void setSecuencialDefinicionArchivo(Long secuencialDefinicionArchivo) {
		this.secuencialDefinicionArchivo = secuencialDefinicionArchivo;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DefinicionArchivoID)) {
			return false;
		}
		DefinicionArchivoID other = (DefinicionArchivoID) obj;
		return Objects.equals(codigoCompania, other.codigoCompania)
				&& Objects.equals(secuencialDefinicionArchivo, other.secuencialDefinicionArchivo);
	}

	@Override
	public int hashCode() {
		// Objects.hash folds the values as 31*(31*1+h1)+h2; for company 1 and sequence 5 that is
		// 31*32+5 = 997, and a null field contributes 0.
		return Objects.hash(codigoCompania, secuencialDefinicionArchivo);
	}
}
