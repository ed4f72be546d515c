package ec.com.smx.sim.gestor.cliente;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.kruger.utilitario.dao.commons.dto.SearchResultDTO;
import ec.com.smx.sim.exception.SIMException;
import ec.com.smx.sim.mdl.dto.ClienteInmobiliarioDTO;
import ec.com.smx.sim.mdl.dto.GrupoFacturaDTO;
import ec.com.smx.sim.mdl.vo.ClienteInmobiliarioVO;

import java.util.Collection;

/**
 * Client operations for the inmobiliario system: create, update, create as empresa or persona
 * corporativo, and look up by RUC, document number or search criteria. Both search methods take
 * inicio before cantidad, whatever order their javadoc lists them in. The paged search also takes
 * a conteo flag and returns a generic SearchResultDTO. obtenerClienteInmobiliario takes conteo as
 * a Boolean, so null can be passed. Grupos de factura are looked up by an Integer company code and
 * a Long client code.
 */
public interface IClienteGestor {

	/**
	 * Permite grabar nuevo clienteVO helper inmobiliario
	 * @param clienteInmobiliarioVO
	 * @return
	 * @throws SIMException
	 */
    ClienteInmobiliarioDTO crearNuevoClienteInmobiliario(ClienteInmobiliarioVO clienteInmobiliarioVO)
            throws SIMException;

    /**
     * Permite actualizar un clienteVO inmobiliario
     * @param clienteInmobiliarioVO
     * @return
     * @throws SIMException
     */
    ClienteInmobiliarioDTO actualizarClienteInmobiliario(ClienteInmobiliarioVO clienteInmobiliarioVO)
            throws SIMException;

    /**
     * Crea una empresa en el sistema inmobiliario a partir de los datos de Concesionario y Facturacion
     * @param clienteInmobiliarioVO
     * @return
     * @throws SIMException
     */
    ClienteInmobiliarioDTO crearEmpresaInmobiliario(ClienteInmobiliarioVO clienteInmobiliarioVO)
            throws SIMException;

    /**
     * Crear una persona corporativo en el sistema inmobiliario a partir de los datos de Concesionario y Facturacion
     * @param clienteInmobiliario
     * @return
     * @throws SIMException
     */
    ClienteInmobiliarioDTO crearPersonaCorporativoInmobiliario(ClienteInmobiliarioVO clienteInmobiliario)
            throws SIMException;

    /**
     * Obtiene una lista paginada de clienteInmobiliarioVO en el sistema inmobiliario a partir de los criterios de busqueda
     * @param clienteInmobiliarioVO
     * @param cantidad
     * @param inicio
     * @return
     * @throws SIMException
     */
    <V extends SearchDTO> SearchResultDTO<V> obtenerClienteInmobiliarioPaginado(ClienteInmobiliarioVO clienteInmobiliarioVO, int inicio, int cantidad, boolean conteo)
            throws SIMException;
    
    /**
     * Obtiene un clienteInmobiliarioDTO a partir del ruc enviado
     * @param ruc
     * @return
     */
    ClienteInmobiliarioDTO obtenerClientePorRuc(String ruc) throws SIMException;
    
    /**
     * Obtiene un clienteInmobiliarioDTO a partir de numero documento enviado
     * @param numeroDocumento
     * @return
     */
    ClienteInmobiliarioDTO obtenerClientePorNumeroDocumento(String numeroDocumento) throws SIMException;
    
    /**
     * Obtiene un listado con clientes que coincidan con el vo enviado y el estado activo 
     * @param clienteInmobiliarioVO
     * @param cantidad
     * @param inicio
     * @return
     */
    SearchResultDTO<ClienteInmobiliarioDTO> obtenerClienteInmobiliario(ClienteInmobiliarioVO clienteInmobiliarioVO, Boolean conteo, int inicio, int cantidad) throws SIMException;
    
    /**
     * Obtiene los grupos de facturacion a partir del codigo de compania y el codigo de cliente
     * @param codigoCompania
     * @param codigoClienteInmobiliario
     * @return
     * @throws SIMException
     */
    Collection<GrupoFacturaDTO> obtenerGruposFacturaClienteInmobiliario(Integer codigoCompania, Long codigoClienteInmobiliario) throws SIMException;

    
}
