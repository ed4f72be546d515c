package ec.com.smx.sim.gestor.contrato;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.kruger.utilitario.dao.commons.dto.SearchResultDTO;
import ec.com.smx.sim.exception.SIMException;
import ec.com.smx.sim.mdl.dto.ClienteContratoDTO;
import ec.com.smx.sim.mdl.dto.ClienteInmobiliarioDTO;
import ec.com.smx.sim.mdl.vo.ContratoVO;
import ec.com.smx.sim.vista.dto.VistaBusquedaContratoDTO;

/**
 * Contract lifecycle: create, activate, terminate and annul, each taking a ContratoVO. Annulling
 * also affects payment details and created pre-invoices, as its javadoc describes. Rights transfer
 * takes the client contract, the new client and the modifying user. The paged search takes inicio
 * before cantidad, plus a conteo flag.
 */
public interface IContratoGestor {

    /**
     * Permite crear un nuevo contrato al sistema comercial de inmobiliarios
     * @param contratoVO
     */
    void crearNuevoContrato(ContratoVO contratoVO) throws SIMException;
    
    /**
     * Permite activar un contrato y sus configuraciones 
     * @param contratoVO
     */
    void activarContrato(ContratoVO contratoVO) throws SIMException;
    
    /**
     * Permite terminar un contrato y sus configuraciones 
     * @param contratoVO
     */
    void terminarContrato(ContratoVO contratoVO) throws SIMException;
    
    /**
     * Permite anular un contrato, todos los detalles de pago asociados a las configuraciones 
     * del contrato NO seran cobradas, y las prefacturas la estado creado se anularan 
     * a traves del webservice correspondiente
     * @param contratoVO
     */
    void anularContrato(ContratoVO contratoVO) throws SIMException;
    
    /**
     * Metodo que realiza todo el proceso para actualizar una cesion de derecho
     * @param clienteContratoDTO 
     * @param cliente 
     * @param usuarioModificacion 
     * @throws SIMException 
     */
    void actualizaCesionDerecho(ClienteContratoDTO clienteContratoDTO, ClienteInmobiliarioDTO cliente, String usuarioModificacion) throws SIMException;

    /**
     * Obtiene una lista paginada de contratos
     * @param filtroBusqueda
     * @param cantidad
     * @param inicio
     * @return
     * @throws SIMException
     */
    <V extends SearchDTO> SearchResultDTO<V> obtenerContratosPaginados(VistaBusquedaContratoDTO filtroBusqueda, int inicio,
                                                                     int cantidad, boolean conteo) throws SIMException;
    
}
