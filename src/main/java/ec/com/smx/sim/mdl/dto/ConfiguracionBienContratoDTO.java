/*
 * Stores configurations in SIMCONFIGURACIONBIENCONTRATO. Each row ties a unit contract to a
 * concession concept, a value type and a period, and carries its dates, amount, initial reading
 * and state. Configurations form a tree: a row may name a parent of the same company and unit
 * contract through secuencialConfBienPadre, and it reaches its children through the inverse
 * collection. Every many-to-one reference is lazy and never writes its columns. The stored links
 * therefore come from the plain code fields and the key columns, and the related objects only
 * mirror those values when loaded.
 */
package ec.com.smx.sim.mdl.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.sim.mdl.dto.id.ConfiguracionBienContratoID;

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

/** Payment, adjustment or discount configuration of a unit under contract. */
@Entity
@Table(name = "SIMCONFIGURACIONBIENCONTRATO")
public class ConfiguracionBienContratoDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private ConfiguracionBienContratoID id = new ConfiguracionBienContratoID();
	/**
	 * Read-only link to the unit contract through codigoCompania and secuencialBienContrato.
	 * Setting it writes neither column, so their values must come from another mapping of the same
	 * columns. The parent link below joins on these same two columns.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
			@JoinColumn(name = "codigoCompania", referencedColumnName = "codigoCompania", insertable = false, updatable = false),
			@JoinColumn(name = "secuencialBienContrato", referencedColumnName = "secuencialBienContrato", insertable = false, updatable = false)})
	private BienContratoDTO bienContratoDTO;
	/**
	 * Owning value of the codigoConceptoConcesion column. conceptoConcesionDTO is resolved from it
	 * on access, so changing this field is what moves the row to another concept.
	 */
	private Long codigoConceptoConcesion;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "codigoConceptoConcesion", referencedColumnName = "codigoConceptoConcesion", insertable = false, updatable = false)
	private ConceptoConcesionDTO conceptoConcesionDTO;
	/**
	 * Key of the parent configuration inside the same company and unit contract. For example, a
	 * row with secuencialBienContrato 10 and secuencialConfBienPadre 5 resolves its parent as the
	 * configuration of contract 10 whose secuencialConfiguracionBien is 5. A null value leaves
	 * configuracionPadreDTO empty, making the row a root.
	 */
	private Long secuencialConfBienPadre;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
			@JoinColumn(name = "codigoCompania", referencedColumnName = "codigoCompania", insertable = false, updatable = false),
			@JoinColumn(name = "secuencialBienContrato", referencedColumnName = "secuencialBienContrato", insertable = false, updatable = false),
			@JoinColumn(name = "secuencialConfBienPadre", referencedColumnName = "secuencialConfiguracionBien", insertable = false, updatable = false)})
	private ConfiguracionBienContratoDTO configuracionPadreDTO;
	/**
	 * Inverse side of configuracionPadreDTO. Adding or removing elements here writes nothing; a
	 * child only moves when its own secuencialConfBienPadre changes. The field is null on an
	 * instance built with new until it is set, and it is loaded lazily on a managed one.
	 */
	@OneToMany(mappedBy = "configuracionPadreDTO", fetch = FetchType.LAZY)
	private Collection<ConfiguracionBienContratoDTO> subConfBienContratoCol;
	/**
	 * Stored value-type code. valorTipoDTO reads this same column and cannot write it.
	 */
	private Long codigoValorTipo;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "codigoValorTipo", referencedColumnName = "codigoValorTipo", insertable = false, updatable = false)
	private ValorTipoDTO valorTipoDTO;
	/**
	 * Stored period code. It joins to a catalog value through codigoValorCatalogo, the same
	 * catalog column that ConceptoConcesionDTO uses for its grouping.
	 */
	private Long codigoPeriodo;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "codigoPeriodo", referencedColumnName = "codigoValorCatalogo", insertable = false, updatable = false)
	private CatalogoValorDTO periodoCatalogoDTO;
	private Long tipoMovimiento;
	/**
	 * TIMESTAMP keeps both date and time, so comparisons against fechaDesde and fechaHasta depend
	 * on the time of day, not just the day.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date fechaDesde;
	@Temporal(TemporalType.TIMESTAMP)
	private Date fechaHasta;
	@Temporal(TemporalType.TIMESTAMP)
	private Date fechaAplicacion;
	private String formaPago;
	private Double valor;
	private Double lecturaInicial;
	private String estado;
	private Boolean ultimoAjusteInflacion;
	/**
	 * Plain column with no mapped association in this class. GrupoFacturaDetalleDTO links
	 * configurations to invoice groups through a separate mapping, and nothing here keeps the two
	 * in step.
	 */
	private Long secuencialGrupoFactura;

	public ConfiguracionBienContratoID getId() {
		return id;
	}

	public void setId(ConfiguracionBienContratoID id) {
		this.id = id;
	}

	public BienContratoDTO getBienContratoDTO() {
		return bienContratoDTO;
	}

	public void setBienContratoDTO(BienContratoDTO bienContratoDTO) {
		this.bienContratoDTO = bienContratoDTO;
	}

	public Long getCodigoConceptoConcesion() {
		return codigoConceptoConcesion;
	}

	public void setCodigoConceptoConcesion(Long codigoConceptoConcesion) {
		this.codigoConceptoConcesion = codigoConceptoConcesion;
	}

	public ConceptoConcesionDTO getConceptoConcesionDTO() {
		return conceptoConcesionDTO;
	}

	public void setConceptoConcesionDTO(ConceptoConcesionDTO conceptoConcesionDTO) {
		this.conceptoConcesionDTO = conceptoConcesionDTO;
	}

	public Long getSecuencialConfBienPadre() {
		return secuencialConfBienPadre;
	}

	public void setSecuencialConfBienPadre(Long secuencialConfBienPadre) {
		this.secuencialConfBienPadre = secuencialConfBienPadre;
	}

	public ConfiguracionBienContratoDTO getConfiguracionPadreDTO() {
		return configuracionPadreDTO;
	}

	public void setConfiguracionPadreDTO(ConfiguracionBienContratoDTO configuracionPadreDTO) {
		this.configuracionPadreDTO = configuracionPadreDTO;
	}

	public Collection<ConfiguracionBienContratoDTO> getSubConfBienContratoCol() {
		return subConfBienContratoCol;
	}

	public void setSubConfBienContratoCol(Collection<ConfiguracionBienContratoDTO> subConfBienContratoCol) {
		this.subConfBienContratoCol = subConfBienContratoCol;
	}

	public Long getCodigoValorTipo() {
		return codigoValorTipo;
	}

	public void setCodigoValorTipo(Long codigoValorTipo) {
		this.codigoValorTipo = codigoValorTipo;
	}

	public ValorTipoDTO getValorTipoDTO() {
		return valorTipoDTO;
	}

	public void setValorTipoDTO(ValorTipoDTO valorTipoDTO) {
		this.valorTipoDTO = valorTipoDTO;
	}

	public Long getCodigoPeriodo() {
		return codigoPeriodo;
	}

	public void setCodigoPeriodo(Long codigoPeriodo) {
		this.codigoPeriodo = codigoPeriodo;
	}

	public CatalogoValorDTO getPeriodoCatalogoDTO() {
		return periodoCatalogoDTO;
	}

	public void setPeriodoCatalogoDTO(CatalogoValorDTO periodoCatalogoDTO) {
		this.periodoCatalogoDTO = periodoCatalogoDTO;
	}

	public Long getTipoMovimiento() {
		return tipoMovimiento;
	}

	public void setTipoMovimiento(Long tipoMovimiento) {
		this.tipoMovimiento = tipoMovimiento;
	}

	public Date getFechaDesde() {
		return fechaDesde;
	}

	public void setFechaDesde(Date fechaDesde) {
		this.fechaDesde = fechaDesde;
	}

	public Date getFechaHasta() {
		return fechaHasta;
	}

	public void setFechaHasta(Date fechaHasta) {
		this.fechaHasta = fechaHasta;
	}

	public Date getFechaAplicacion() {
		return fechaAplicacion;
	}

	public void setFechaAplicacion(Date fechaAplicacion) {
		this.fechaAplicacion = fechaAplicacion;
	}

	public String getFormaPago() {
		return formaPago;
	}

	public void setFormaPago(String formaPago) {
		this.formaPago = formaPago;
	}

	public Double getValor() {
		return valor;
	}

	public void setValor(Double valor) {
		this.valor = valor;
	}

	public Double getLecturaInicial() {
		return lecturaInicial;
	}

	public void setLecturaInicial(Double lecturaInicial) {
		this.lecturaInicial = lecturaInicial;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public Boolean getUltimoAjusteInflacion() {
		return ultimoAjusteInflacion;
	}

	public void setUltimoAjusteInflacion(Boolean ultimoAjusteInflacion) {
		this.ultimoAjusteInflacion = ultimoAjusteInflacion;
	}

	public Long getSecuencialGrupoFactura() {
		return secuencialGrupoFactura;
	}

	public void setSecuencialGrupoFactura(Long secuencialGrupoFactura) {
		this.secuencialGrupoFactura = secuencialGrupoFactura;
	}
}
