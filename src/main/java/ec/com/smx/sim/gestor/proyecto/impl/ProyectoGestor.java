/*
 * Stores and edits real-estate projects with their phases, and properties ("bien" records) with
 * their characteristic values, levels and attached files, all through a single DataGestor; it also
 * reads catalog names and property details back. Each creation method inserts the parent row first
 * and then copies the sequence found in its id into the child rows, so each child insert depends
 * on the parent insert before it. The update methods soft-delete by setting an inactive state and
 * hard-delete file links. They also collect what changed into the value object, and the private
 * audit helpers turn that into an audit record. Each public write method logs any failure raised
 * while writing and rethrows it as SIMException.
 */
package ec.com.smx.sim.gestor.proyecto.impl;

import ec.com.kruger.utilitario.dao.commons.dto.BaseVO;
import ec.com.kruger.utilitario.dao.commons.dto.OrderBy;
import ec.com.kruger.utilitario.dao.commons.gestor.DataGestor;
import ec.com.smx.corpv2.dto.DivisionGeoPoliticaDTO;
import ec.com.smx.framework.common.util.transformer.GetInvokerTransformer;
import ec.com.smx.frameworkv2.auditoria.dto.LogAuditoriaContenidoDTO;
import ec.com.smx.frameworkv2.auditoria.dto.LogAuditoriaDTO;
import ec.com.smx.frameworkv2.auditoria.dto.id.LogAuditoriaContenidoID;
import ec.com.smx.frameworkv2.auditoria.dto.id.LogAuditoriaID;
import ec.com.smx.frameworkv2.auditoria.excepcion.AuditException;
import ec.com.smx.frameworkv2.auditoria.gestor.AuditoriaGestor;
import ec.com.smx.sim.common.util.CaracteristicasBien;
import ec.com.smx.sim.common.util.InmobiliariaConstantes;
import ec.com.smx.sim.common.util.InmobiliariaLogger;
import ec.com.smx.sim.exception.SIMException;
import ec.com.smx.sim.gestor.administracion.impl.AuditoriaInmobiliarioGestor;
import ec.com.smx.sim.gestor.proyecto.IProyectoGestor;
import ec.com.smx.sim.mdl.dto.ArchivoDTO;
import ec.com.smx.sim.mdl.dto.BienDTO;
import ec.com.smx.sim.mdl.dto.CaracteristicaBienDTO;
import ec.com.smx.sim.mdl.dto.CatalogoValorDTO;
import ec.com.smx.sim.mdl.dto.DefinicionArchivoDTO;
import ec.com.smx.sim.mdl.dto.DefinicionArchivoDetalleDTO;
import ec.com.smx.sim.mdl.dto.InformacionBienDTO;
import ec.com.smx.sim.mdl.dto.InformacionBienDetalleDTO;
import ec.com.smx.sim.mdl.dto.InformacionNivelBienDTO;
import ec.com.smx.sim.mdl.dto.ProyectoDTO;
import ec.com.smx.sim.mdl.vo.BienVO;
import ec.com.smx.sim.mdl.vo.ProyectoVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.PredicateUtils;

/**
 * Implementation of IProyectoGestor whose three collaborators are injected through setters. The
 * data manager is used by every method, and both update methods also call the audit text generator
 * and the audit registry, so all three must be set before those methods run. The class keeps no
 * other state between calls.
 */
public class ProyectoGestor implements IProyectoGestor {

    /**
     * Data access used for every create, update, delete and lookup. After each create the code
     * reads generated sequences back from the DTO's id, so it relies on create filling that id in.
     */
    private DataGestor dataGestor;
    /**
     * Produces the audit text for a bien or project value object; the private audit helpers store
     * that text as the bytes of the audit content entry.
     */
    private AuditoriaInmobiliarioGestor auditoriaInmobiliarioGestor;
    /**
     * Registry that receives the finished LogAuditoriaDTO; it is reached through its getter in
     * both audit helpers.
     */
    private AuditoriaGestor audAuditoriaGestor;

    /**
     * {@inheritDoc}
     *
     */
	@SuppressWarnings("unchecked")
    @Override
    public Long crearNuevoProyecto(BaseVO<ProyectoDTO> proyectoBaseVO,
            Collection<ProyectoDTO> collectionFasesDTOs, List<DefinicionArchivoDTO> listDefinicionImagenDTOs,
            List<DefinicionArchivoDTO> listDefinicionArchivoDTOs) throws SIMException {
        // Assigned only after every insert below has gone through, from the id of the inserted
        // project DTO; an exception leaves this method before it is set.
        Long secuenciaProyecto = null;
        ProyectoDTO fasesDTO;
        DefinicionArchivoDTO definicionImagenDTO;
        DefinicionArchivoDTO definicionArchivoDTO;
        DefinicionArchivoDetalleDTO definicionArchivoDetalleDTO;
        // Guard: the VO, its project DTO and the phase collection must be non-null. An empty phase
        // collection is accepted, and either file list may be null and is then skipped. If the
        // guard fails, SIMException is thrown before anything is written.
        if (proyectoBaseVO != null && proyectoBaseVO.getBaseDTO() != null && collectionFasesDTOs != null) {
            try {
                // The project must be inserted first, because every phase and every file link
                // below takes the project's sequence from its id.
                getDataGestor().create(proyectoBaseVO);
                Iterator<ProyectoDTO> fasesIter = collectionFasesDTOs.iterator();
                while (fasesIter.hasNext()) {
                    fasesDTO = fasesIter.next();
                    // Every phase is pointed at the new project as its parent before createAll
                    // inserts the whole collection in one call; if createAll ran first, the phases
                    // would be stored without a parent.
                    fasesDTO.setSecuencialProyectoPadre(proyectoBaseVO.getBaseDTO().getId()
                            .getSecuencialProyecto());
                }
                getDataGestor().createAll(collectionFasesDTOs);
                // For each image, the file row is inserted, its sequence is copied into the
                // definition, the definition is inserted, and then a link row ties the definition
                // to the project. For example, if the file gets sequence 7 and the definition gets
                // 15, the definition stores 7 and the link stores the project sequence and 15,
                // with active state and the project's user. Each definition must carry an
                // ArchivoDTO, or the loop fails and the whole call becomes a SIMException.
                if (listDefinicionImagenDTOs != null) {
                    Iterator<DefinicionArchivoDTO> imagenEDIter = listDefinicionImagenDTOs.iterator();
                    while (imagenEDIter.hasNext()) {
                        definicionImagenDTO = imagenEDIter.next();
                        getDataGestor().create(definicionImagenDTO.getArchivoDTO());
                        definicionImagenDTO.setSecuencialArchivo(definicionImagenDTO.getArchivoDTO().getId().getSecuencialArchivo());
                        getDataGestor().create(definicionImagenDTO);
                        definicionArchivoDetalleDTO = new DefinicionArchivoDetalleDTO();
                        // The link row's key takes the project's company code, so the project and
                        // its file links always share a company.
                        definicionArchivoDetalleDTO.getId().setCodigoCompania(
                                proyectoBaseVO.getBaseDTO().getId().getCodigoCompania());
                        definicionArchivoDetalleDTO.setSecuencialProyecto(proyectoBaseVO.getBaseDTO()
                                .getId().getSecuencialProyecto());
                        definicionArchivoDetalleDTO.setSecuencialDefinicionArchivo(definicionImagenDTO.getId()
                                .getSecuencialDefinicionArchivo());
                        definicionArchivoDetalleDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
                        definicionArchivoDetalleDTO.setUserId(proyectoBaseVO.getBaseDTO().getUserId());
                        getDataGestor().create(definicionArchivoDetalleDTO);
                    }
                }
                // Generic files go through exactly the same file, definition and project-link
                // inserts as images. The two lists differ only in which list the caller puts a
                // definition into.
                if (listDefinicionArchivoDTOs != null) {
                    Iterator<DefinicionArchivoDTO> definicionArchivoIter = listDefinicionArchivoDTOs.iterator();
                    while (definicionArchivoIter.hasNext()) {
                        definicionArchivoDTO = definicionArchivoIter.next();
                        getDataGestor().create(definicionArchivoDTO.getArchivoDTO());
                        definicionArchivoDTO.setSecuencialArchivo(definicionArchivoDTO.getArchivoDTO().getId().getSecuencialArchivo());
                        getDataGestor().create(definicionArchivoDTO);
                        definicionArchivoDetalleDTO = new DefinicionArchivoDetalleDTO();
                        definicionArchivoDetalleDTO.getId().setCodigoCompania(
                                proyectoBaseVO.getBaseDTO().getId().getCodigoCompania());
                        definicionArchivoDetalleDTO.setSecuencialProyecto(proyectoBaseVO.getBaseDTO()
                                .getId().getSecuencialProyecto());
                        definicionArchivoDetalleDTO.setSecuencialDefinicionArchivo(definicionArchivoDTO.getId()
                                .getSecuencialDefinicionArchivo());
                        definicionArchivoDetalleDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
                        definicionArchivoDetalleDTO.setUserId(proyectoBaseVO.getBaseDTO().getUserId());
                        getDataGestor().create(definicionArchivoDetalleDTO);
                    }
                }
                // The project sequence is read from the project DTO's id that create filled in,
                // and it becomes the return value.
                secuenciaProyecto = proyectoBaseVO.getBaseDTO().getId().getSecuencialProyecto();
            } catch (Exception e) {
                InmobiliariaLogger.LOGSIM.error("Error:",e);
                throw new SIMException(e);
            }
        } else {
            throw new SIMException("Existen datos que son nulos al crear nuevo proyecto");
        }

        return secuenciaProyecto;
    }

