package ec.com.smx.sim.gestor.integracion;

import ec.com.smx.facturacion.dto.ClienteDTO;
import ec.com.smx.facturacion.dto.DocumentoDTO;
import ec.com.smx.sim.exception.SIMException;

import java.util.Collection;

/**
 * Callbacks from billing: rejecting pre-invoices and converting a client into a concessionaire.
 */
public interface IIntegracionGestor {

    /**
     * Ocurre cuando han sido rechazadas las prefacturas y se debe actualizar el estado, y el usuario modificador
     * de losDetallePagoVOs
     * @param documentoCol
     * @param usuarioModificacion
     * @throws SIMException
     */
    void rechazarPrefacturas(Collection<DocumentoDTO> documentoCol, String usuarioModificacion) throws SIMException;

    /**
     * Ocurre cuando ha sido aceptada una prefactura y un legal ha realizado el proceso de convertir de clienteVO en
     * concesionario, por cual hay que actualizar los datos de la tabla de concesionados
     * @param clienteDTO
     * @throws SIMException
     */
    void convertirClienteConcesionado(ClienteDTO clienteDTO) throws SIMException;
}
