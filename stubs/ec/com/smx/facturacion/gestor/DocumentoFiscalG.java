/*
 * Stand-in for the billing module (outside code that can't be had): stores fiscal documents
 * (FACDOCUMENTO, FACDETALLEDOCUMENTO, FACANEXODETALLEDOCUMENTO) and annuls pre-invoices.
 */
package ec.com.smx.facturacion.gestor;

import ec.com.kruger.utilitario.dao.commons.gestor.DataGestor;
import ec.com.smx.facturacion.commons.exception.FacturacionException;
import ec.com.smx.facturacion.commons.util.FacturacionConstantes;
import ec.com.smx.facturacion.dto.AnexoDetalleDocumentoDTO;
import ec.com.smx.facturacion.dto.DetalleDocumentoDTO;
import ec.com.smx.facturacion.dto.DocumentoDTO;

import java.util.Collection;

public class DocumentoFiscalG {

	private DataGestor dataGestor;

	/**
	 * Stores the document, which gets its code, then its lines and their annexes, each pointed at
	 * its parent and carrying the document's company and user when it has none. A document
	 * without a state is active.
	 * @param documentoDTO document with its company code and at least one line
	 * @throws FacturacionException when the document, its company code or its lines are missing
	 */
	public void crearDocumento(DocumentoDTO documentoDTO) throws FacturacionException {
		if (documentoDTO == null || documentoDTO.getId().getCodigoCompania() == null || documentoDTO.getDetalles() == null
				|| documentoDTO.getDetalles().isEmpty()) {
			throw new FacturacionException("El documento, su compania o sus detalles estan vacios");
		}
		if (documentoDTO.getEstado() == null) {
			documentoDTO.setEstado(FacturacionConstantes.ESTADO_DOCUMENTO_ACTIVO);
		}
		dataGestor.create(documentoDTO);
		for (DetalleDocumentoDTO detalleDTO : documentoDTO.getDetalles()) {
			if (detalleDTO.getId().getCodigoCompania() == null) {
				detalleDTO.getId().setCodigoCompania(documentoDTO.getId().getCodigoCompania());
			}
			if (detalleDTO.getUserId() == null) {
				detalleDTO.setUserId(documentoDTO.getUserId());
			}
			detalleDTO.setCodigoDocumento(documentoDTO.getId().getCodigoDocumento());
			dataGestor.create(detalleDTO);
			if (detalleDTO.getAnexos() != null) {
				for (AnexoDetalleDocumentoDTO anexoDTO : detalleDTO.getAnexos()) {
					if (anexoDTO.getId().getCodigoCompania() == null) {
						anexoDTO.getId().setCodigoCompania(detalleDTO.getId().getCodigoCompania());
					}
					if (anexoDTO.getUserId() == null) {
						anexoDTO.setUserId(detalleDTO.getUserId());
					}
					anexoDTO.setCodigoDetalleDocumento(detalleDTO.getId().getCodigoDetalleDocumento());
					dataGestor.create(anexoDTO);
				}
			}
		}
	}

	/**
	 * Marks each stored document of the collection (found by its key) annulled under the user.
	 * @param documentos documents to annul, identified by their keys
	 * @param usuario user who annuls them
	 * @throws FacturacionException when a document does not exist
	 */
	public void anularPrefacturas(Collection<DocumentoDTO> documentos, String usuario) throws FacturacionException {
		for (DocumentoDTO documentoDTO : documentos) {
			DocumentoDTO almacenado = null;
			if (documentoDTO.getId().getCodigoDocumento() != null) {
				DocumentoDTO plantilla = new DocumentoDTO();
				plantilla.getId().setCodigoCompania(documentoDTO.getId().getCodigoCompania());
				plantilla.getId().setCodigoDocumento(documentoDTO.getId().getCodigoDocumento());
				almacenado = dataGestor.findUnique(plantilla);
			}
			if (almacenado == null) {
				throw new FacturacionException("No existe el documento " + documentoDTO.getId().getCodigoDocumento());
			}
			almacenado.setEstado(FacturacionConstantes.ESTADO_DOCUMENTO_ANULADO);
			almacenado.setUserId(usuario);
			dataGestor.update(almacenado);
		}
	}

	public DataGestor getDataGestor() {
		return dataGestor;
	}

	public void setDataGestor(DataGestor dataGestor) {
		this.dataGestor = dataGestor;
	}
}
