/*
 * Carries one asset's editing state on top of its DTO: four Boolean flags that start at FALSE,
 * audit and cost-centre strings with a previous cost-centre value beside the current one, and
 * groups of collections for files, images, characteristic entries and level DTOs, many split into
 * current, new, removed and edited sets. A String-to-Object map holds loosely typed asset
 * information, and a collection of plain Objects holds contract types. All accessors are plain
 * field reads and writes with no copying or validation, so collections are shared with whoever set
 * or read them.
 */
package ec.com.smx.sim.mdl.vo;

import ec.com.kruger.utilitario.dao.commons.dto.BaseVO;
import ec.com.smx.sim.common.util.CaracteristicasBien;
import ec.com.smx.sim.mdl.dto.BienDTO;
import ec.com.smx.sim.mdl.dto.DefinicionArchivoDTO;
import ec.com.smx.sim.mdl.dto.InformacionBienDTO;
import ec.com.smx.sim.mdl.dto.InformacionNivelBienDTO;

import java.util.Collection;
import java.util.Map;

/**
 * Datos de un bien con sus archivos, caracteristicas y niveles, y el detalle de su auditoria.
 */
public class BienVO extends BaseVO<BienDTO> {

	private static final long serialVersionUID = 1L;

	/**
	 * Initialised to Boolean.FALSE, so an unboxing test such as if (getDetalleCaracteristicas())
	 * does not throw until a caller stores null through the setter.
	 */
	private Boolean detalleCaracteristicas = Boolean.FALSE;
	/**
	 * The three change flags share that FALSE default; nothing in this class sets them, so they
	 * stay FALSE until a caller marks a change.
	 */
	private Boolean detallesInsertados = Boolean.FALSE;
	private Boolean detallesEliminados = Boolean.FALSE;
	private Boolean detallesActualizados = Boolean.FALSE;
	private String observacionAuditoria;
	private String centroCosto;
	/**
	 * Kept next to centroCosto so the value before an edit can be held after the new one is set;
	 * this class never copies one into the other.
	 */
	private String centroCostoAnterior;
	/**
	 * All file and image collections start null, so a caller must create one before adding to it
	 * through the getter.
	 */
	private Collection<DefinicionArchivoDTO> listaArchivos;
	private Collection<DefinicionArchivoDTO> listaImagenes;
	/**
	 * The new and removed lists are independent of listaArchivos and listaImagenes; nothing here
	 * keeps them consistent with each other.
	 */
	private Collection<DefinicionArchivoDTO> listArchivoNuevos;
	private Collection<DefinicionArchivoDTO> listImagenNuevas;
	private Collection<DefinicionArchivoDTO> listArchivoEliminados;
	private Collection<DefinicionArchivoDTO> listImagenEliminadas;
	/**
	 * Characteristic entries are split into new, to-delete and to-update collections, all starting
	 * null.
	 */
	private Collection<CaracteristicasBien> colCaractBienNuevas;
	private Collection<CaracteristicasBien> colCaractBienBorrar;
	private Collection<CaracteristicasBien> colCaractBienActualizar;
	/**
	 * Values are untyped Object, so readers must cast and a wrong cast fails only at run time with
	 * ClassCastException.
	 */
	private Map<String, Object> infoBien;
	/**
	 * Six level collections share one element type; nothing here ensures that an entry in one is
	 * absent from the others.
	 */
	private Collection<InformacionNivelBienDTO> niveles;
	private Collection<InformacionNivelBienDTO> totalNiveles;
	private Collection<InformacionNivelBienDTO> nivelesEliminados;
	private Collection<InformacionNivelBienDTO> listNivelesBorrados;
	private Collection<InformacionNivelBienDTO> listNivelesNuevos;
	private Collection<InformacionNivelBienDTO> listNivEdit;
	private Collection<InformacionBienDTO> listInformacionBienDTOs;
	/**
	 * Element type is Object, so any value can be stored and readers must cast.
	 */
	private Collection<Object> collectionTipoContratos;

	public Boolean getDetalleCaracteristicas() {
		return detalleCaracteristicas;
	}

	/**
	 * Accepts null, which would make later auto-unboxing of the getter's result throw
	 * NullPointerException.
	 */
	public void setDetalleCaracteristicas(Boolean detalleCaracteristicas) {
		this.detalleCaracteristicas = detalleCaracteristicas;
	}

	public Boolean getDetallesInsertados() {
		return detallesInsertados;
	}

	public void setDetallesInsertados(Boolean detallesInsertados) {
		this.detallesInsertados = detallesInsertados;
	}

	public Boolean getDetallesEliminados() {
		return detallesEliminados;
	}

	public void setDetallesEliminados(Boolean detallesEliminados) {
		this.detallesEliminados = detallesEliminados;
	}

	public Boolean getDetallesActualizados() {
		return detallesActualizados;
	}

	public void setDetallesActualizados(Boolean detallesActualizados) {
		this.detallesActualizados = detallesActualizados;
	}

	public String getObservacionAuditoria() {
		return observacionAuditoria;
	}

	public void setObservacionAuditoria(String observacionAuditoria) {
		this.observacionAuditoria = observacionAuditoria;
	}

	public String getCentroCosto() {
		return centroCosto;
	}

	public void setCentroCosto(String centroCosto) {
		this.centroCosto = centroCosto;
	}

	public String getCentroCostoAnterior() {
		return centroCostoAnterior;
	}

