/*
 * JPA entity for table SIMBIEN, a real-estate unit of a project. Each foreign value is stored in a
 * plain Long column and mirrored by a lazy, read-only association on the same column.
 * propiedadBien and operacionBien resolve to catalog values, and secuencialProyecto resolves
 * together with codigoCompania to the project. Two lazy one-to-many collections, owned by the
 * bienDTO field of the information entities, list the unit's information rows and are never
 * written from this side. A parent unit is referenced only as the bare number secuencialBienPadre.
 */
package ec.com.smx.sim.mdl.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.sim.mdl.dto.id.BienID;

import java.util.Collection;
import java.util.Set;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/** Real-estate unit of a project. */
@Entity
@Table(name = "SIMBIEN")
public class BienDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private BienID id = new BienID();
	private String nombre;
	private String descripcion;
	private String estado;
	/**
	 * Catalog code of the unit's property. The join below matches it only against
	 * codigoValorCatalogo, not against the catalog type or the company.
	 */
	private Long propiedadBien;
	/**
	 * Read-only view of propiedadBien. Setting this object without the Long leaves the column
	 * unchanged.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "propiedadBien", referencedColumnName = "codigoValorCatalogo", insertable = false, updatable = false)
	private CatalogoValorDTO propiedadCatalogoDTO;
	/**
	 * Catalog code of the operation, written through this Long. operacionCatalogoDTO only reads
	 * it.
	 */
	private Long operacionBien;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "operacionBien", referencedColumnName = "codigoValorCatalogo", insertable = false, updatable = false)
	private CatalogoValorDTO operacionCatalogoDTO;
	/**
	 * Sequence of a parent unit, kept as a bare number. No association loads the parent, so
	 * callers look it up themselves.
	 */
	private Long secuencialBienPadre;
	private Long tipoBien;
	/**
	 * Cost-centre code as text, with no mapped link to another entity.
	 */
	private String codigoCentroCosto;
	private Long secuencialProyecto;
	/**
	 * Joined on codigoCompania and secuencialProyecto together, so the project must belong to the
	 * same company as this row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
			@JoinColumn(name = "codigoCompania", referencedColumnName = "codigoCompania", insertable = false, updatable = false),
			@JoinColumn(name = "secuencialProyecto", referencedColumnName = "secuencialProyecto", insertable = false, updatable = false)})
	private ProyectoDTO proyectoDTO;
	/**
	 * Inverse side, mapped by the bienDTO field of InformacionBienDTO. Adding to this Set persists
	 * nothing, and as a Set it depends on the elements' equals and hashCode.
	 */
	@OneToMany(mappedBy = "bienDTO", fetch = FetchType.LAZY)
	private Set<InformacionBienDTO> infoBienCol;
	/**
	 * Also inverse and lazy, but a Collection rather than a Set, so duplicates are not filtered
	 * here.
	 */
	@OneToMany(mappedBy = "bienDTO", fetch = FetchType.LAZY)
	private Collection<InformacionNivelBienDTO> infoNivelBienCol;

	public BienID getId() {
		return id;
	}

	public void setId(BienID id) {
		this.id = id;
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

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public Long getPropiedadBien() {
		return propiedadBien;
	}

	public void setPropiedadBien(Long propiedadBien) {
		this.propiedadBien = propiedadBien;
	}

	public CatalogoValorDTO getPropiedadCatalogoDTO() {
		return propiedadCatalogoDTO;
	}

	public void setPropiedadCatalogoDTO(CatalogoValorDTO propiedadCatalogoDTO) {
		this.propiedadCatalogoDTO = propiedadCatalogoDTO;
	}

	public Long getOperacionBien() {
		return operacionBien;
	}

	public void setOperacionBien(Long operacionBien) {
		this.operacionBien = operacionBien;
	}

	public CatalogoValorDTO getOperacionCatalogoDTO() {
		return operacionCatalogoDTO;
	}

	public void setOperacionCatalogoDTO(CatalogoValorDTO operacionCatalogoDTO) {
		this.operacionCatalogoDTO = operacionCatalogoDTO;
	}

	public Long getSecuencialBienPadre() {
		return secuencialBienPadre;
	}

	public void setSecuencialBienPadre(Long secuencialBienPadre) {
		this.secuencialBienPadre = secuencialBienPadre;
	}

	public Long getTipoBien() {
		return tipoBien;
	}

	public void setTipoBien(Long tipoBien) {
		this.tipoBien = tipoBien;
	}

	public String getCodigoCentroCosto() {
		return codigoCentroCosto;
	}

	public void setCodigoCentroCosto(String codigoCentroCosto) {
		this.codigoCentroCosto = codigoCentroCosto;
	}

	public Long getSecuencialProyecto() {
		return secuencialProyecto;
	}

	public void setSecuencialProyecto(Long secuencialProyecto) {
		this.secuencialProyecto = secuencialProyecto;
	}

	public ProyectoDTO getProyectoDTO() {
		return proyectoDTO;
	}

	public void setProyectoDTO(ProyectoDTO proyectoDTO) {
		this.proyectoDTO = proyectoDTO;
	}

	public Set<InformacionBienDTO> getInfoBienCol() {
		return infoBienCol;
	}

	public void setInfoBienCol(Set<InformacionBienDTO> infoBienCol) {
		this.infoBienCol = infoBienCol;
	}

	public Collection<InformacionNivelBienDTO> getInfoNivelBienCol() {
		return infoNivelBienCol;
	}

	public void setInfoNivelBienCol(Collection<InformacionNivelBienDTO> infoNivelBienCol) {
		this.infoNivelBienCol = infoNivelBienCol;
	}
}
