/*
 * Carries a ProyectoDTO as its base together with the edit state of a project: four Boolean flags,
 * an audit note, and paired lists of phases, images and files to keep or to delete. Phases come as
 * bare ProyectoDTO in the plain and delete lists but as ProyectoVO wrappers in the update list, so
 * an updated phase can carry its own nested lists and flags. Image and file lists share the
 * DefinicionArchivoDTO type and are told apart only by the field that holds them.
 */
package ec.com.smx.sim.mdl.vo;

import ec.com.kruger.utilitario.dao.commons.dto.BaseVO;
import ec.com.smx.sim.mdl.dto.DefinicionArchivoDTO;
import ec.com.smx.sim.mdl.dto.ProyectoDTO;

import java.util.List;

/**
 * Datos de un proyecto con sus fases y archivos, y el detalle de su auditoria.
 */
public class ProyectoVO extends BaseVO<ProyectoDTO> {

	private static final long serialVersionUID = 1L;

	/**
	 * All four flags start as Boolean.FALSE rather than null, so unboxing them on a fresh instance
	 * yields false; passing null to a setter puts null back, and unboxing that throws
	 * NullPointerException.
	 */
	private Boolean detalleCaracteristicas = Boolean.FALSE;
	private Boolean detallesInsertados = Boolean.FALSE;
	private Boolean detallesEliminados = Boolean.FALSE;
	private Boolean detallesActualizados = Boolean.FALSE;
	/**
	 * Free text with no default, so it is null until set.
	 */
	private String observacionAuditoria;
	private List<ProyectoDTO> listFasesDTOs;
	private List<ProyectoDTO> listFasesDeleteDTOs;
	/**
	 * Holds ProyectoVO rather than ProyectoDTO, despite the suffix of its name, so each updated
	 * phase keeps its own wrapper and nested data.
	 */
	private List<ProyectoVO> listFasesUpdateDTOs;
	private List<DefinicionArchivoDTO> listImageDTOs;
	private List<DefinicionArchivoDTO> listImageDeleteDTOs;
	private List<DefinicionArchivoDTO> listArchivoDTOs;
	private List<DefinicionArchivoDTO> listArchivoDeleteDTOs;

	public Boolean getDetalleCaracteristicas() {
		return detalleCaracteristicas;
	}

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

	public List<ProyectoDTO> getListFasesDTOs() {
		return listFasesDTOs;
	}

	public void setListFasesDTOs(List<ProyectoDTO> listFasesDTOs) {
		this.listFasesDTOs = listFasesDTOs;
	}

	public List<ProyectoDTO> getListFasesDeleteDTOs() {
		return listFasesDeleteDTOs;
	}

	public void setListFasesDeleteDTOs(List<ProyectoDTO> listFasesDeleteDTOs) {
		this.listFasesDeleteDTOs = listFasesDeleteDTOs;
	}

	public List<ProyectoVO> getListFasesUpdateDTOs() {
		return listFasesUpdateDTOs;
	}

	public void setListFasesUpdateDTOs(List<ProyectoVO> listFasesUpdateDTOs) {
		this.listFasesUpdateDTOs = listFasesUpdateDTOs;
	}

	public List<DefinicionArchivoDTO> getListImageDTOs() {
		return listImageDTOs;
	}

	public void setListImageDTOs(List<DefinicionArchivoDTO> listImageDTOs) {
		this.listImageDTOs = listImageDTOs;
	}

	public List<DefinicionArchivoDTO> getListImageDeleteDTOs() {
		return listImageDeleteDTOs;
	}

	public void setListImageDeleteDTOs(List<DefinicionArchivoDTO> listImageDeleteDTOs) {
		this.listImageDeleteDTOs = listImageDeleteDTOs;
	}

	public List<DefinicionArchivoDTO> getListArchivoDTOs() {
		return listArchivoDTOs;
	}

	public void setListArchivoDTOs(List<DefinicionArchivoDTO> listArchivoDTOs) {
		this.listArchivoDTOs = listArchivoDTOs;
	}

	public List<DefinicionArchivoDTO> getListArchivoDeleteDTOs() {
		return listArchivoDeleteDTOs;
	}

	public void setListArchivoDeleteDTOs(List<DefinicionArchivoDTO> listArchivoDeleteDTOs) {
		this.listArchivoDeleteDTOs = listArchivoDeleteDTOs;
	}
}
