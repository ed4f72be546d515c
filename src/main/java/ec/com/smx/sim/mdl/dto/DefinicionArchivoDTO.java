/*
 * Records in SIMDEFINICIONARCHIVO the name and state given to a stored file. The file itself is
 * reached through a lazy read-only reference built from the company and secuencialArchivo columns.
 */
package ec.com.smx.sim.mdl.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.sim.mdl.dto.id.DefinicionArchivoID;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** Definition (metadata) of a stored document or image. */
@Entity
@Table(name = "SIMDEFINICIONARCHIVO")
public class DefinicionArchivoDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private DefinicionArchivoID id = new DefinicionArchivoID();
	/**
	 * Writable value of the secuencialArchivo column. It is what ties this definition to a file,
	 * since archivoDTO cannot write it.
	 */
	private Long secuencialArchivo;
	/**
	 * Also joins on codigoCompania, so the referenced file is looked up within this row's company.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
			@JoinColumn(name = "codigoCompania", referencedColumnName = "codigoCompania", insertable = false, updatable = false),
			@JoinColumn(name = "secuencialArchivo", referencedColumnName = "secuencialArchivo", insertable = false, updatable = false)})
	private ArchivoDTO archivoDTO;
	private String nombre;
	private String estado;

	public DefinicionArchivoID getId() {
		return id;
	}

	public void setId(DefinicionArchivoID id) {
		this.id = id;
	}

	public Long getSecuencialArchivo() {
		return secuencialArchivo;
	}

	public void setSecuencialArchivo(Long secuencialArchivo) {
		this.secuencialArchivo = secuencialArchivo;
	}

	public ArchivoDTO getArchivoDTO() {
		return archivoDTO;
	}

	public void setArchivoDTO(ArchivoDTO archivoDTO) {
		this.archivoDTO = archivoDTO;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}
}
