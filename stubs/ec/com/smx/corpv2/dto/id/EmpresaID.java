/*
 * Stand-in for the corporate module (outside code that can't be had): key of a company.
 */
package ec.com.smx.corpv2.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

@Embeddable
public class EmpresaID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigoCompania;
	private Long codigoEmpresa;

	public Integer getCodigoCompania() {
		return codigoCompania;
	}

	public void setCodigoCompania(Integer codigoCompania) {
		this.codigoCompania = codigoCompania;
	}

	public Long getCodigoEmpresa() {
		return codigoEmpresa;
	}

	public void setCodigoEmpresa(Long codigoEmpresa) {
		this.codigoEmpresa = codigoEmpresa;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof EmpresaID)) {
			return false;
		}
		EmpresaID other = (EmpresaID) obj;
		return Objects.equals(codigoCompania, other.codigoCompania) && Objects.equals(codigoEmpresa, other.codigoEmpresa);
	}

	@Override
	public int hashCode() {
		return Objects.hash(codigoCompania, codigoEmpresa);
	}
}
