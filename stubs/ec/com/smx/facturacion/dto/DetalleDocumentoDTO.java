/*
 * Stand-in for the billing module (outside code that can't be had): a line of a fiscal document
 * (codigoDocumento). Its annexes travel in anexos.
 */
package ec.com.smx.facturacion.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.facturacion.dto.id.DetalleDocumentoID;

import java.util.List;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "FACDETALLEDOCUMENTO")
public class DetalleDocumentoDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private DetalleDocumentoID id = new DetalleDocumentoID();
	private Long codigoDocumento;
	private Long codigoConcepto;
	private String codigoCentroCosto;
	private Double cantidad;
	private String descripcionConcepto;
	private Double valorUnitario;

	/** Annexes of the line. Not stored here. */
	@Transient
	private List<AnexoDetalleDocumentoDTO> anexos;

	public DetalleDocumentoID getId() {
		return id;
	}

	public void setId(DetalleDocumentoID id) {
		this.id = id;
	}

	public Long getCodigoDocumento() {
		return codigoDocumento;
	}

	public void setCodigoDocumento(Long codigoDocumento) {
		this.codigoDocumento = codigoDocumento;
	}

	public Long getCodigoConcepto() {
		return codigoConcepto;
	}

	public void setCodigoConcepto(Long codigoConcepto) {
		this.codigoConcepto = codigoConcepto;
	}

	public String getCodigoCentroCosto() {
		return codigoCentroCosto;
	}

	public void setCodigoCentroCosto(String codigoCentroCosto) {
		this.codigoCentroCosto = codigoCentroCosto;
	}

	public Double getCantidad() {
		return cantidad;
	}

	public void setCantidad(Double cantidad) {
		this.cantidad = cantidad;
	}

	public String getDescripcionConcepto() {
		return descripcionConcepto;
	}

	public void setDescripcionConcepto(String descripcionConcepto) {
		this.descripcionConcepto = descripcionConcepto;
	}

	public Double getValorUnitario() {
		return valorUnitario;
	}

	public void setValorUnitario(Double valorUnitario) {
		this.valorUnitario = valorUnitario;
	}

	public List<AnexoDetalleDocumentoDTO> getAnexos() {
		return anexos;
	}

	public void setAnexos(List<AnexoDetalleDocumentoDTO> anexos) {
		this.anexos = anexos;
	}
}