    /**
     * {@inheritDoc}
     *
     */
	@SuppressWarnings("unchecked")
    @Override
    public void actualizarProyecto(ProyectoVO proyectoBaseVO, Collection<ProyectoDTO> collectionFasesEliminadas,
            Collection<ProyectoVO> collectionFasesActualizadas, Collection<ProyectoDTO> collectionFasesNuevas,
            List<DefinicionArchivoDTO> listImagenNuevas, List<DefinicionArchivoDTO> listImagenEliminadas,
            List<DefinicionArchivoDTO> listArchivoNuevos, List<DefinicionArchivoDTO> listArchivoEliminados)
            throws SIMException {

        // Requires the VO, its project DTO and a user id; that user id is stamped on every phase
        // and file row written below. Each of the eight change collections may be null and is then
        // skipped entirely.
        if (proyectoBaseVO != null && proyectoBaseVO.getBaseDTO() != null
                && proyectoBaseVO.getBaseDTO().getUserId() != null) {
            try {
                // The caller's user is captured once so that new, removed and updated phases and
                // new files all record the same user as the project.
                String userId = proyectoBaseVO.getBaseDTO().getUserId();
                // The project row is updated with its phase collection cleared. Phases are written
                // one by one by the loops below instead of through the project DTO.
                proyectoBaseVO.getBaseDTO().setFasesCol(null);
                getDataGestor().update(proyectoBaseVO.getBaseDTO());
                // The change collections are stored on the VO before the audit call so that
                // crearLogAuditoriaProyecto can describe them. The audit is therefore built from
                // the requested changes before the loops below apply them, and an audit failure
                // stops the method before any phase or file is touched. The raw casts accept
                // whatever collection type the caller passed.
                proyectoBaseVO.setListFasesDeleteDTOs((List) collectionFasesEliminadas);
                proyectoBaseVO.setListFasesUpdateDTOs((List) collectionFasesActualizadas);
                proyectoBaseVO.setListFasesDTOs((List) collectionFasesNuevas);
                proyectoBaseVO.setListImageDTOs(listImagenNuevas);
                proyectoBaseVO.setListImageDeleteDTOs(listImagenEliminadas);
                proyectoBaseVO.setListArchivoDTOs(listArchivoNuevos);
                proyectoBaseVO.setListArchivoDeleteDTOs(listArchivoEliminados);
                crearLogAuditoriaProyecto(proyectoBaseVO);
                InmobiliariaLogger.LOGSIM.info("{}", proyectoBaseVO.getBaseDTO().getId().getSecuencialProyecto());
                InmobiliariaLogger.LOGSIM.info("{}", proyectoBaseVO.getBaseDTO().getNombre());
                InmobiliariaLogger.LOGSIM.info("{}", proyectoBaseVO.getBaseDTO().getEstado());
                // Removed phases are soft-deleted: their state is set to inactive and they are
                // updated, not deleted, so their rows remain with the caller's user.
                if (collectionFasesEliminadas != null) {
                    Iterator<ProyectoDTO> fasesIter = collectionFasesEliminadas.iterator();
                    while (fasesIter.hasNext()) {
                        ProyectoDTO fasesEliminarDTO = fasesIter.next();
                        fasesEliminarDTO.setEstado(InmobiliariaConstantes.ESTADO_INA);
                        fasesEliminarDTO.setUserId(userId);
                        InmobiliariaLogger.LOGSIM.info(fasesEliminarDTO.getNombre());
                        getDataGestor().update(fasesEliminarDTO);
                    }
                }
                // New phases take the project's sequence as their parent and the caller's user,
                // and are inserted one at a time.
                if (collectionFasesNuevas != null) {
                    Iterator<ProyectoDTO> fasesIter = collectionFasesNuevas.iterator();
                    while (fasesIter.hasNext()) {
                        ProyectoDTO fasesNuevasDTO = fasesIter.next();
                        fasesNuevasDTO.setSecuencialProyectoPadre(proyectoBaseVO.getBaseDTO().getId()
                                .getSecuencialProyecto());
                        fasesNuevasDTO.setUserId(userId);
                        InmobiliariaLogger.LOGSIM.info(fasesNuevasDTO.getNombre());

                        getDataGestor().create(fasesNuevasDTO);
                    }
                }
                // Updated phases arrive as ProyectoVO objects. Only the user on the wrapped DTO is
                // changed here, and the VO itself is handed to update.
                if (collectionFasesActualizadas != null) {
                    Iterator<ProyectoVO> fasesIter = collectionFasesActualizadas.iterator();
                    while (fasesIter.hasNext()) {
                        ProyectoVO fasesActualizarDTO = fasesIter.next();
                        fasesActualizarDTO.getBaseDTO().setUserId(userId);
                        InmobiliariaLogger.LOGSIM.info(fasesActualizarDTO.getBaseDTO().getNombre());
                        getDataGestor().update(fasesActualizarDTO);
                    }
                }
                // Only definitions whose definition sequence is still null are inserted. Entries
                // that already carry one are skipped, so the caller may pass existing and new
                // files in the same list.
                if (listArchivoNuevos != null) {
                    Iterator<DefinicionArchivoDTO> definicionIter = listArchivoNuevos.iterator();
                    while (definicionIter.hasNext()) {
                        DefinicionArchivoDTO defArchivoDTO = definicionIter.next();
                        if (defArchivoDTO.getId().getSecuencialDefinicionArchivo() == null) {
                            defArchivoDTO.getArchivoDTO().setUserId(userId);
                            getDataGestor().create(defArchivoDTO.getArchivoDTO());
                            defArchivoDTO.setSecuencialArchivo(defArchivoDTO.getArchivoDTO().getId().getSecuencialArchivo());
                            defArchivoDTO.setUserId(userId);
                            getDataGestor().create(defArchivoDTO);
                            // Each new file gets a project link with active state and the caller's
                            // user, built the same way as in crearNuevoProyecto.
                            DefinicionArchivoDetalleDTO definicionArchivoDetalleDTO = new DefinicionArchivoDetalleDTO();
                            definicionArchivoDetalleDTO.getId().setCodigoCompania(
                                    proyectoBaseVO.getBaseDTO().getId().getCodigoCompania());
                            definicionArchivoDetalleDTO.setSecuencialProyecto(proyectoBaseVO
                                    .getBaseDTO().getId().getSecuencialProyecto());
                            definicionArchivoDetalleDTO.setSecuencialDefinicionArchivo(defArchivoDTO.getId()
                                    .getSecuencialDefinicionArchivo());
                            definicionArchivoDetalleDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
                            definicionArchivoDetalleDTO.setUserId(userId);
                            getDataGestor().create(definicionArchivoDetalleDTO);
                        }
                    }
                }
                // Removed files are hard-deleted in the reverse of the creation order. First the
                // link row, found by the definition sequence alone, then the definition itself,
                // then the file row looked up by the file sequence the definition stores.
                if (listArchivoEliminados != null) {
                    Iterator<DefinicionArchivoDTO> definicionIter = listArchivoEliminados.iterator();
                    while (definicionIter.hasNext()) {
                        DefinicionArchivoDTO defArchivoEliminado = definicionIter.next();
                        DefinicionArchivoDetalleDTO defArchivoDetalletemplate = new DefinicionArchivoDetalleDTO();
                        defArchivoDetalletemplate.setSecuencialDefinicionArchivo(defArchivoEliminado.getId()
                                .getSecuencialDefinicionArchivo());
                        getDataGestor().delete(getDataGestor().findUnique(defArchivoDetalletemplate));
                        getDataGestor().delete(defArchivoEliminado);
                        ArchivoDTO archivoDTO = new ArchivoDTO();
                        archivoDTO.getId().setSecuencialArchivo(defArchivoEliminado.getSecuencialArchivo());
                        // The file row is fetched by its sequence before it is deleted, so the
                        // removed definition does not need an attached ArchivoDTO here.
                        getDataGestor().delete(getDataGestor().findUnique(archivoDTO));
                    }
                }
                if (listImagenNuevas != null) {
                    Iterator<DefinicionArchivoDTO> definicionIter = listImagenNuevas.iterator();
                    while (definicionIter.hasNext()) {
                        DefinicionArchivoDTO defImagenDTO = definicionIter.next();
                        // New images follow the same rule as new files: only definitions without a
                        // sequence are inserted. Their file, definition and link rows all carry
                        // the caller's user.
                        if (defImagenDTO.getId().getSecuencialDefinicionArchivo() == null) {
                            defImagenDTO.getArchivoDTO().setUserId(userId);
                            getDataGestor().create(defImagenDTO.getArchivoDTO());
                            defImagenDTO.setSecuencialArchivo(defImagenDTO.getArchivoDTO().getId().getSecuencialArchivo());
                            defImagenDTO.setUserId(userId);
                            getDataGestor().create(defImagenDTO);
                            DefinicionArchivoDetalleDTO definicionArchivoDetalleDTO = new DefinicionArchivoDetalleDTO();
                            definicionArchivoDetalleDTO.getId().setCodigoCompania(
                                    proyectoBaseVO.getBaseDTO().getId().getCodigoCompania());
                            definicionArchivoDetalleDTO.setSecuencialProyecto(proyectoBaseVO
                                    .getBaseDTO().getId().getSecuencialProyecto());
                            definicionArchivoDetalleDTO.setSecuencialDefinicionArchivo(defImagenDTO.getId()
                                    .getSecuencialDefinicionArchivo());
                            definicionArchivoDetalleDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
                            definicionArchivoDetalleDTO.setUserId(defImagenDTO.getUserId());
                            // The link ends up with the caller's user; this overwrites the value
                            // set from the image definition just before.
                            definicionArchivoDetalleDTO.setUserId(userId);
                            getDataGestor().create(definicionArchivoDetalleDTO);
                        }
                    }
                }
                // Removed images are deleted in the same order as removed files, except that the
                // definition's attached ArchivoDTO is deleted directly without a lookup. Each
                // removed image must therefore carry its file DTO.
                if (listImagenEliminadas != null) {
                    Iterator<DefinicionArchivoDTO> definicionIter = listImagenEliminadas.iterator();
                    while (definicionIter.hasNext()) {
                        DefinicionArchivoDTO defImagenEliminada = definicionIter.next();
                        DefinicionArchivoDetalleDTO defArchivoDetalletemplate = new DefinicionArchivoDetalleDTO();
                        defArchivoDetalletemplate.setSecuencialDefinicionArchivo(defImagenEliminada.getId()
                                .getSecuencialDefinicionArchivo());
                        getDataGestor().delete(getDataGestor().findUnique(defArchivoDetalletemplate));
                        getDataGestor().delete(defImagenEliminada);
                        getDataGestor().delete(defImagenEliminada.getArchivoDTO());
                    }
                }
            } catch (Exception e) {
                // Failures anywhere after the guard are logged and wrapped. Phases or files
                // already changed before the failure are not reverted by this method.
                InmobiliariaLogger.LOGSIM.error("Error:",e);
                throw new SIMException(e);
            }
        } else {
            throw new SIMException("Existen datos que son nulos al actualizar el proyecto");
        }
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public Long crearBien(BienVO bienVO) throws SIMException {
        Long secuenciaBien = null;
        DefinicionArchivoDTO definicionImagenDTO;
        DefinicionArchivoDTO definicionArchivoDTO;
        DefinicionArchivoDetalleDTO detalleImagen;
        // Only the VO and its bien DTO are checked. Images, files, the characteristic map and the
        // levels are all optional and are skipped when null.
        if (bienVO != null && bienVO.getBaseDTO() != null) {
            try {
                // The bien is inserted first; its generated sequence is copied into every file
                // link, characteristic row and level row below.
                getDataGestor().create(bienVO.getBaseDTO());
                // Image handling matches project creation, except that the link row stores the
                // bien's sequence instead of a project sequence and takes the bien's company and
                // user.
                Collection<DefinicionArchivoDTO> listaImagenes = bienVO.getListaImagenes();
                if (listaImagenes != null) {
                    Iterator<DefinicionArchivoDTO> imagenEDIter = listaImagenes.iterator();
                    while (imagenEDIter.hasNext()) {
                        definicionImagenDTO = imagenEDIter.next();
                        getDataGestor().create(definicionImagenDTO.getArchivoDTO());
                        definicionImagenDTO.setSecuencialArchivo(definicionImagenDTO.getArchivoDTO().getId().getSecuencialArchivo());
                        getDataGestor().create(definicionImagenDTO);
                        detalleImagen = new DefinicionArchivoDetalleDTO();
                        detalleImagen.getId().setCodigoCompania(bienVO.getBaseDTO().getId().getCodigoCompania());
                        detalleImagen.setSecuencialBien(bienVO.getBaseDTO().getId().getSecuencialBien());
                        detalleImagen.setSecuencialDefinicionArchivo(definicionImagenDTO.getId()
                                .getSecuencialDefinicionArchivo());
                        detalleImagen.setEstado(InmobiliariaConstantes.ESTADO_ACT);
                        detalleImagen.setUserId(bienVO.getBaseDTO().getUserId());
                        getDataGestor().create(detalleImagen);
                    }
                }
                // Generic files use the same three inserts as the images above, linked to the bien
                // with active state.
                if (bienVO.getListaArchivos() != null) {
                    Iterator<DefinicionArchivoDTO> definicionArchivoIter = bienVO.getListaArchivos().iterator();
                    while (definicionArchivoIter.hasNext()) {
                        definicionArchivoDTO = definicionArchivoIter.next();
                        getDataGestor().create(definicionArchivoDTO.getArchivoDTO());
                        definicionArchivoDTO.setSecuencialArchivo(definicionArchivoDTO.getArchivoDTO().getId().getSecuencialArchivo());
                        getDataGestor().create(definicionArchivoDTO);
                        DefinicionArchivoDetalleDTO detalleArchivo = new DefinicionArchivoDetalleDTO();
                        detalleArchivo.getId().setCodigoCompania(bienVO.getBaseDTO().getId().getCodigoCompania());
                        detalleArchivo.setSecuencialBien(bienVO.getBaseDTO().getId().getSecuencialBien());
                        detalleArchivo.setSecuencialDefinicionArchivo(definicionArchivoDTO.getId()
                                .getSecuencialDefinicionArchivo());
                        detalleArchivo.setEstado(InmobiliariaConstantes.ESTADO_ACT);
                        detalleArchivo.setUserId(bienVO.getBaseDTO().getUserId());
                        getDataGestor().create(detalleArchivo);
                    }
                }
                // Characteristic values come from a map keyed by strings. A header key such as
                // "c12" is parsed by dropping its first character, which gives characteristic 12.
                // A key containing "_d", such as "c12_d34", is a detail with characteristic 34
                // under header 12. Headers are inserted in this first pass. Details are buffered
                // and written in a second pass, because each needs the info sequence of a header
                // already inserted.
                if (bienVO.getInfoBien() != null) {
                    InformacionBienDTO infoBienDTO = new InformacionBienDTO();
                    // Holds only the header rows inserted in this call; the detail pass searches
                    // it for each detail's parent, so header rows stored earlier are never used as
                    // parents here.
                    Collection<InformacionBienDTO> infoBienCol = new ArrayList();
                    HashMap<String, Object> infoBienDetalle = new HashMap();
                    Iterator<Map.Entry<String, Object>> infosIter = bienVO.getInfoBien().entrySet().iterator();
                    while (infosIter.hasNext()) {
                        Map.Entry<String, Object> info = infosIter.next();
                        // Detail entries are only buffered in this pass. Null values and the
                        // string "false" are dropped, Boolean true is kept, Boolean false is
                        // dropped, Dates are formatted as "yyyy/MM/dd HH:mm:ss", and any other
                        // value is kept as is.
                        if (info.getKey().contains("_d")) {
                            if (info.getValue() != null && !info.getValue().equals("false")) {
                                if (info.getValue() instanceof Boolean) {
                                    if ((Boolean) info.getValue()) {
                                        infoBienDetalle.put(info.getKey(), info.getValue());
                                    }
                                } else if (info.getValue() instanceof Date) {
                                    try {
                                        // Detail dates use slashes while header dates below use
                                        // dashes, so stored header and detail dates have different
                                        // text formats. If formatting fails, the error is logged
                                        // and the detail is not buffered.
                                        SimpleDateFormat formatoHora = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                        String fecha = formatoHora.format(info.getValue());
                                        infoBienDetalle.put(info.getKey(), fecha);
                                    } catch (Exception e) {
                                        InmobiliariaLogger.LOGSIM.error("Error:",e);
                                    }
                                } else {
                                    infoBienDetalle.put(info.getKey(), info.getValue());
                                }
                            }
                        } else {
                            // A fresh DTO is created for each header so that every inserted row
                            // added to infoBienCol is a distinct object with its own generated id.
                            infoBienDTO = new InformacionBienDTO();
                            if (info.getValue() != null) {
                                // For Boolean headers only true is stored, as the text "true";
                                // false produces no row, and a null header value produces no row
                                // for any type.
                                if (info.getValue() instanceof Boolean) {
                                    if ((Boolean) info.getValue()) {
                                        infoBienDTO.setSecuencialBien(bienVO.getBaseDTO().getId().getSecuencialBien());
                                        // A key whose text after the first character is not a
                                        // number makes new Long throw NumberFormatException. That
                                        // aborts the whole method through the outer catch, after
                                        // the bien and its files were already inserted.
                                        infoBienDTO.setSecuencialCaracteristica(new Long(info.getKey().substring(1))
                                                .longValue());
                                        infoBienDTO.setValor(info.getValue().toString());
                                        infoBienDTO.getId().setCodigoCompania(
                                                bienVO.getBaseDTO().getId().getCodigoCompania());
                                        infoBienDTO.setTipoDato(InmobiliariaConstantes.CONFIGURACION_CABECERA);
                                        infoBienDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
                                        infoBienDTO.setUserId(bienVO.getBaseDTO().getUserId());
                                        getDataGestor().create(infoBienDTO);
                                        infoBienCol.add(infoBienDTO);
                                    }
                                } else {
                                    // For non-Boolean headers, a Date is formatted as "yyyy-MM-dd
                                    // HH:mm:ss" and any other value uses toString. If date
                                    // formatting fails, the value stays unset but the row is still
                                    // inserted.
                                    if (info.getValue() instanceof Date) {
                                        try {
                                            SimpleDateFormat formatoHora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            String fecha = formatoHora.format(info.getValue());
                                            infoBienDTO.setValor(fecha);
                                        } catch (Exception e) {
                                            InmobiliariaLogger.LOGSIM.error("Error:",e);
                                        }
                                    } else {
                                        infoBienDTO.setValor(info.getValue().toString());
                                    }
                                    infoBienDTO.setSecuencialBien(bienVO.getBaseDTO().getId().getSecuencialBien());
                                    infoBienDTO.setSecuencialCaracteristica(new Long(info.getKey().substring(1))
                                            .longValue());
                                    infoBienDTO.getId().setCodigoCompania(
                                            bienVO.getBaseDTO().getId().getCodigoCompania());
                                    infoBienDTO.setTipoDato(InmobiliariaConstantes.CONFIGURACION_CABECERA);
                                    infoBienDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
                                    infoBienDTO.setUserId(bienVO.getBaseDTO().getUserId());
                                    getDataGestor().create(infoBienDTO);
                                    infoBienCol.add(infoBienDTO);
                                }
                            }
                        }
                    }
                    // Second pass: each buffered detail becomes a value row of detail type plus a
                    // link row joining it to its header row. HashMap order is arbitrary, which is
                    // fine because headers are already stored.
                    infosIter = infoBienDetalle.entrySet().iterator();
                    while (infosIter.hasNext()) {
                        Map.Entry<String, Object> infoDet = infosIter.next();
                        // For "c12_d34", indexOf("d") is 4, so caracDet is "34", and caracCab is
                        // the text from index 1 up to the underscore, "12". The first "d" in the
                        // key is used, so the header part must contain no "d".
                        String caracDet = infoDet.getKey().substring(
                                infoDet.getKey().indexOf("d") + 1);
                        infoBienDTO = new InformacionBienDTO();
                        infoBienDTO.setSecuencialCaracteristica(new Long(caracDet).longValue());
                        infoBienDTO.setSecuencialBien(bienVO.getBaseDTO().getId().getSecuencialBien());
                        infoBienDTO.setValor(infoDet.getValue().toString());
                        infoBienDTO.getId().setCodigoCompania(bienVO.getBaseDTO().getId().getCodigoCompania());
                        infoBienDTO.setTipoDato(InmobiliariaConstantes.CONFIGURACION_DETALLE);
                        infoBienDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
                        infoBienDTO.setUserId(bienVO.getBaseDTO().getUserId());
                        String caracCab = infoDet.getKey().substring(1,
                                infoDet.getKey().indexOf("_"));
                        InformacionBienDetalleDTO detalleDTO = new InformacionBienDetalleDTO();
                        detalleDTO.getId().setCodigoCompania(bienVO.getBaseDTO().getId().getCodigoCompania());
                        detalleDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
                        detalleDTO.setUserId(bienVO.getBaseDTO().getUserId());
                        // Linear search over the headers inserted above. The first one whose
                        // characteristic equals caracCab supplies the parent info sequence for the
                        // link row.
                        Boolean tienePadre = Boolean.FALSE;
                        Iterator<InformacionBienDTO> infoBienCabIter = infoBienCol.iterator();
                        while (infoBienCabIter.hasNext()) {
                            InformacionBienDTO infoBienPadre = infoBienCabIter.next();

                            if (infoBienPadre.getSecuencialCaracteristica().longValue() == new Long(caracCab)
                                    .longValue()) {
                                detalleDTO.getId().setSecuencialInfoBienPadre(
                                        infoBienPadre.getId().getSecuencialInfoBien());
                                tienePadre = Boolean.TRUE;
                                break;
                            }
                        }
                        // A detail whose header was not inserted in this call is dropped without
                        // notice. That happens when the header is absent, null or Boolean false.
                        // Otherwise the value row is inserted first, because the link row needs
                        // its new sequence next to the parent's.
                        if (tienePadre) {
                            getDataGestor().create(infoBienDTO);
                            detalleDTO.getId()
                                    .setSecuencialInfoBien(infoBienDTO.getId().getSecuencialInfoBien());
                            getDataGestor().create(detalleDTO);
                        }
                    }
                }
                // Levels with a null nivel are skipped, and each stored level gets the bien's
                // sequence.
                if (bienVO.getNiveles() != null) {
                    Boolean hayNivel = Boolean.FALSE;
                    Iterator<InformacionNivelBienDTO> infoNivelIter = bienVO.getNiveles().iterator();
                    while (infoNivelIter.hasNext()) {
                        InformacionNivelBienDTO nivelDTO = infoNivelIter.next();
                        if (nivelDTO.getNivel() != null) {
                            nivelDTO.setSecuencialBien(bienVO.getBaseDTO().getId().getSecuencialBien());
                            getDataGestor().create(nivelDTO);
                            hayNivel = Boolean.TRUE;
                        }

                    }
                    // Totals are inserted only when at least one level was inserted above. A bien
                    // with no filled level therefore gets no totals even if they were supplied.
                    if (hayNivel && bienVO.getTotalNiveles() != null) {
                        Iterator<InformacionNivelBienDTO> infoNivelTotalIter = bienVO.getTotalNiveles().iterator();
                        while (infoNivelTotalIter.hasNext()) {
                            InformacionNivelBienDTO totalDTO = infoNivelTotalIter.next();
                            totalDTO.setSecuencialBien(bienVO.getBaseDTO().getId().getSecuencialBien());
                            getDataGestor().create(totalDTO);
                        }
                    }
                }
                // The bien's sequence is taken from the DTO that create filled in and returned to
                // the caller.
                secuenciaBien = bienVO.getBaseDTO().getId().getSecuencialBien();
            } catch (Exception e) {
                InmobiliariaLogger.LOGSIM.error("Error:",e);
                throw new SIMException(e);
            }
        } else {
            throw new SIMException("Existen datos que son nulos al crear el bien");
        }

        return secuenciaBien;
    }

    /**
     * {@inheritDoc}
     *
     */
	@SuppressWarnings("unchecked")
    @Override
    public void actualizarBien(BienVO bienVO, List<DefinicionArchivoDTO> listDefinicionArchivoEliminados,
            List<DefinicionArchivoDTO> listDefinicionImagenesEliminadas) throws SIMException {
        DefinicionArchivoDTO definicionImagenDTO;
        DefinicionArchivoDTO definicionArchivoDTO;
        DefinicionArchivoDetalleDTO detalleImagen;
        Collection<CaracteristicasBien> colBiensNuevas;
        Collection<CaracteristicasBien> colBiensActualizar;
        Collection<CaracteristicasBien> colBiensBorrar;
        InformacionBienDTO infoBienDTO;
        // Only the VO itself is checked. A null bien DTO fails inside the try on the first update
        // and surfaces as a wrapped SIMException, not as the null-data message.
        if (bienVO != null) {
            try {
                // The bien row is updated first; everything else in the method is keyed by its
                // existing sequence and company.
                getDataGestor().update(bienVO.getBaseDTO());
                if (bienVO.getListaImagenes() != null) {
                    Iterator<DefinicionArchivoDTO> imagenEDIter = bienVO.getListaImagenes().iterator();
                    while (imagenEDIter.hasNext()) {
                        definicionImagenDTO = imagenEDIter.next();
                        // Only images without a definition sequence are inserted. Unlike
                        // crearBien, the link's user comes from the image definition, not from the
                        // bien.
                        if (definicionImagenDTO.getId().getSecuencialDefinicionArchivo() == null) {
                            getDataGestor().create(definicionImagenDTO.getArchivoDTO());
                            definicionImagenDTO.setSecuencialArchivo(definicionImagenDTO.getArchivoDTO().getId().getSecuencialArchivo());
                            getDataGestor().create(definicionImagenDTO);
                            detalleImagen = new DefinicionArchivoDetalleDTO();
                            detalleImagen.getId().setCodigoCompania(bienVO.getBaseDTO().getId().getCodigoCompania());
                            detalleImagen.setSecuencialBien(bienVO.getBaseDTO().getId().getSecuencialBien());
                            detalleImagen.setSecuencialDefinicionArchivo(definicionImagenDTO.getId()
                                    .getSecuencialDefinicionArchivo());
                            detalleImagen.setEstado(InmobiliariaConstantes.ESTADO_ACT);
                            detalleImagen.setUserId(definicionImagenDTO.getUserId());
                            getDataGestor().create(detalleImagen);
                        }
                    }
                }
                if (bienVO.getListaArchivos() != null) {
                    Iterator<DefinicionArchivoDTO> definicionArchivoIter = bienVO.getListaArchivos().iterator();
                    while (definicionArchivoIter.hasNext()) {
                        definicionArchivoDTO = definicionArchivoIter.next();
                        // Same rule for generic files: existing definitions are skipped, new ones
                        // get a file row, a definition row and a bien link whose user is taken
                        // from the definition.
                        if (definicionArchivoDTO.getId().getSecuencialDefinicionArchivo() == null) {
                            getDataGestor().create(definicionArchivoDTO.getArchivoDTO());
                            definicionArchivoDTO.setSecuencialArchivo(definicionArchivoDTO.getArchivoDTO().getId().getSecuencialArchivo());
                            getDataGestor().create(definicionArchivoDTO);
                            DefinicionArchivoDetalleDTO detalleArchivo = new DefinicionArchivoDetalleDTO();
                            detalleArchivo.getId().setCodigoCompania(bienVO.getBaseDTO().getId().getCodigoCompania());
                            detalleArchivo.setSecuencialBien(bienVO.getBaseDTO().getId().getSecuencialBien());
                            detalleArchivo.setSecuencialDefinicionArchivo(definicionArchivoDTO.getId()
                                    .getSecuencialDefinicionArchivo());
                            detalleArchivo.setEstado(InmobiliariaConstantes.ESTADO_ACT);
                            detalleArchivo.setUserId(definicionArchivoDTO.getUserId());
                            getDataGestor().create(detalleArchivo);
                        }
                    }
                }
                // Removed files are hard-deleted: the link row found by definition sequence, then
                // the definition, then its attached ArchivoDTO, so each removed entry must carry
                // its file DTO.
                if (listDefinicionArchivoEliminados != null) {
                    Iterator<DefinicionArchivoDTO> definicionIter = listDefinicionArchivoEliminados.iterator();
                    while (definicionIter.hasNext()) {
                        DefinicionArchivoDTO defArchivoDTO = definicionIter.next();
                        DefinicionArchivoDetalleDTO defArchivoDetalletemplate = new DefinicionArchivoDetalleDTO();
                        defArchivoDetalletemplate.setSecuencialDefinicionArchivo(defArchivoDTO.getId()
                                .getSecuencialDefinicionArchivo());
                        getDataGestor().delete(getDataGestor().findUnique(defArchivoDetalletemplate));
                        getDataGestor().delete(defArchivoDTO);
                        getDataGestor().delete(defArchivoDTO.getArchivoDTO());
                    }
                }
                // Removed images go through the same three deletes in the same order as removed
                // files.
                if (listDefinicionImagenesEliminadas != null) {
                    Iterator<DefinicionArchivoDTO> definicionIter = listDefinicionImagenesEliminadas.iterator();
                    while (definicionIter.hasNext()) {
                        definicionArchivoDTO = definicionIter.next();
                        DefinicionArchivoDetalleDTO defImagenDetalleTemplate = new DefinicionArchivoDetalleDTO();
                        defImagenDetalleTemplate.setSecuencialDefinicionArchivo(definicionArchivoDTO.getId()
                                .getSecuencialDefinicionArchivo());
                        getDataGestor().delete(getDataGestor().findUnique(defImagenDetalleTemplate));
                        getDataGestor().delete(definicionArchivoDTO);
                        getDataGestor().delete(definicionArchivoDTO.getArchivoDTO());
                    }
                }
                // These three lists collect CaracteristicasBien entries for new, changed and
                // removed characteristics. Each entry holds a label, a value, and where relevant a
                // previous value and a title. They are stored on the VO just before the audit is
                // built.
                colBiensNuevas = new ArrayList<CaracteristicasBien>();
                colBiensActualizar = new ArrayList<CaracteristicasBien>();
                colBiensBorrar = new ArrayList<CaracteristicasBien>();
                if (bienVO.getInfoBien() != null) {
                    String contrato = null;
                    Boolean contratoAntiguo = Boolean.FALSE;
                    // Contract change detection runs only when both the stored info list and
                    // collectionTipoContratos are present. The code reads the first element of
                    // collectionTipoContratos as a String holding the current contract and removes
                    // it. The remaining elements are then cast to InformacionBienDTO. When the
                    // submitted value under "c" + CONTRATO differs, those rows are removed from
                    // the stored info list so the header pass cannot match them. This changes both
                    // collections the caller passed.
                    if (bienVO.getListInformacionBienDTOs() != null
                            && bienVO.getCollectionTipoContratos() != null) {
                        contrato = (String) bienVO.getCollectionTipoContratos().iterator().next();
                        bienVO.getCollectionTipoContratos().remove(contrato);
                        String nuevoContrato = (String) bienVO.getInfoBien().get(
                                "c" + InmobiliariaConstantes.CONTRATO);
                        if (nuevoContrato != null && !nuevoContrato.equals(contrato)) {
                            contratoAntiguo = Boolean.TRUE;
                            for (Object object : bienVO.getCollectionTipoContratos()) {
                                InformacionBienDTO antiguoInfoBienContrato = (InformacionBienDTO) object;
                                bienVO.getListInformacionBienDTOs().remove(antiguoInfoBienContrato);
                            }
                        }
                    }
                    // The shared DTO is replaced with a new instance for each header below, so
                    // rows added to the info list are never reused.
                    infoBienDTO = new InformacionBienDTO();
                    HashMap<String, Object> infoBienDetalle = new HashMap();
                    Iterator<Map.Entry<String, Object>> infosIter = bienVO.getInfoBien().entrySet().iterator();
                    while (infosIter.hasNext()) {
                        Map.Entry<String, Object> info = infosIter.next();
                        // Detail buffering differs from crearBien. Dates are kept as Date objects
                        // and later stored through toString. A null value does not mean nothing
                        // here; it may request removal of the stored detail.
                        if (info.getKey().contains("_d")) {
                            if (info.getValue() != null && !info.getValue().equals("false")) {
                                if (info.getValue() instanceof Boolean) {
                                    if ((Boolean) info.getValue()) {
                                        infoBienDetalle.put(info.getKey(), info.getValue());
                                    }
                                } else {
                                    infoBienDetalle.put(info.getKey(), info.getValue());
                                }
                            } else if (info.getValue() == null) {
                                // For "c12_d34", the text between the first "c" and the underscore
                                // is "12", the parent characteristic; caracDet is "34".
                                String idPadre = info.getKey().substring(info.getKey().indexOf("c") + 1, info
                                        .getKey().indexOf("_"));
                                String caracDet = info.getKey().substring(info.getKey().indexOf("d") + 1);
                                InformacionBienDTO informacionBienPadreSearch = (InformacionBienDTO) CollectionUtils
                                        .find(bienVO.getListInformacionBienDTOs(), PredicateUtils
                                                .transformedPredicate(
                                                        new GetInvokerTransformer("secuencialCaracteristica"),
                                                        PredicateUtils.equalPredicate(new Long(idPadre))));
                                if (informacionBienPadreSearch != null
                                        && informacionBienPadreSearch.getInformacionBienCol() != null) {
                                    InformacionBienDetalleDTO informacionBienDetalleSearch = (InformacionBienDetalleDTO) CollectionUtils
                                            .find(informacionBienPadreSearch.getInformacionBienCol(), PredicateUtils
                                                    .transformedPredicate(
                                                            new GetInvokerTransformer(
                                                                    "informacionBienDTO.caracteristicaBienDTO.id.secuenciaCaracteristica"),
                                                            PredicateUtils
                                                                    .equalPredicate(new Long(caracDet))));
                                    if (informacionBienDetalleSearch != null) {
                                        if (info.getValue() == null
                                                && informacionBienDetalleSearch.getInformacionBienDTO().getValor() != null) {
                                            infoBienDetalle.put(info.getKey(), info.getValue());
                                        }
                                    }
                                }
                            }
                        } else {
                            // Header entries: a new DTO is prepared for the case where the
                            // characteristic has no stored row yet.
                            infoBienDTO = new InformacionBienDTO();
                            if (info.getValue() != null) {
                                if (info.getValue() instanceof Boolean) {
                                    // A Boolean true header updates an existing row only when the
                                    // stored text differs from "true" ignoring case, so a stored
                                    // "TRUE" counts as unchanged. When no stored row exists, one
                                    // is inserted and appended to the info list so the detail pass
                                    // can find it as a parent.
                                    if ((Boolean) info.getValue()) {
                                        if (bienVO.getListInformacionBienDTOs() != null) {
                                            InformacionBienDTO infoBienSearchDTO = (InformacionBienDTO) CollectionUtils
                                                    .find(bienVO.getListInformacionBienDTOs(),
                                                            PredicateUtils.transformedPredicate(
                                                                    new GetInvokerTransformer(
                                                                            "secuencialCaracteristica"),
                                                                    PredicateUtils.equalPredicate(new Long(
                                                                            info.getKey().substring(1)))));
                                            if (infoBienSearchDTO != null) {
                                                if (!infoBienSearchDTO.getValor().toLowerCase()
                                                        .equals(info.getValue().toString().toLowerCase())) {
                                                    CaracteristicasBien carBienActualizar = new CaracteristicasBien();
                                                    // The previous value must be read before setValor
                                                    // changes the DTO, or the audit entry would record
                                                    // the new value twice.
                                                    carBienActualizar.setValorAnterior(infoBienSearchDTO.getValor());
                                                    infoBienSearchDTO.setValor(info.getValue().toString());
                                                    getDataGestor().update(infoBienSearchDTO);
                                                    carBienActualizar.setValor(infoBienSearchDTO.getValor());
                                                    carBienActualizar.setEtiqueta(infoBienSearchDTO
                                                            .getCaracteristicaBienDTO().getEtiqueta());
                                                    colBiensActualizar.add(carBienActualizar);
                                                    InmobiliariaLogger.LOGSIM.info("Se actualizara la caracteristicas {}",
                                                            infoBienSearchDTO.getCaracteristicaBienDTO()
                                                                    .getEtiqueta());
                                                    InmobiliariaLogger.LOGSIM.info("Con el valor {}", infoBienSearchDTO
                                                            .getValor());
                                                }
                                            } else {
                                                infoBienDTO.setSecuencialBien(bienVO.getBaseDTO().getId()
                                                        .getSecuencialBien());
                                                infoBienDTO.setSecuencialCaracteristica(new Long(info.getKey()
                                                        .substring(1)).longValue());
                                                infoBienDTO.setValor(info.getValue().toString());
                                                infoBienDTO.getId().setCodigoCompania(
                                                        bienVO.getBaseDTO().getId().getCodigoCompania());
                                                infoBienDTO.setTipoDato(InmobiliariaConstantes.CONFIGURACION_CABECERA);
                                                infoBienDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
                                                infoBienDTO.setUserId(bienVO.getBaseDTO().getUserId());
                                                getDataGestor().create(infoBienDTO);
                                                InmobiliariaLogger.LOGSIM.info("Se creara la caracteristicas {}",
                                                        new Long(info.getKey().substring(1)).longValue());
                                                InmobiliariaLogger.LOGSIM.info("Con el valor {}", info.getValue());
                                                // For a newly inserted header, the recorded label is
                                                // the characteristic sequence as text, not a
                                                // caption; the title stays unset.
                                                CaracteristicasBien carBienNueva = new CaracteristicasBien();
                                                carBienNueva.setValor(infoBienDTO.getValor());
                                                carBienNueva.setEtiqueta(infoBienDTO.getSecuencialCaracteristica()
                                                        .toString());
                                                colBiensNuevas.add(carBienNueva);
                                                if (bienVO.getListInformacionBienDTOs() == null) {
                                                    bienVO.setListInformacionBienDTOs(new ArrayList<>());
                                                }
                                                bienVO.getListInformacionBienDTOs().add(infoBienDTO);
                                            }
                                        } else {
                                            // When the VO has no stored info list, nothing can
                                            // match, so the header is inserted directly and a new
                                            // list is created to hold it for the detail pass.
                                            infoBienDTO.setSecuencialBien(bienVO.getBaseDTO().getId()
                                                    .getSecuencialBien());
                                            infoBienDTO.setSecuencialCaracteristica(new Long(info.getKey()
                                                    .substring(1)).longValue());
                                            infoBienDTO.setValor(info.getValue().toString());
                                            infoBienDTO.getId().setCodigoCompania(
                                                    bienVO.getBaseDTO().getId().getCodigoCompania());
                                            infoBienDTO.setTipoDato(InmobiliariaConstantes.CONFIGURACION_CABECERA);
                                            infoBienDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
                                            infoBienDTO.setUserId(bienVO.getBaseDTO().getUserId());
                                            getDataGestor().create(infoBienDTO);
                                            CaracteristicasBien carBienNueva = new CaracteristicasBien();
                                            carBienNueva.setValor(infoBienDTO.getValor());
                                            carBienNueva.setEtiqueta(infoBienDTO.getSecuencialCaracteristica()
                                                    .toString());
                                            colBiensNuevas.add(carBienNueva);
                                            InmobiliariaLogger.LOGSIM.info("Se creara la caracteristicas {}",
                                                    new Long(info.getKey().substring(1)));
                                            InmobiliariaLogger.LOGSIM.info("Con el valor {}", info.getValue());
                                            if (bienVO.getListInformacionBienDTOs() == null) {
                                                bienVO.setListInformacionBienDTOs(new ArrayList<>());
                                            }
                                            bienVO.getListInformacionBienDTOs().add(infoBienDTO);
                                        }
                                    } else {
                                        // A Boolean false header soft-deletes the stored row and
                                        // each of its details, both the link row and the detail's
                                        // value row, and records every one as removed. Detail
                                        // entries take the header's label as their title. If no
                                        // stored row exists, nothing is written.
                                        if (bienVO.getListInformacionBienDTOs() != null) {
                                            InformacionBienDTO infoBienSearchDTO = (InformacionBienDTO) CollectionUtils
                                                    .find(bienVO.getListInformacionBienDTOs(), PredicateUtils
                                                            .transformedPredicate(new GetInvokerTransformer(
                                                                    "secuencialCaracteristica"), PredicateUtils
                                                                    .equalPredicate(new Long(info.getKey()
                                                                            .substring(1)))));
                                            if (infoBienSearchDTO != null) {
                                                infoBienSearchDTO.setEstado(InmobiliariaConstantes.ESTADO_INA);
                                                getDataGestor().update(infoBienSearchDTO);
                                                CaracteristicasBien caBienBorrar = new CaracteristicasBien();
                                                caBienBorrar.setValor(infoBienSearchDTO.getValor());
                                                caBienBorrar.setEtiqueta(infoBienSearchDTO.getCaracteristicaBienDTO()
                                                        .getEtiqueta());
                                                colBiensBorrar.add(caBienBorrar);
                                                InmobiliariaLogger.LOGSIM.info("Se a inactivado {}",
                                                        infoBienSearchDTO.getCaracteristicaBienDTO().getEtiqueta());
                                                if (infoBienSearchDTO.getInformacionBienCol() != null) {
                                                    Iterator<InformacionBienDetalleDTO> infoBienDetelleIter = infoBienSearchDTO
                                                            .getInformacionBienCol().iterator();
                                                    while (infoBienDetelleIter.hasNext()) {
                                                        InformacionBienDetalleDTO informacionBienDetalleDTO = infoBienDetelleIter
                                                                .next();
                                                        informacionBienDetalleDTO
                                                                .setEstado(InmobiliariaConstantes.ESTADO_INA);
                                                        informacionBienDetalleDTO.getInformacionBienDTO()
                                                                .setEstado(InmobiliariaConstantes.ESTADO_INA);
                                                        getDataGestor().update(informacionBienDetalleDTO);
                                                        getDataGestor().update(
                                                                informacionBienDetalleDTO.getInformacionBienDTO());
                                                        caBienBorrar = new CaracteristicasBien();
                                                        caBienBorrar.setValor(informacionBienDetalleDTO
                                                                .getInformacionBienDTO().getValor());
                                                        caBienBorrar.setEtiqueta(informacionBienDetalleDTO
                                                                .getInformacionBienDTO().getCaracteristicaBienDTO()
                                                                .getEtiqueta());
                                                        caBienBorrar.setTitulo(infoBienSearchDTO
                                                                .getCaracteristicaBienDTO().getEtiqueta());
                                                        colBiensBorrar.add(caBienBorrar);
                                                        InmobiliariaLogger.LOGSIM.info("Se a inactivado {}",
                                                                informacionBienDetalleDTO.getInformacionBienDTO()
                                                                        .getCaracteristicaBienDTO().getEtiqueta());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Any other non-null value: when a stored row exists, a Date
                                    // is first formatted as "yyyy-MM-dd HH:mm:ss" and written back
                                    // through the map entry. That replaces the Date in the
                                    // caller's map with its text. The two values are then compared
                                    // ignoring case, and only a difference causes an update.
                                    if (bienVO.getListInformacionBienDTOs() != null) {
                                        InformacionBienDTO infoBienSearchDTO = (InformacionBienDTO) CollectionUtils
                                                .find(bienVO.getListInformacionBienDTOs(), PredicateUtils
                                                        .transformedPredicate(new GetInvokerTransformer(
                                                                "secuencialCaracteristica"), PredicateUtils
                                                                .equalPredicate(new Long(info.getKey().substring(1)))));
                                        if (infoBienSearchDTO != null) {
                                            InmobiliariaLogger.LOGSIM.info("{}", infoBienSearchDTO
                                                    .getCaracteristicaBienDTO().getEtiqueta());
                                            InmobiliariaLogger.LOGSIM.info("Antigua Valor: {}", infoBienSearchDTO
                                                    .getValor());
                                            if (info.getValue() instanceof Date) {
                                                try {
                                                    SimpleDateFormat formatoHora = new SimpleDateFormat(
                                                            "yyyy-MM-dd HH:mm:ss");
                                                    String fecha = formatoHora.format(info.getValue());
                                                    info.setValue(fecha);
                                                } catch (Exception e) {
                                                    InmobiliariaLogger.LOGSIM.error("Error:",e);
                                                }
                                            }
                                            if (!infoBienSearchDTO.getValor().toLowerCase()
                                                    .equals(info.getValue().toString().toLowerCase())) {
                                                CaracteristicasBien carBienActualizar = new CaracteristicasBien();
                                                carBienActualizar.setValorAnterior(infoBienSearchDTO.getValor());
                                                infoBienSearchDTO.setValor(info.getValue().toString());
                                                getDataGestor().update(infoBienSearchDTO);
                                                carBienActualizar.setValor(info.getValue().toString());
                                                carBienActualizar.setEtiqueta(infoBienSearchDTO
                                                        .getCaracteristicaBienDTO().getEtiqueta());
                                                colBiensActualizar.add(carBienActualizar);
                                                // The old contract rows left in
                                                // collectionTipoContratos are inactivated only under
                                                // four conditions: a contract change was detected
                                                // above, this header is the contract characteristic,
                                                // its value actually changed, and its characteristic
                                                // label differs from the old contract text. Each
                                                // such row is updated and recorded as removed.
                                                if (contrato != null
                                                        && contratoAntiguo
                                                        && infoBienSearchDTO.getSecuencialCaracteristica().equals(
                                                                InmobiliariaConstantes.CONTRATO)
                                                        && !contrato.equals(infoBienSearchDTO
                                                                .getCaracteristicaBienDTO().getEtiqueta())) {
                                                    for (Object object : bienVO.getCollectionTipoContratos()) {
                                                        InformacionBienDTO antiguoInfoBienContrato = (InformacionBienDTO) object;
                                                        antiguoInfoBienContrato
                                                                .setEstado(InmobiliariaConstantes.ESTADO_INA);
                                                        getDataGestor().update(antiguoInfoBienContrato);
                                                        CaracteristicasBien caBienBorrar = new CaracteristicasBien();
                                                        caBienBorrar.setValor(antiguoInfoBienContrato.getValor());
                                                        caBienBorrar.setEtiqueta(antiguoInfoBienContrato
                                                                .getCaracteristicaBienDTO().getEtiqueta());
                                                        colBiensBorrar.add(caBienBorrar);
                                                        InmobiliariaLogger.LOGSIM.info("Se borro {}",
                                                                antiguoInfoBienContrato.getCaracteristicaBienDTO()
                                                                        .getEtiqueta());
                                                        InmobiliariaLogger.LOGSIM.info("Con el valor {}",
                                                                antiguoInfoBienContrato.getValor());
                                                    }
                                                }
                                                InmobiliariaLogger.LOGSIM.info("Se va actualizar: {}", infoBienSearchDTO
                                                        .getCaracteristicaBienDTO().getEtiqueta());
                                                InmobiliariaLogger.LOGSIM.info("Actualizar: {}", infoBienSearchDTO
                                                        .getValor());
                                            }
                                        } else {
                                            // No stored row for this characteristic: the value is
                                            // formatted as in crearBien and a new header row is
                                            // inserted, recorded as new, and appended to the info
                                            // list.
                                            if (info.getValue() instanceof Date) {
                                                try {
                                                    SimpleDateFormat formatoHora = new SimpleDateFormat(
                                                            "yyyy-MM-dd HH:mm:ss");
                                                    String fecha = formatoHora.format(info.getValue());
                                                    infoBienDTO.setValor(fecha);
                                                } catch (Exception e) {
                                                    InmobiliariaLogger.LOGSIM.error("Error:",e);
                                                }
                                            } else {
                                                infoBienDTO.setValor(info.getValue().toString());
                                            }
                                            infoBienDTO.setSecuencialBien(bienVO.getBaseDTO().getId().getSecuencialBien());
                                            infoBienDTO.setSecuencialCaracteristica(new Long(info.getKey().substring(1))
                                                    .longValue());
                                            infoBienDTO.getId().setCodigoCompania(
                                                    bienVO.getBaseDTO().getId().getCodigoCompania());
                                            infoBienDTO.setTipoDato(InmobiliariaConstantes.CONFIGURACION_CABECERA);
                                            infoBienDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
                                            infoBienDTO.setUserId(bienVO.getBaseDTO().getUserId());
                                            getDataGestor().create(infoBienDTO);
                                            CaracteristicasBien carBienNueva = new CaracteristicasBien();
                                            carBienNueva.setValor(infoBienDTO.getValor());
                                            carBienNueva.setEtiqueta(infoBienDTO.getSecuencialCaracteristica().toString());
                                            colBiensNuevas.add(carBienNueva);
                                            if (bienVO.getListInformacionBienDTOs() == null) {
                                                bienVO.setListInformacionBienDTOs(new ArrayList<>());
                                            }
                                            bienVO.getListInformacionBienDTOs().add(infoBienDTO);
                                            InmobiliariaLogger.LOGSIM.info("Se creo la caracteristicas {}",
                                                    new Long(info.getKey().substring(1)));
                                            InmobiliariaLogger.LOGSIM.info("Con el valor {}", infoBienDTO.getValor());
                                        }
                                    } else {
                                        // Without a stored info list, the header is inserted the
                                        // same way, and the list is created so that later detail
                                        // lookups can see it.
                                        if (info.getValue() instanceof Date) {
                                            try {
                                                SimpleDateFormat formatoHora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                String fecha = formatoHora.format(info.getValue());
                                                infoBienDTO.setValor(fecha);
                                            } catch (Exception e) {
                                                InmobiliariaLogger.LOGSIM.error("Error:",e);
                                            }
                                        } else {
                                            infoBienDTO.setValor(info.getValue().toString());
                                        }
                                        infoBienDTO.setSecuencialBien(bienVO.getBaseDTO().getId().getSecuencialBien());
                                        infoBienDTO.setSecuencialCaracteristica(new Long(info.getKey().substring(1))
                                                .longValue());
                                        infoBienDTO.getId().setCodigoCompania(
                                                bienVO.getBaseDTO().getId().getCodigoCompania());
                                        infoBienDTO.setTipoDato(InmobiliariaConstantes.CONFIGURACION_CABECERA);
                                        infoBienDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
                                        infoBienDTO.setUserId(bienVO.getBaseDTO().getUserId());
                                        getDataGestor().create(infoBienDTO);
                                        CaracteristicasBien carBienNueva = new CaracteristicasBien();
                                        carBienNueva.setValor(infoBienDTO.getValor());
                                        carBienNueva.setEtiqueta(infoBienDTO.getSecuencialCaracteristica().toString());
                                        colBiensNuevas.add(carBienNueva);
                                        if (bienVO.getListInformacionBienDTOs() == null) {
                                            bienVO.setListInformacionBienDTOs(new ArrayList<>());
                                        }
                                        bienVO.getListInformacionBienDTOs().add(infoBienDTO);
                                        InmobiliariaLogger.LOGSIM.info("Se creo la caracteristicas {}",
                                                new Long(info.getKey().substring(1)));
                                        InmobiliariaLogger.LOGSIM.info("Con el valor {}", infoBienDTO.getValor());
                                    }
                                }
                            }
                        }
                    }
                    // Second pass over the buffered details: each detail is matched against its
                    // stored header and existing detail. The result is an inactivation, an update,
                    // a new detail, or nothing.
                    infosIter = infoBienDetalle.entrySet().iterator();
                    while (infosIter.hasNext()) {
                        Map.Entry<String, Object> infoDet = infosIter.next();
                        String caracDet = infoDet.getKey().substring(
                                infoDet.getKey().indexOf("d") + 1);
                        String idPadre = infoDet.getKey().substring(
                                infoDet.getKey().indexOf("c") + 1, infoDet.getKey().indexOf("_"));
                        // The parent header is searched in the stored info list, which by now
                        // includes the headers inserted above. CollectionUtils.find returns null
                        // for a null list, which leads to the final branch, and that branch also
                        // requires a list.
                        InformacionBienDTO informacionBienPadreSearch = (InformacionBienDTO) CollectionUtils.find(
                                bienVO.getListInformacionBienDTOs(), PredicateUtils.transformedPredicate(
                                        new GetInvokerTransformer("secuencialCaracteristica"), PredicateUtils
                                                .equalPredicate(new Long(idPadre))));
                        if (informacionBienPadreSearch != null) {
                            if (informacionBienPadreSearch.getInformacionBienCol() != null) {
                                InformacionBienDetalleDTO informacionBienDetalleSearch = (InformacionBienDetalleDTO) CollectionUtils
                                        .find(informacionBienPadreSearch.getInformacionBienCol(), PredicateUtils
                                                .transformedPredicate(
                                                        new GetInvokerTransformer(
                                                                "informacionBienDTO.caracteristicaBienDTO.id.secuenciaCaracteristica"),
                                                        PredicateUtils.equalPredicate(new Long(caracDet))));
                                if (informacionBienDetalleSearch != null) {
                                    // A buffered null reaches this point only when the first pass
                                    // found this stored detail with a non-null value, so it takes
                                    // the inactivation branch. Non-null values are compared
                                    // case-sensitively, unlike headers, and only a difference
                                    // updates the stored value.
                                    if (infoDet.getValue() == null
                                            && informacionBienDetalleSearch.getInformacionBienDTO().getValor() != null) {
                                        informacionBienDetalleSearch.getInformacionBienDTO().setEstado(
                                                InmobiliariaConstantes.ESTADO_INA);
                                        getDataGestor().update(
                                                informacionBienDetalleSearch.getInformacionBienDTO());
                                        CaracteristicasBien carBienDetalleDEL = new CaracteristicasBien();
                                        carBienDetalleDEL.setValor(informacionBienDetalleSearch
                                                .getInformacionBienDTO().getValor());
                                        carBienDetalleDEL.setEtiqueta(informacionBienDetalleSearch
                                                .getInformacionBienDTO().getCaracteristicaBienDTO().getEtiqueta());
                                        carBienDetalleDEL.setTitulo(informacionBienPadreSearch
                                                .getCaracteristicaBienDTO().getEtiqueta());
                                        colBiensBorrar.add(carBienDetalleDEL);
                                        InmobiliariaLogger.LOGSIM.info("Se actulizara {}", informacionBienDetalleSearch
                                                .getInformacionBienDTO().getCaracteristicaBienDTO().getEtiqueta());
                                        InmobiliariaLogger.LOGSIM.info("Valor {}", informacionBienDetalleSearch
                                                .getInformacionBienDTO().getValor());
                                    } else if (!infoDet.getValue().toString()
                                            .equals(informacionBienDetalleSearch.getInformacionBienDTO().getValor())) {
                                        CaracteristicasBien carBienDetalleACT = new CaracteristicasBien();
                                        carBienDetalleACT.setValorAnterior(informacionBienDetalleSearch
                                                .getInformacionBienDTO().getValor());
                                        informacionBienDetalleSearch.getInformacionBienDTO().setValor(
                                                infoDet.getValue().toString());
                                        getDataGestor().update(
                                                informacionBienDetalleSearch.getInformacionBienDTO());
                                        carBienDetalleACT.setValor(infoDet.getValue().toString());
                                        carBienDetalleACT.setEtiqueta(informacionBienDetalleSearch
                                                .getInformacionBienDTO().getCaracteristicaBienDTO().getEtiqueta());
                                        carBienDetalleACT.setTitulo(informacionBienPadreSearch
                                                .getCaracteristicaBienDTO().getEtiqueta());
                                        colBiensActualizar.add(carBienDetalleACT);
                                        InmobiliariaLogger.LOGSIM.info("Se actulizara {}", informacionBienDetalleSearch
                                                .getInformacionBienDTO().getCaracteristicaBienDTO().getEtiqueta());
                                        InmobiliariaLogger.LOGSIM.info("Valor {}", informacionBienDetalleSearch
                                                .getInformacionBienDTO().getValor());
                                    }
                                } else {
                                    // The header exists but has no detail for this characteristic.
                                    // The parent is searched again by caracCab in the info list,
                                    // and only when it is found are the value row and then its
                                    // link row inserted. The new entry takes the parent's label as
                                    // its title.
                                    InmobiliariaLogger.LOGSIM.info("Se crea un nuevo detalle");
                                    infoBienDTO = new InformacionBienDTO();
                                    infoBienDTO.setSecuencialCaracteristica(new Long(caracDet).longValue());
                                    infoBienDTO.setSecuencialBien(bienVO.getBaseDTO().getId().getSecuencialBien());
                                    infoBienDTO.setValor(infoDet.getValue().toString());
                                    infoBienDTO.getId().setCodigoCompania(
                                            bienVO.getBaseDTO().getId().getCodigoCompania());
                                    infoBienDTO.setTipoDato(InmobiliariaConstantes.CONFIGURACION_DETALLE);
                                    infoBienDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
                                    infoBienDTO.setUserId(bienVO.getBaseDTO().getUserId());
                                    InmobiliariaLogger.LOGSIM.info("Caracteristica {}",
                                            infoBienDTO.getSecuencialCaracteristica());
                                    InmobiliariaLogger.LOGSIM.info("valor {}", infoBienDTO.getValor());
                                    String caracCab = infoDet.getKey().substring(1,
                                            infoDet.getKey().indexOf("_"));
                                    InformacionBienDetalleDTO detalleDTO = new InformacionBienDetalleDTO();
                                    detalleDTO.getId().setCodigoCompania(
                                            bienVO.getBaseDTO().getId().getCodigoCompania());
                                    detalleDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
                                    detalleDTO.setUserId(bienVO.getBaseDTO().getUserId());
                                    Boolean tienePadre = Boolean.FALSE;
                                    Iterator<InformacionBienDTO> infoBienCabIter = bienVO
                                            .getListInformacionBienDTOs().iterator();
                                    while (infoBienCabIter.hasNext()) {
                                        InformacionBienDTO infoBienPadre = infoBienCabIter.next();

                                        if (infoBienPadre.getSecuencialCaracteristica().longValue() == new Long(
                                                caracCab).longValue()) {
                                            detalleDTO.getId().setSecuencialInfoBienPadre(
                                                    infoBienPadre.getId().getSecuencialInfoBien());
                                            tienePadre = Boolean.TRUE;
                                            break;
                                        }
                                    }
                                    if (tienePadre) {
                                        getDataGestor().create(infoBienDTO);
                                        CaracteristicasBien carBienNueva = new CaracteristicasBien();
                                        carBienNueva.setValor(infoBienDTO.getValor());
                                        carBienNueva.setEtiqueta(infoBienDTO.getSecuencialCaracteristica()
                                                .toString());
                                        carBienNueva.setTitulo(informacionBienPadreSearch
                                                .getCaracteristicaBienDTO().getEtiqueta());
                                        colBiensNuevas.add(carBienNueva);
                                        detalleDTO.getId().setSecuencialInfoBien(
                                                infoBienDTO.getId().getSecuencialInfoBien());
                                        getDataGestor().create(detalleDTO);
                                    }
                                }
                            } else {
                                // The header has no detail collection at all. A detail is created
                                // the same way, and the matched parent is also kept on the link
                                // DTO so the audit title can be read from it.
                                InmobiliariaLogger.LOGSIM.info("Se crea un nuevo detalle");
                                infoBienDTO = new InformacionBienDTO();
                                infoBienDTO.setSecuencialCaracteristica(new Long(caracDet).longValue());
                                infoBienDTO.setSecuencialBien(bienVO.getBaseDTO().getId().getSecuencialBien());
                                infoBienDTO.setValor(infoDet.getValue().toString());
                                infoBienDTO.getId().setCodigoCompania(
                                        bienVO.getBaseDTO().getId().getCodigoCompania());
                                infoBienDTO.setTipoDato(InmobiliariaConstantes.CONFIGURACION_DETALLE);
                                infoBienDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
                                infoBienDTO.setUserId(bienVO.getBaseDTO().getUserId());
                                InmobiliariaLogger.LOGSIM.info("Caracteristica {}", infoBienDTO
                                        .getSecuencialCaracteristica());
                                InmobiliariaLogger.LOGSIM.info("valor {}", infoBienDTO.getValor());
                                String caracCab = infoDet.getKey().substring(1,
                                        infoDet.getKey().indexOf("_"));
                                InformacionBienDetalleDTO detalleDTO = new InformacionBienDetalleDTO();
                                detalleDTO.getId().setCodigoCompania(
                                        bienVO.getBaseDTO().getId().getCodigoCompania());
                                detalleDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
                                detalleDTO.setUserId(bienVO.getBaseDTO().getUserId());
                                Boolean tienePadre = Boolean.FALSE;
                                Iterator<InformacionBienDTO> infoBienCabIter = bienVO.getListInformacionBienDTOs()
                                        .iterator();
                                while (infoBienCabIter.hasNext()) {
                                    InformacionBienDTO infoBienPadre = infoBienCabIter.next();

                                    if (infoBienPadre.getSecuencialCaracteristica().longValue() == new Long(caracCab)
                                            .longValue()) {
                                        detalleDTO.getId().setSecuencialInfoBienPadre(
                                                infoBienPadre.getId().getSecuencialInfoBien());
                                        detalleDTO.setInformacionBienPadreDTO(infoBienPadre);
                                        tienePadre = Boolean.TRUE;
                                        break;
                                    }
                                }
                                if (tienePadre) {
                                    getDataGestor().create(infoBienDTO);
                                    CaracteristicasBien carBienNueva = new CaracteristicasBien();
                                    carBienNueva.setValor(infoBienDTO.getValor());
                                    carBienNueva.setEtiqueta(infoBienDTO.getSecuencialCaracteristica().toString());
                                    // This title is replaced by the next statement. The recorded
                                    // title ends up as the parent's characteristic sequence as
                                    // text, not the parent's label used in the other branches.
                                    carBienNueva.setTitulo(infoBienDTO.getId().getSecuencialInfoBien().toString());
                                    carBienNueva.setTitulo(detalleDTO.getInformacionBienPadreDTO()
                                            .getSecuencialCaracteristica().toString());
                                    colBiensNuevas.add(carBienNueva);
                                    detalleDTO.getId().setSecuencialInfoBien(
                                            infoBienDTO.getId().getSecuencialInfoBien());
                                    getDataGestor().create(detalleDTO);
                                }
                            }
                        } else if (bienVO.getListInformacionBienDTOs() != null) {
                            InmobiliariaLogger.LOGSIM.info("Se crea un nuevo detalle");
                            infoBienDTO = new InformacionBienDTO();
                            infoBienDTO.setSecuencialCaracteristica(new Long(caracDet).longValue());
                            infoBienDTO.setSecuencialBien(bienVO.getBaseDTO().getId().getSecuencialBien());
                            infoBienDTO.setValor(infoDet.getValue().toString());
                            infoBienDTO.getId().setCodigoCompania(
                                    bienVO.getBaseDTO().getId().getCodigoCompania());
                            infoBienDTO.setTipoDato(InmobiliariaConstantes.CONFIGURACION_DETALLE);
                            infoBienDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
                            infoBienDTO.setUserId(bienVO.getBaseDTO().getUserId());
                            InmobiliariaLogger.LOGSIM.info("Caracteristica {}", infoBienDTO
                                    .getSecuencialCaracteristica());
                            InmobiliariaLogger.LOGSIM.info("valor {}", infoBienDTO.getValor());
                            String caracCab = infoDet.getKey().substring(1,
                                    infoDet.getKey().indexOf("_"));
                            InformacionBienDetalleDTO detalleDTO = new InformacionBienDetalleDTO();
                            detalleDTO.getId().setCodigoCompania(
                                    bienVO.getBaseDTO().getId().getCodigoCompania());
                            detalleDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
                            detalleDTO.setUserId(bienVO.getBaseDTO().getUserId());
                            Boolean tienePadre = Boolean.FALSE;
                            Iterator<InformacionBienDTO> infoBienCabIter = bienVO.getListInformacionBienDTOs()
                                    .iterator();
                            while (infoBienCabIter.hasNext()) {
                                InformacionBienDTO infoBienPadre = infoBienCabIter.next();

                                if (infoBienPadre.getSecuencialCaracteristica().longValue() == new Long(
                                        caracCab).longValue()) {
                                    detalleDTO.getId().setSecuencialInfoBienPadre(
                                            infoBienPadre.getId().getSecuencialInfoBien());
                                    detalleDTO.setInformacionBienPadreDTO(infoBienPadre);
                                    tienePadre = Boolean.TRUE;
                                    break;
                                }
                            }
                            if (tienePadre) {
                                getDataGestor().create(infoBienDTO);
                                CaracteristicasBien carBienNueva = new CaracteristicasBien();
                                carBienNueva.setValor(infoBienDTO.getValor());
                                carBienNueva.setEtiqueta(infoBienDTO.getSecuencialCaracteristica().toString());
                                carBienNueva.setTitulo(detalleDTO.getInformacionBienPadreDTO()
                                        .getCaracteristicaBienDTO().getEtiqueta());
                                colBiensNuevas.add(carBienNueva);
                                detalleDTO.getId()
                                        .setSecuencialInfoBien(infoBienDTO.getId().getSecuencialInfoBien());
                                getDataGestor().create(detalleDTO);
                            }
                        }
                    }
                }
                // The collected changes are placed on the VO now because crearLogAuditoriaBien,
                // called at the end, builds the audit text from them.
                bienVO.setColCaractBienActualizar(colBiensActualizar);
                bienVO.setColCaractBienBorrar(colBiensBorrar);
                bienVO.setColCaractBienNuevas(colBiensNuevas);
                // Level changes run only when the VO carries levels. A level with a null id is
                // inserted and listed as new. One with an id is updated and listed as edited.
                // Levels with a null nivel are ignored.
                if (bienVO.getNiveles() != null) {
                    // The removed-level list is created up front, because the removal loop below
                    // appends to it without checking.
                    if(bienVO.getListNivelesBorrados() == null){
                        bienVO.setListNivelesBorrados(new ArrayList<InformacionNivelBienDTO>());
                    }
                    Boolean hayNivel = Boolean.FALSE;
                    Iterator<InformacionNivelBienDTO> infoNivelIter = bienVO.getNiveles().iterator();
                    while (infoNivelIter.hasNext()) {
                        InformacionNivelBienDTO nivelDTO = infoNivelIter.next();
                        if (nivelDTO.getNivel() != null) {
                            if (nivelDTO.getId().getSecuencialInfoNivelBien() == null) {
                                nivelDTO.setSecuencialBien(bienVO.getBaseDTO().getId().getSecuencialBien());
                                getDataGestor().create(nivelDTO);
                                InmobiliariaLogger.LOGSIM.info("Se creo el nivel {}", nivelDTO.getNivel());
                                if(bienVO.getListNivelesNuevos() == null){
                                    bienVO.setListNivelesNuevos(new ArrayList<InformacionNivelBienDTO>());
                                }
                                bienVO.getListNivelesNuevos().add(nivelDTO);
                                hayNivel = Boolean.TRUE;
                            } else {
                                getDataGestor().update(nivelDTO);
                                InmobiliariaLogger.LOGSIM.info("Se actualizo el nivel {}", nivelDTO.getNivel());
                                if(bienVO.getListNivEdit() == null){
                                    bienVO.setListNivEdit(new ArrayList<InformacionNivelBienDTO>());
                                }
                                bienVO.getListNivEdit().add(nivelDTO);
                                hayNivel = Boolean.TRUE;
                            }
                        }

                    }
                    // Totals are processed only if some level with a nivel was inserted or
                    // updated. Each total is likewise inserted or updated according to whether it
                    // already has an id.
                    if (hayNivel && bienVO.getTotalNiveles() != null) {
                        Iterator<InformacionNivelBienDTO> infoNivelTotalIter = bienVO.getTotalNiveles().iterator();
                        while (infoNivelTotalIter.hasNext()) {
                            InformacionNivelBienDTO totalDTO = infoNivelTotalIter.next();
                            if (totalDTO.getId().getSecuencialInfoNivelBien() == null) {
                                totalDTO.setSecuencialBien(bienVO.getBaseDTO().getId().getSecuencialBien());
                                getDataGestor().create(totalDTO);
                                InmobiliariaLogger.LOGSIM.info("Se creo el total {}", totalDTO.getNivel());
                                if(bienVO.getListNivelesNuevos() == null){
                                    bienVO.setListNivelesNuevos(new ArrayList<InformacionNivelBienDTO>());
                                }
                                bienVO.getListNivelesNuevos().add(totalDTO);
                            } else {
                                getDataGestor().update(totalDTO);
                                InmobiliariaLogger.LOGSIM.info("Se actualizo el total {}", totalDTO.getNivel());
                                if(bienVO.getListNivEdit() == null){
                                    bienVO.setListNivEdit(new ArrayList<InformacionNivelBienDTO>());
                                }
                                bienVO.getListNivEdit().add(totalDTO);
                            }
                        }
                    }
                    // Removed levels are soft-deleted by setting them inactive and are listed for
                    // the audit; this runs only inside the levels branch, so removals are ignored
                    // when getNiveles is null.
                    if (bienVO.getNivelesEliminados() != null && bienVO.getNivelesEliminados().size() > 0) {
                        Iterator<InformacionNivelBienDTO> infoNivelBorrarIter = bienVO.getNivelesEliminados().iterator();
                        while (infoNivelBorrarIter.hasNext()) {
                            InformacionNivelBienDTO nivelBorrar = infoNivelBorrarIter.next();
                            nivelBorrar.setEstado(InmobiliariaConstantes.ESTADO_INA);
                            getDataGestor().update(nivelBorrar);
                            bienVO.getListNivelesBorrados().add(nivelBorrar);
                        }
                    }

                }
                // The audit is built after all writes so that the change lists and level lists are
                // complete. An audit failure is wrapped like any other error.
                crearLogAuditoriaBien(bienVO);
            } catch (Exception e) {
                InmobiliariaLogger.LOGSIM.error("Error:",e);
                throw new SIMException(e);
            }
        } else {
            throw new SIMException("Existen datos que son nulos al actualizar el bien");
        }
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public String obtenerOperacionBien(Long operacionBien) throws SIMException {
        // Looks up a catalog value by its code within the OPERACION_BIEN catalog type and returns
        // its name. Any exception, including one raised while reading the name, is logged by
        // message only and turned into a null return, so a missing value and a failure look the
        // same. The sibling lookups throw instead.
        CatalogoValorDTO operacionBienCatalgo;
        try {
            operacionBienCatalgo = new CatalogoValorDTO();
            operacionBienCatalgo.getId().setCodigoValorCatalogo(operacionBien);
            operacionBienCatalgo.setCodigoTipoCatalogo(InmobiliariaConstantes.OPERACION_BIEN);
            operacionBienCatalgo = getDataGestor().findUnique(operacionBienCatalgo);
            return operacionBienCatalgo.getNombre();
        } catch (Exception e) {
            InmobiliariaLogger.LOGSIM.error(e.getMessage());
            return null;
        }

    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public String obtenerPropiedadBien(Long propiedadBien) throws SIMException {
        // Same lookup within the PROPIEDAD_BIEN catalog type. Here any failure, including one
        // raised while reading the name, is rethrown as SIMException.
        CatalogoValorDTO propiedadBienCatalgo;
        try {
            propiedadBienCatalgo = new CatalogoValorDTO();
            propiedadBienCatalgo.getId().setCodigoValorCatalogo(propiedadBien);
            propiedadBienCatalgo.setCodigoTipoCatalogo(InmobiliariaConstantes.PROPIEDAD_BIEN);
            propiedadBienCatalgo = getDataGestor().findUnique(propiedadBienCatalgo);
            return propiedadBienCatalgo.getNombre();
        } catch (Exception e) {
            throw new SIMException("No se pudo obtener la propiedad del catalogo", e);
        }
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public String obtenerCiudad(String codigoDivGeoPol) throws SIMException {
        // Looks up a geopolitical division by its code and returns its name. A failed lookup or
        // name read is rethrown as SIMException.
        DivisionGeoPoliticaDTO ciudad;
        try {
            ciudad = new DivisionGeoPoliticaDTO();
            ciudad.getId().setCodigoDivGeoPol(codigoDivGeoPol);
            ciudad = getDataGestor().findUnique(ciudad);
            return ciudad.getNombreDivGeoPol();
        } catch (Exception e) {
            throw new SIMException("No se pudo obtener la ciudad", e);
        }
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public CaracteristicaBienDTO obtenerCaracteristicaBien(Long secuenciaCaracteristica) throws SIMException {
        // Returns whatever findUnique yields for the characteristic sequence; failures are wrapped
        // in SIMException.
        CaracteristicaBienDTO caracteristicasBienTemplate = null;
        try {
            caracteristicasBienTemplate = new CaracteristicaBienDTO();
            caracteristicasBienTemplate.getId().setSecuenciaCaracteristica(secuenciaCaracteristica);
            caracteristicasBienTemplate = getDataGestor().findUnique(
                    caracteristicasBienTemplate);
        } catch (Exception e) {
            throw new SIMException("No se pudo caracteritica del bien", e);
        }
        return caracteristicasBienTemplate;
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public BienDTO obtenerBienPadre(Long secuencialBienPadre) throws SIMException {
        // findObjects is used instead of findUnique, so several matches cause no error. The first
        // one in the collection's iteration order is returned, and null is returned when nothing
        // matches.
        BienDTO bienPadreDTO = null;
        Collection<BienDTO> colBienDTOs;
        try {
            bienPadreDTO = new BienDTO();
            // The parent is the active bien whose own sequence is the given one.
            bienPadreDTO.getId().setSecuencialBien(secuencialBienPadre);
            bienPadreDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
            colBienDTOs = getDataGestor().findObjects(bienPadreDTO);
            if(colBienDTOs == null || colBienDTOs.isEmpty()){
                return null;
            }
            bienPadreDTO = colBienDTOs.iterator().next();
        } catch (Exception e) {
            throw new SIMException("No se pudo caracteritica del bien", e);
        }
        return bienPadreDTO;
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public BienDTO obtenerBienCaracteristicas(Long secuencialBien) throws SIMException {
        Set<InformacionBienDetalleDTO> infoBienDetCol;
        Set<InformacionBienDTO> infoBienCol;
        InformacionBienDetalleDTO informacionBienDetalleTemplate;
        InformacionBienDetalleDTO informacionBienDetalleDTO;
        InformacionBienDTO informacionBienDetalle;
        Collection<InformacionNivelBienDTO> infoNivelBienCol;
        InformacionNivelBienDTO infNivelBienTemplete;
        CaracteristicaBienDTO caracteristicaBienDTO;
        InformacionBienDTO inBienDTO;
        Collection<InformacionBienDetalleDTO> lisBienDetalleDTOs;
        BienDTO bienDTO;
        BienDTO bienTemplate;
        BienDTO bienNiveles;
        InformacionBienDTO informacionBienTemplate;
        // A null sequence is rejected before any query runs.
        if(secuencialBien== null){
            throw new SIMException("Los parametros para obtener las caracteristicas del bien estan vacios");
        }
        try {
            // Template for the first query: header-type, active info rows of the bien, each with
            // its characteristic and that characteristic's section catalog value, plus a detail
            // set whose template holds an info DTO with a characteristic. Each single-element set
            // carries one of these templates. The detail template sets no state, so details with
            // inactive values are filtered out below.
            informacionBienTemplate = new InformacionBienDTO();
            caracteristicaBienDTO = new CaracteristicaBienDTO();
            caracteristicaBienDTO.setSeccionCatalogoDTO(new CatalogoValorDTO());
            informacionBienTemplate.setCaracteristicaBienDTO(caracteristicaBienDTO);
            informacionBienTemplate.setTipoDato(InmobiliariaConstantes.CONFIGURACION_CABECERA);
            informacionBienTemplate.setEstado(InmobiliariaConstantes.ESTADO_ACT);
            informacionBienDetalleTemplate = new InformacionBienDetalleDTO();
            informacionBienDetalle = new InformacionBienDTO();
            informacionBienDetalle.setCaracteristicaBienDTO(new CaracteristicaBienDTO());
            informacionBienDetalleTemplate.setInformacionBienDTO(informacionBienDetalle);
            infoBienDetCol = new HashSet<InformacionBienDetalleDTO>();
            infoBienDetCol.add(informacionBienDetalleTemplate);
            informacionBienTemplate.setInformacionBienCol(infoBienDetCol);
            bienTemplate = new BienDTO();
            infoBienCol = new HashSet<InformacionBienDTO>();
            infoBienCol.add(informacionBienTemplate);
            bienTemplate.setInfoBienCol(infoBienCol);
            bienTemplate.getId().setSecuencialBien(secuencialBien);
            bienTemplate = getDataGestor().findUnique(bienTemplate);
            // Template for the second query: the bien's active levels with their characteristic
            // and section, ordered ascending by "orden".
            infNivelBienTemplete = new InformacionNivelBienDTO();
            infNivelBienTemplete.setCaracteristicaBienDTO(new CaracteristicaBienDTO());
            infNivelBienTemplete.getCaracteristicaBienDTO().setSeccionCatalogoDTO(new CatalogoValorDTO());
            infNivelBienTemplete.setEstado(InmobiliariaConstantes.ESTADO_ACT);
            infNivelBienTemplete.setOrderByField(OrderBy.orderAsc("orden"));
            infoNivelBienCol = new ArrayList<InformacionNivelBienDTO>();
            infoNivelBienCol.add(infNivelBienTemplete);
            bienNiveles = new BienDTO();
            bienNiveles.getId().setSecuencialBien(secuencialBien);
            bienNiveles.setInfoNivelBienCol(infoNivelBienCol);
            bienNiveles = getDataGestor().findUnique(bienNiveles);
            // The result is a new BienDTO that holds only the two collections; the stored bien's
            // id and other fields are not copied. The method never returns null, and when neither
            // query finds anything both collections stay unset.
            bienDTO = new BienDTO();
            if (bienTemplate != null && bienTemplate.getInfoBienCol() != null) {
                Iterator<InformacionBienDTO> infoBienIter = bienTemplate.getInfoBienCol().iterator();
                while (infoBienIter.hasNext()) {
                    inBienDTO = infoBienIter.next();
                    if (inBienDTO.getInformacionBienCol() != null) {
                        // Details whose value row is inactive are collected first.
                        // CollectionUtils.select returns a separate collection, so removing them
                        // from the original set while iterating the selection is allowed.
                        lisBienDetalleDTOs = CollectionUtils.select(inBienDTO.getInformacionBienCol(),
                                PredicateUtils.transformedPredicate(new GetInvokerTransformer(
                                        "informacionBienDTO.estado"), PredicateUtils
                                        .equalPredicate(InmobiliariaConstantes.ESTADO_INA)));
                        if (lisBienDetalleDTOs != null) {
                            Iterator<InformacionBienDetalleDTO> infoBienIterDet = lisBienDetalleDTOs.iterator();
                            while (infoBienIterDet.hasNext()) {
                                informacionBienDetalleDTO = infoBienIterDet.next();
                                inBienDTO.getInformacionBienCol().remove(informacionBienDetalleDTO);
                            }
                        }
                    }
                }
                // An empty header collection is returned as null rather than as an empty set; the
                // same applies to levels below.
                if (bienTemplate.getInfoBienCol().size() > 0) {
                    bienDTO.setInfoBienCol(bienTemplate.getInfoBienCol());
                } else {
                    bienDTO.setInfoBienCol(null);
                }

            }
            if (bienNiveles != null && bienNiveles.getInfoNivelBienCol() != null) {
                if (bienNiveles.getInfoNivelBienCol().size() > 0) {
                    bienDTO.setInfoNivelBienCol(bienNiveles.getInfoNivelBienCol());
                } else {
                    bienDTO.setInfoNivelBienCol(null);
                }
            }
        } catch (Exception e) {
            throw new SIMException("Error al obtener las caracteristicas del bien {}", e);
        }
        return bienDTO;
    }

    /**
     * The audit text is generated first, but a record is registered only when at least one of the
     * four detail flags on the VO is true. The record carries the bien's company, the user, the
     * observation, the bien-modification log type and the bien sequence as text, and it holds a
     * single content entry. AuditException reaches the caller.
     */
    private void crearLogAuditoriaBien(BienVO bienAuditoria) throws AuditException {
        String logAuditoriaBien = this.auditoriaInmobiliarioGestor.generarLogAuditoriaBien(bienAuditoria);
        if (bienAuditoria.getDetalleCaracteristicas() || bienAuditoria.getDetallesActualizados()
                || bienAuditoria.getDetallesEliminados() || bienAuditoria.getDetallesInsertados()) {
            LogAuditoriaDTO auditoriaDTO = new LogAuditoriaDTO();
            auditoriaDTO.setId(new LogAuditoriaID());
            auditoriaDTO.getId().setComid(bienAuditoria.getBaseDTO().getId().getCodigoCompania());
            auditoriaDTO.setUserId(bienAuditoria.getBaseDTO().getUserId());
            auditoriaDTO.setObservacion(bienAuditoria.getObservacionAuditoria());
            auditoriaDTO.setCodigoTipoLog(InmobiliariaConstantes.TIPO_LOG_BIEN_MODIFICACION);
            auditoriaDTO.setIdContenido(bienAuditoria.getBaseDTO().getId().getSecuencialBien().toString());
            auditoriaDTO.setColLogAuditoriaContenidoDTOs(new ArrayList<LogAuditoriaContenidoDTO>());
            LogAuditoriaContenidoDTO auditoriaContenidoDTO = new LogAuditoriaContenidoDTO();
            auditoriaContenidoDTO.setId(new LogAuditoriaContenidoID());
            auditoriaContenidoDTO.getId().setComid(bienAuditoria.getBaseDTO().getId().getCodigoCompania());
            // String.getBytes with no argument encodes the audit text in the platform's default
            // charset.
            auditoriaContenidoDTO.setXmlDatos(logAuditoriaBien.getBytes());
            auditoriaDTO.getColLogAuditoriaContenidoDTOs().add(auditoriaContenidoDTO);
            getAudAuditoriaGestor().registrarAuditoria(auditoriaDTO);
        }
    }

    /**
     * Project counterpart of crearLogAuditoriaBien, with the project-modification log type and the
     * project sequence as content id. actualizarProyecto calls it before phases and files are
     * written, so it relies on the change lists the caller supplied, not on their outcome.
     */
    private void crearLogAuditoriaProyecto(ProyectoVO proyectoAuditoria) throws AuditException {
        String logAuditoriaProyecto = auditoriaInmobiliarioGestor.generarLogAuditoriaProyecto(proyectoAuditoria);
        if (proyectoAuditoria.getDetalleCaracteristicas() || proyectoAuditoria.getDetallesActualizados()
                || proyectoAuditoria.getDetallesEliminados() || proyectoAuditoria.getDetallesInsertados()) {
            LogAuditoriaDTO auditoriaDTO = new LogAuditoriaDTO();
            auditoriaDTO.setId(new LogAuditoriaID());
            auditoriaDTO.getId().setComid(proyectoAuditoria.getBaseDTO().getId().getCodigoCompania());
            auditoriaDTO.setUserId(proyectoAuditoria.getBaseDTO().getUserId());
            auditoriaDTO.setObservacion(proyectoAuditoria.getObservacionAuditoria());
            auditoriaDTO.setCodigoTipoLog(InmobiliariaConstantes.TIPO_LOG_PROYECTO_MODIFICACION);
            auditoriaDTO.setIdContenido(proyectoAuditoria.getBaseDTO().getId().getSecuencialProyecto().toString());
            auditoriaDTO.setColLogAuditoriaContenidoDTOs(new ArrayList<LogAuditoriaContenidoDTO>());
            LogAuditoriaContenidoDTO auditoriaContenidoDTO = new LogAuditoriaContenidoDTO();
            auditoriaContenidoDTO.setId(new LogAuditoriaContenidoID());
            auditoriaContenidoDTO.getId().setComid(proyectoAuditoria.getBaseDTO().getId().getCodigoCompania());
            auditoriaContenidoDTO.setXmlDatos(logAuditoriaProyecto.getBytes());
            auditoriaDTO.getColLogAuditoriaContenidoDTOs().add(auditoriaContenidoDTO);
            getAudAuditoriaGestor().registrarAuditoria(auditoriaDTO);
        }
    }

    /**
     * Every query and write in this class goes through this getter, so the data manager must be
     * injected before any public method runs.
     */
    public DataGestor getDataGestor() {
        return dataGestor;
    }

    public void setDataGestor(DataGestor dataGestor) {
        this.dataGestor = dataGestor;
    }

    public AuditoriaInmobiliarioGestor getAuditoriaInmobiliarioGestor() {
        return auditoriaInmobiliarioGestor;
    }

    public void setAuditoriaInmobiliarioGestor(AuditoriaInmobiliarioGestor auditoriaInmobiliarioGestor) {
        this.auditoriaInmobiliarioGestor = auditoriaInmobiliarioGestor;
    }

    /**
     * Used only by the two private audit helpers, and only when a change flag is set.
     */
    public AuditoriaGestor getAudAuditoriaGestor() {
        return audAuditoriaGestor;
    }

    public void setAudAuditoriaGestor(AuditoriaGestor audAuditoriaGestor) {
        this.audAuditoriaGestor = audAuditoriaGestor;
    }

}
