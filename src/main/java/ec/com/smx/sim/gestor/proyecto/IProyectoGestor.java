/*
 * Declares the project service: creating a project and updating it along with the changes to its
 * people and file definitions, creating and updating a bien, and lookups that return a String or a
 * DTO for a numeric or string code. Every method declares SIMException.
 */
package ec.com.smx.sim.gestor.proyecto;

import ec.com.kruger.utilitario.dao.commons.dto.BaseVO;
import ec.com.smx.sim.exception.SIMException;
import ec.com.smx.sim.mdl.dto.BienDTO;
import ec.com.smx.sim.mdl.dto.CaracteristicaBienDTO;
import ec.com.smx.sim.mdl.dto.DefinicionArchivoDTO;
import ec.com.smx.sim.mdl.dto.ProyectoDTO;
import ec.com.smx.sim.mdl.vo.BienVO;
import ec.com.smx.sim.mdl.vo.ProyectoVO;

import java.util.Collection;
import java.util.List;

/**
 * Gestor de proyecto.
 *
 */
public interface IProyectoGestor {
    
    /**
     * Creation returns a Long and takes, beside the project, the person entries and file
     * definitions to remove and the new files. One call therefore carries every change for the new
     * project.
     */
    public Long crearNuevoProyecto(BaseVO<ProyectoDTO> proProyectoVO, Collection<ProyectoDTO> lstEliminarPersonaProyectoDTO, List<DefinicionArchivoDTO> lstElminarDefinicionArchivoDTO,
            List<DefinicionArchivoDTO> lstNuevosArchivos) throws SIMException;

    /**
     * Unlike creation, an update splits person changes into removed, new and modified collections
     * and file changes into four lists. The caller must sort each edit into the matching argument.
     */
    public void actualizarProyecto(ProyectoVO proyVO, Collection<ProyectoDTO> lstEliminarPersonaProyectoDTO,
            Collection<ProyectoVO> lstNuevoPersonaProyectoVO, Collection<ProyectoDTO> lstModificaPersonaProyectoDTO, List<DefinicionArchivoDTO> lstElminarDefinicionArchivoDTO,
            List<DefinicionArchivoDTO> lstNuevosArchivos, List<DefinicionArchivoDTO> documentosModificados, List<DefinicionArchivoDTO> lstDocumentosEliminados) throws SIMException;  
    
    public Long crearBien(BienVO bienVO) throws SIMException;
    
    /**
     * Where crearBien returns a Long, the update returns nothing and also receives the file
     * definitions to remove and the new files to add.
     */
    public void actualizarBien(BienVO bienVO, List<DefinicionArchivoDTO> lstElminarDefinicionArchivoDTO,
            List<DefinicionArchivoDTO> lstNuevosArchivos) throws SIMException;
    
    /**
     * This method and obtenerPropiedadBien take the same Long catalog code and both return a
     * String.
     */
    public String obtenerOperacionBien(Long codigoCatalogoBien) throws SIMException;
    
    public String obtenerPropiedadBien(Long codigoCatalogoBien) throws SIMException;
    
    public String obtenerCiudad(String codigoRegion) throws SIMException;
    
    public CaracteristicaBienDTO obtenerCaracteristicaBien(Long secuenciaCaracteristica) throws SIMException;
    
    public BienDTO obtenerBienPadre(Long codigoBienPadre) throws SIMException;
    
    public BienDTO obtenerBienCaracteristicas(Long secuencialBien) throws SIMException
    ;
}
