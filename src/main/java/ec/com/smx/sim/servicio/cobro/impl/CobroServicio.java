/*
 * Implements the cobro service by passing the payment details and billing document straight to an
 * injected ICobroGestor, with no work of its own between them.
 */
package ec.com.smx.sim.servicio.cobro.impl;

import ec.com.smx.facturacion.dto.DocumentoDTO;
import ec.com.smx.sim.exception.SIMException;
import ec.com.smx.sim.gestor.cobro.ICobroGestor;
import ec.com.smx.sim.mdl.vo.DetallePagoBienContratoVO;
import ec.com.smx.sim.servicio.cobro.ICobroServicio;

import java.util.Collection;

/**
 * Servicio de cobros que delega en el gestor de cobros.
 */
public class CobroServicio implements ICobroServicio {

	private ICobroGestor cobroGestor;

	public ICobroGestor getCobroGestor() {
		return cobroGestor;
	}

	public void setCobroGestor(ICobroGestor cobroGestor) {
		this.cobroGestor = cobroGestor;
	}

	@Override
	public void transCrearDetallePagoDocumento(Collection<DetallePagoBienContratoVO> detallePagoBienContratoCol, DocumentoDTO documentoDTO)
			throws SIMException {
		// Needs setCobroGestor to have been called first; with no gestor injected this line throws
		// NullPointerException, and any SIMException from the gestor passes through unchanged.
		cobroGestor.crearDetallePagoDocumento(detallePagoBienContratoCol, documentoDTO);
	}

}
