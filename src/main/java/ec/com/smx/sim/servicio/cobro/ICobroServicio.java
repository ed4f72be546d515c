package ec.com.smx.sim.servicio.cobro;

import ec.com.smx.facturacion.dto.DocumentoDTO;
import ec.com.smx.sim.exception.SIMException;
import ec.com.smx.sim.mdl.vo.DetallePagoBienContratoVO;

import java.util.Collection;

/**
 * Servicio de cobros.
 */
public interface ICobroServicio {

	/**
	 * Crea el documento y lo relaciona con los detalles de pago, en una transaccion propia
	 * @param detallePagoBienContratoCol detalles de pago del documento
	 * @param documentoDTO documento de facturacion
	 * @throws SIMException
	 */
	void transCrearDetallePagoDocumento(Collection<DetallePagoBienContratoVO> detallePagoBienContratoCol, DocumentoDTO documentoDTO) throws SIMException;
}
