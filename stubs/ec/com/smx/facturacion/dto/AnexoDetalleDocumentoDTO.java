/*
 * Stand-in for the billing module (outside code that can't be had): a reference text annexed to a
 * fiscal document line (codigoDetalleDocumento).
 */
package ec.com.smx.facturacion.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.facturacion.dto.id.AnexoDetalleDocumentoID;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "FACANEXODETALLEDOCUMENTO")
public class AnexoDetalleDocumentoDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private AnexoDetalleDocumentoID id = new AnexoDetalleDocumentoID();
	private Long codigoDetalleDocumento;
	private String descripcionReferencia;

	public AnexoDetalleDocumentoID getId() {
		return id;
	}

	public void setId(AnexoDetalleDocumentoID id) {
		this.id = id;
	}

	public Long getCodigoDetalleDocumento() {
		return codigoDetalleDocumento;
	}

	public void setCodigoDetalleDocumento(Long codigoDetalleDocumento) {
		this.codigoDetalleDocumento = codigoDetalleDocumento;
	}

	public String getDescripcionReferencia() {
		return descripcionReferencia;
	}

	public void setDescripcionReferencia(String descripcionReferencia) {
		this.descripcionReferencia = descripcionReferencia;
	}
}
