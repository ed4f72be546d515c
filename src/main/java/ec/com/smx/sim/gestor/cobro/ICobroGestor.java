package ec.com.smx.sim.gestor.cobro;

import ec.com.smx.facturacion.dto.DocumentoDTO;
import ec.com.smx.sim.exception.SIMException;
import ec.com.smx.sim.mdl.dto.DetallePagoBienContratoDTO;
import ec.com.smx.sim.mdl.dto.InflacionDTO;
import ec.com.smx.sim.mdl.vo.ClienteInmobiliarioVO;
import ec.com.smx.sim.mdl.vo.ConfiguracionBienContratoVO;
import ec.com.smx.sim.mdl.vo.DetallePagoBienContratoVO;

import java.util.Collection;

/**
 * Charging operations: pending payments, single payment detail storage, pre-invoice creation and
 * cancellation, and inflation adjustment over a set of lots. crearDocumentosPrefacturas works on a
 * whole client collection for one Integer company code and returns a collection of strings.
 */
public interface ICobroGestor {

    /**
     * Permite obtener todos los cobros que tengan correspondencia
     * @param codigoCompania
     * @return
     * @throws SIMException
     */
    Collection<DetallePagoBienContratoDTO> obtenerCobrosPendientesMesesAnteriores(Integer codigoCompania)
            throws SIMException;

    /**
     * Guarda un nuevo detalle pago para un mes determinado
     * @param detallePagoBienContratoDTO
     * @throws SIMException
     */
    void guardarValorPago(DetallePagoBienContratoDTO detallePagoBienContratoDTO) throws SIMException;

    /**
     * Crea todas las prefacturas de la compania recibida a los clientes del listado
     * @param clienteInmobiliarioCol
     * @param codigoCompania
     * @param usuario
     * @return
     * @throws SIMException
     */
    Collection<String> crearDocumentosPrefacturas(Collection<ClienteInmobiliarioVO> clienteInmobiliarioCol, Integer codigoCompania,
                                       String usuario) throws SIMException;

    /**
     * Links the given payment details to one billing document; both come from the caller.
     */
    void crearDetallePagoDocumento(Collection<DetallePagoBienContratoVO> detallePagos, DocumentoDTO documentoDTO)
            throws SIMException;

    /**
     * Genera un ajuste por inflacion en base a los lotes enviados por parametros y a la configuracion del mismo
     */
    void guardarAjusteInflacion(Collection<ConfiguracionBienContratoVO> lotes, InflacionDTO inflacionDTO,String usuario) throws SIMException;

    /**
     * Anula mediante web service las prefacturas
     * @param documentos
     * @param usuario
     * @throws SIMException
     */
    void anularPrefacturas(Collection<DocumentoDTO> documentos, String usuario) throws SIMException;

    /**
     * Acts on a single client VO; like the rest, failures surface as SIMException.
     */
    void noCobrarPagoMes(ClienteInmobiliarioVO clienteInmobiliarioVO) throws SIMException;

}
