/*
 * Holds an invoice group in SIMGRUPOFACTURA with a description and state for a real-estate client
 * code. The configurations in the group are reached through a lazy collection of detail rows whose
 * owning side is GrupoFacturaDetalleDTO.
 */
package ec.com.smx.sim.mdl.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.sim.mdl.dto.id.GrupoFacturaID;

import java.util.Collection;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/** Invoice group of a real-estate client. */
@Entity
@Table(name = "SIMGRUPOFACTURA")
public class GrupoFacturaDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private GrupoFacturaID id = new GrupoFacturaID();
	/**
	 * Client code as a raw number with no mapped association.
	 */
	private Long codigoClienteInmobiliario;
	/**
	 * Inverse side of grupoFacturaDTO in the detail entity. Adding elements here writes no rows,
	 * and the collection is null on a new instance until it is set.
	 */
	@OneToMany(mappedBy = "grupoFacturaDTO", fetch = FetchType.LAZY)
	private Collection<GrupoFacturaDetalleDTO> grupoFacturaDetalleCol;
	private String descripcion;
	private String estado;

	public GrupoFacturaID getId() {
		return id;
	}

	public void setId(GrupoFacturaID id) {
		this.id = id;
	}

	public Long getCodigoClienteInmobiliario() {
		return codigoClienteInmobiliario;
	}

	public void setCodigoClienteInmobiliario(Long codigoClienteInmobiliario) {
		this.codigoClienteInmobiliario = codigoClienteInmobiliario;
	}

	public Collection<GrupoFacturaDetalleDTO> getGrupoFacturaDetalleCol() {
		return grupoFacturaDetalleCol;
	}

	public void setGrupoFacturaDetalleCol(Collection<GrupoFacturaDetalleDTO> grupoFacturaDetalleCol) {
		this.grupoFacturaDetalleCol = grupoFacturaDetalleCol;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}
}
