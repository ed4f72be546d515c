package ec.com.smx.sim.gestor.administracion;

import ec.com.smx.sim.exception.SIMException;
import ec.com.smx.sim.mdl.vo.BienVO;
import ec.com.smx.sim.mdl.vo.ProyectoVO;

/**
 * Builds audit log text for a bien or a proyecto and returns it as a String.
 */
public interface IAuditoriaInmobiliarioGestor {

    /**
     * Bien VO
     * @param bienVO
     * @return
     */
    String generarLogAuditoriaBien(BienVO bienVO) throws SIMException;
    
    /**
     * Proyecto VO
     * @param proyectoVO
     * @return
     */
    String generarLogAuditoriaProyecto(ProyectoVO proyectoVO) throws SIMException;
}
