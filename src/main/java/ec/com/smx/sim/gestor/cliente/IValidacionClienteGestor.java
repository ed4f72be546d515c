/*
 * Declares four checks on a ClienteInmobiliarioVO: new client, updated client, empresa and
 * persona. Each returns a Boolean wrapper, so callers may receive null, and may throw
 * SIMException.
 */
package ec.com.smx.sim.gestor.cliente;

import ec.com.smx.sim.exception.SIMException;
import ec.com.smx.sim.mdl.vo.ClienteInmobiliarioVO;

public interface IValidacionClienteGestor {
	
	Boolean validarNuevoCliente(ClienteInmobiliarioVO clienteInmobiliarioVO) throws SIMException;
	
	Boolean validarClienteActualizado(ClienteInmobiliarioVO clienteInmobiliarioVO) throws SIMException;

	Boolean validarEmpresa(ClienteInmobiliarioVO clienteInmobiliarioVO) throws SIMException;
	
	Boolean validarPersona(ClienteInmobiliarioVO clienteInmobiliarioVO) throws SIMException;
	
	
	

}