	public void setCentroCostoAnterior(String centroCostoAnterior) {
		this.centroCostoAnterior = centroCostoAnterior;
	}

	public Collection<DefinicionArchivoDTO> getListaArchivos() {
		return listaArchivos;
	}

	/**
	 * Stores the given reference without copying, so the caller and this VO then share one
	 * collection.
	 */
	public void setListaArchivos(Collection<DefinicionArchivoDTO> listaArchivos) {
		this.listaArchivos = listaArchivos;
	}

	public Collection<DefinicionArchivoDTO> getListaImagenes() {
		return listaImagenes;
	}

	public void setListaImagenes(Collection<DefinicionArchivoDTO> listaImagenes) {
		this.listaImagenes = listaImagenes;
	}

	public Collection<DefinicionArchivoDTO> getListArchivoNuevos() {
		return listArchivoNuevos;
	}

	public void setListArchivoNuevos(Collection<DefinicionArchivoDTO> listArchivoNuevos) {
		this.listArchivoNuevos = listArchivoNuevos;
	}

	public Collection<DefinicionArchivoDTO> getListImagenNuevas() {
		return listImagenNuevas;
	}

	public void setListImagenNuevas(Collection<DefinicionArchivoDTO> listImagenNuevas) {
		this.listImagenNuevas = listImagenNuevas;
	}

	public Collection<DefinicionArchivoDTO> getListArchivoEliminados() {
		return listArchivoEliminados;
	}

	public void setListArchivoEliminados(Collection<DefinicionArchivoDTO> listArchivoEliminados) {
		this.listArchivoEliminados = listArchivoEliminados;
	}

	public Collection<DefinicionArchivoDTO> getListImagenEliminadas() {
		return listImagenEliminadas;
	}

	public void setListImagenEliminadas(Collection<DefinicionArchivoDTO> listImagenEliminadas) {
		this.listImagenEliminadas = listImagenEliminadas;
	}

	public Collection<CaracteristicasBien> getColCaractBienNuevas() {
		return colCaractBienNuevas;
	}

	public void setColCaractBienNuevas(Collection<CaracteristicasBien> colCaractBienNuevas) {
		this.colCaractBienNuevas = colCaractBienNuevas;
	}

	public Collection<CaracteristicasBien> getColCaractBienBorrar() {
		return colCaractBienBorrar;
	}

	public void setColCaractBienBorrar(Collection<CaracteristicasBien> colCaractBienBorrar) {
		this.colCaractBienBorrar = colCaractBienBorrar;
	}

	public Collection<CaracteristicasBien> getColCaractBienActualizar() {
		return colCaractBienActualizar;
	}

	public void setColCaractBienActualizar(Collection<CaracteristicasBien> colCaractBienActualizar) {
		this.colCaractBienActualizar = colCaractBienActualizar;
	}

	/**
	 * Returns the live map, so a put by the caller changes what this VO holds.
	 */
	public Map<String, Object> getInfoBien() {
		return infoBien;
	}

	public void setInfoBien(Map<String, Object> infoBien) {
		this.infoBien = infoBien;
	}

	public Collection<InformacionNivelBienDTO> getNiveles() {
		return niveles;
	}

	public void setNiveles(Collection<InformacionNivelBienDTO> niveles) {
		this.niveles = niveles;
	}

	public Collection<InformacionNivelBienDTO> getTotalNiveles() {
		return totalNiveles;
	}

	public void setTotalNiveles(Collection<InformacionNivelBienDTO> totalNiveles) {
		this.totalNiveles = totalNiveles;
	}

	public Collection<InformacionNivelBienDTO> getNivelesEliminados() {
		return nivelesEliminados;
	}

	public void setNivelesEliminados(Collection<InformacionNivelBienDTO> nivelesEliminados) {
		this.nivelesEliminados = nivelesEliminados;
	}

	public Collection<InformacionNivelBienDTO> getListNivelesBorrados() {
		return listNivelesBorrados;
	}

	public void setListNivelesBorrados(Collection<InformacionNivelBienDTO> listNivelesBorrados) {
		this.listNivelesBorrados = listNivelesBorrados;
	}

	public Collection<InformacionNivelBienDTO> getListNivelesNuevos() {
		return listNivelesNuevos;
	}

	public void setListNivelesNuevos(Collection<InformacionNivelBienDTO> listNivelesNuevos) {
		this.listNivelesNuevos = listNivelesNuevos;
	}

	public Collection<InformacionNivelBienDTO> getListNivEdit() {
		return listNivEdit;
	}

	public void setListNivEdit(Collection<InformacionNivelBienDTO> listNivEdit) {
		this.listNivEdit = listNivEdit;
	}

	public Collection<InformacionBienDTO> getListInformacionBienDTOs() {
		return listInformacionBienDTOs;
	}

	public void setListInformacionBienDTOs(Collection<InformacionBienDTO> listInformacionBienDTOs) {
		this.listInformacionBienDTOs = listInformacionBienDTOs;
	}

	public Collection<Object> getCollectionTipoContratos() {
		return collectionTipoContratos;
	}

	/**
	 * Takes only a Collection<Object>; a collection of a narrower element type cannot be passed
	 * directly because Java generics are invariant.
	 */
	public void setCollectionTipoContratos(Collection<Object> collectionTipoContratos) {
		this.collectionTipoContratos = collectionTipoContratos;
	}
}
