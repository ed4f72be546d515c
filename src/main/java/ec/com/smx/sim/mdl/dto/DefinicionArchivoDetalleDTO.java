/*
 * Attaches a file definition in SIMDEFINICIONARCHIVODETALLE to a project, a unit or a contract.
 * Every reference is a bare Long with no JPA association. No related entity is loaded, and JPA
 * neither resolves nor checks these numbers.
 */
package ec.com.smx.sim.mdl.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.sim.mdl.dto.id.DefinicionArchivoDetalleID;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/** Link of a file definition to a project, unit or contract. */
@Entity
@Table(name = "SIMDEFINICIONARCHIVODETALLE")
public class DefinicionArchivoDetalleDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private DefinicionArchivoDetalleID id = new DefinicionArchivoDetalleID();
	/**
	 * Number of the linked file definition, kept as a raw value rather than as a reference to
	 * DefinicionArchivoDTO.
	 */
	private Long secuencialDefinicionArchivo;
	/**
	 * Three optional targets. Nothing in this class requires exactly one of them to be set, so
	 * callers decide which combination is valid.
	 */
	private Long secuencialProyecto;
	private Long secuencialBien;
	private Long secuencialContrato;
	private String estado;

	public DefinicionArchivoDetalleID getId() {
		return id;
	}

	public void setId(DefinicionArchivoDetalleID id) {
		this.id = id;
	}

	public Long getSecuencialDefinicionArchivo() {
		return secuencialDefinicionArchivo;
	}

	public void setSecuencialDefinicionArchivo(Long secuencialDefinicionArchivo) {
		this.secuencialDefinicionArchivo = secuencialDefinicionArchivo;
	}

	public Long getSecuencialProyecto() {
		return secuencialProyecto;
	}

	public void setSecuencialProyecto(Long secuencialProyecto) {
		this.secuencialProyecto = secuencialProyecto;
	}

	public Long getSecuencialBien() {
		return secuencialBien;
	}

	public void setSecuencialBien(Long secuencialBien) {
		this.secuencialBien = secuencialBien;
	}

	public Long getSecuencialContrato() {
		return secuencialContrato;
	}

	public void setSecuencialContrato(Long secuencialContrato) {
		this.secuencialContrato = secuencialContrato;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}
}
