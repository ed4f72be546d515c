package ec.com.smx.sim.servicio.tareaprogramada;

import ec.com.smx.sim.exception.SIMException;

/**
 * Servicio de las tareas programadas.
 */
public interface ITareasProgramadasServicio {

	/**
	 * Revisa la caducidad de las concesiones en una transaccion propia
	 * @param codigoCompania codigo de compania
	 * @throws SIMException
	 */
	void transRevisarCaducidadConcesiones(Integer codigoCompania) throws SIMException;
}
