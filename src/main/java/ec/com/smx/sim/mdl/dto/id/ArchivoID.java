/*
 * Embedded key pairing a company code with a file sequence. equals and hashCode both use the two
 * fields, so the key works in hash collections and in Hibernate's session.
 */
package ec.com.smx.sim.mdl.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/** Key of {@link ec.com.smx.sim.mdl.dto.ArchivoDTO}. */
@Embeddable
public class ArchivoID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigoCompania;
	private Long secuencialArchivo;

	public Integer getCodigoCompania() {
		return codigoCompania;
	}

	public void setCodigoCompania(Integer codigoCompania) {
		this.codigoCompania = codigoCompania;
	}

	public Long getSecuencialArchivo() {
		return secuencialArchivo;
	}

	public void setSecuencialArchivo(Long secuencialArchivo) {
		this.secuencialArchivo = secuencialArchivo;
	}

	/**
	 * Two keys with equal fields, nulls included, are equal; the instanceof check also admits
	 * subclasses.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ArchivoID)) {
			return false;
		}
		ArchivoID other = (ArchivoID) obj;
		return Objects.equals(codigoCompania, other.codigoCompania)
				&& Objects.equals(secuencialArchivo, other.secuencialArchivo);
	}

	/**
	 * Objects.hash gives 31*(31+1)+5 = 997 for company 1 and sequence 5. A field changed after the
	 * key is put into a HashSet or HashMap leaves that entry unreachable.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(codigoCompania, secuencialArchivo);
	}
}
