package ec.com.smx.sim.gestor.tareaprogramada;

import ec.com.smx.sim.exception.SIMException;

/**
 * Contiene las operaciones de las tareas programadas
 *
 */
public interface ITareaProgramadaGestor {
    /**
     * Se encarga de revisar la caducidad de las concesiones vencidas
     * @param codigoCompania codigo de compania
     * @throws SIMException 
     */
    public void revisarCaducidadConcesiones(Integer codigoCompania) throws SIMException;
}
