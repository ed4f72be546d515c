/*
 * Maps rows of SIMPROYECTO as a JPA entity and links projects into a tree. A row whose
 * secuencialProyectoPadre is set is a phase of the project with that sequence in the same company.
 * The scalars secuencialProyectoPadre and codigoDivGeoPol carry the stored links.
 * proyectoPadreDTO, fasesCol and divisionGeoPolDTO are lazy, read-only views loaded from them.
 * Dates, an order, descriptive text and a status string complete the row.
 */
package ec.com.smx.sim.mdl.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.corpv2.dto.DivisionGeoPoliticaDTO;
import ec.com.smx.sim.mdl.dto.id.ProyectoID;

import java.util.Collection;
import java.util.Date;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/** Real-estate project; phases are projects that point to a parent. */
@Entity
@Table(name = "SIMPROYECTO")
public class ProyectoDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private ProyectoID id = new ProyectoID();
	/**
	 * Writes the parent link. proyectoPadreDTO cannot, because its join columns are neither
	 * insertable nor updatable. A null value makes proyectoPadreDTO load as null.
	 */
	private Long secuencialProyectoPadre;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
			// The parent is matched on this row's company code plus the parent sequence, so the
			// loaded parent always has this row's company code.
			@JoinColumn(name = "codigoCompania", referencedColumnName = "codigoCompania", insertable = false, updatable = false),
			@JoinColumn(name = "secuencialProyectoPadre", referencedColumnName = "secuencialProyecto", insertable = false, updatable = false)})
	private ProyectoDTO proyectoPadreDTO;
	/**
	 * Inverse of proyectoPadreDTO, holding every project whose parent columns match this one. It
	 * loads lazily, so reading it after the Hibernate session closes raises
	 * LazyInitializationException. Walking several levels issues one query per collection, and
	 * changing the collection writes nothing.
	 */
	@OneToMany(mappedBy = "proyectoPadreDTO", fetch = FetchType.LAZY)
	private Collection<ProyectoDTO> fasesCol;
	private String nombre;
	private String descripcion;
	private String direccion;
	private String referencia;
	/**
	 * The three dates are TIMESTAMP columns, so the time of day is kept along with the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date fechaInicio;
	@Temporal(TemporalType.TIMESTAMP)
	private Date fechaInicioConstruccion;
	@Temporal(TemporalType.TIMESTAMP)
	private Date fechaFinConstruccion;
	private Integer orden;
	/**
	 * Stored region code. divisionGeoPolDTO reads the same column and is joined by this code
	 * alone, without the company column.
	 */
	private String codigoDivGeoPol;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "codigoDivGeoPol", referencedColumnName = "codigoDivGeoPol", insertable = false, updatable = false)
	private DivisionGeoPoliticaDTO divisionGeoPolDTO;
	private String estado;

	public ProyectoID getId() {
		return id;
	}

	public void setId(ProyectoID id) {
		this.id = id;
	}

	public Long getSecuencialProyectoPadre() {
		return secuencialProyectoPadre;
	}

	public void setSecuencialProyectoPadre(Long secuencialProyectoPadre) {
		this.secuencialProyectoPadre = secuencialProyectoPadre;
	}

	public ProyectoDTO getProyectoPadreDTO() {
		return proyectoPadreDTO;
	}

	public void setProyectoPadreDTO(ProyectoDTO proyectoPadreDTO) {
		this.proyectoPadreDTO = proyectoPadreDTO;
	}

	public Collection<ProyectoDTO> getFasesCol() {
		return fasesCol;
	}

	public void setFasesCol(Collection<ProyectoDTO> fasesCol) {
		this.fasesCol = fasesCol;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getDireccion() {
		return direccion;
	}

	public void setDireccion(String direccion) {
		this.direccion = direccion;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public Date getFechaInicio() {
		return fechaInicio;
	}

	public void setFechaInicio(Date fechaInicio) {
		this.fechaInicio = fechaInicio;
	}

	public Date getFechaInicioConstruccion() {
		return fechaInicioConstruccion;
	}

	public void setFechaInicioConstruccion(Date fechaInicioConstruccion) {
		this.fechaInicioConstruccion = fechaInicioConstruccion;
	}

	public Date getFechaFinConstruccion() {
		return fechaFinConstruccion;
	}

	public void setFechaFinConstruccion(Date fechaFinConstruccion) {
		this.fechaFinConstruccion = fechaFinConstruccion;
	}

	public Integer getOrden() {
		return orden;
	}

	public void setOrden(Integer orden) {
		this.orden = orden;
	}

	public String getCodigoDivGeoPol() {
		return codigoDivGeoPol;
	}

	public void setCodigoDivGeoPol(String codigoDivGeoPol) {
		this.codigoDivGeoPol = codigoDivGeoPol;
	}

	public DivisionGeoPoliticaDTO getDivisionGeoPolDTO() {
		return divisionGeoPolDTO;
	}

	public void setDivisionGeoPolDTO(DivisionGeoPoliticaDTO divisionGeoPolDTO) {
		this.divisionGeoPolDTO = divisionGeoPolDTO;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}
}
