/*
 * Maps rows of SIMINFORMACIONBIENDETALLE, each linking a detail InformacionBienDTO row to its
 * header InformacionBienDTO row within one company, with a status string. Both links are lazy,
 * read-only joins on the target column secuencialInfoBien. They differ only in the local column
 * used: secuencialInfoBien for the detail row, secuencialInfoBienPadre for the header row.
 */
package ec.com.smx.sim.mdl.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.sim.mdl.dto.id.InformacionBienDetalleID;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** Link between a header row and a detail row of unit information. */
@Entity
@Table(name = "SIMINFORMACIONBIENDETALLE")
public class InformacionBienDetalleDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private InformacionBienDetalleID id = new InformacionBienDetalleID();
	/**
	 * Loads the detail row. Because the join columns are neither insertable nor updatable, setting
	 * this object changes no stored value.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
			@JoinColumn(name = "codigoCompania", referencedColumnName = "codigoCompania", insertable = false, updatable = false),
			@JoinColumn(name = "secuencialInfoBien", referencedColumnName = "secuencialInfoBien", insertable = false, updatable = false)})
	private InformacionBienDTO informacionBienDTO;
	/**
	 * Loads the header row and is the mapping named by InformacionBienDTO.informacionBienCol. That
	 * set therefore holds every link row whose secuencialInfoBienPadre matches the header.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
			@JoinColumn(name = "codigoCompania", referencedColumnName = "codigoCompania", insertable = false, updatable = false),
			@JoinColumn(name = "secuencialInfoBienPadre", referencedColumnName = "secuencialInfoBien", insertable = false, updatable = false)})
	private InformacionBienDTO informacionBienPadreDTO;
	private String estado;

	public InformacionBienDetalleID getId() {
		return id;
	}

	public void setId(InformacionBienDetalleID id) {
		this.id = id;
	}

	public InformacionBienDTO getInformacionBienDTO() {
		return informacionBienDTO;
	}

	public void setInformacionBienDTO(InformacionBienDTO informacionBienDTO) {
		this.informacionBienDTO = informacionBienDTO;
	}

	public InformacionBienDTO getInformacionBienPadreDTO() {
		return informacionBienPadreDTO;
	}

	public void setInformacionBienPadreDTO(InformacionBienDTO informacionBienPadreDTO) {
		this.informacionBienPadreDTO = informacionBienPadreDTO;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}
}
