/*
 * Stand-in for the billing module (outside code that can't be had): key of a billing client.
 */
package ec.com.smx.facturacion.dto.id;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

@Embeddable
public class ClienteID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer codigoCompania;
	private Long codigoCliente;

	public Integer getCodigoCompania() {
		return codigoCompania;
	}

	public void setCodigoCompania(Integer codigoCompania) {
		this.codigoCompania = codigoCompania;
	}

	public Long getCodigoCliente() {
		return codigoCliente;
	}

	public void setCodigoCliente(Long codigoCliente) {
		this.codigoCliente = codigoCliente;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ClienteID)) {
			return false;
		}
		ClienteID other = (ClienteID) obj;
		return Objects.equals(codigoCompania, other.codigoCompania) && Objects.equals(codigoCliente, other.codigoCliente);
	}

	@Override
	public int hashCode() {
		return Objects.hash(codigoCompania, codigoCliente);
	}
}
