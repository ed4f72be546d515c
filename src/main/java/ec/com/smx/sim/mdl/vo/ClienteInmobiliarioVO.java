/*
 * Carries a client's data around its DTO: a String array of pending notifications, collections of
 * invoice-group VOs kept as current, removed and original sets plus removed invoice-group details,
 * linked company and person VOs, identity and name strings, and payment-detail VOs. Every member
 * is a plain field with a getter and setter that neither copies nor validates, so shared
 * references flow both ways between this VO and its callers.
 */
package ec.com.smx.sim.mdl.vo;

import ec.com.kruger.utilitario.dao.commons.dto.BaseVO;
import ec.com.smx.corpv2.vo.EmpresaVO;
import ec.com.smx.corpv2.vo.PersonaVO;
import ec.com.smx.sim.mdl.dto.ClienteInmobiliarioDTO;

import java.util.Collection;

/**
 * Datos de un cliente inmobiliario para su registro, busqueda y cobro.
 */
public class ClienteInmobiliarioVO extends BaseVO<ClienteInmobiliarioDTO> {

	private static final long serialVersionUID = 1L;

	/**
	 * The array is returned and stored as is, so writing to an element through the getter changes
	 * this VO's array.
	 */
	private String[] notificacionPendiente;
	private Collection<GrupoFacturaVO> grupoFacturasConfiguradas;
	private Collection<GrupoFacturaVO> grupoFacturasConfiguradasEliminadas;
	/**
	 * Held apart from the current and removed collections; this class never fills or compares it,
	 * so keeping it in step is up to callers.
	 */
	private Collection<GrupoFacturaVO> grupoFacturasConfiguradasOriginales;
	private Collection<GrupoFacturaDetalleVO> grupoFacturaDetalleEliminadas;
	/**
	 * A company VO and a person VO can both be set at once; nothing here makes them exclusive.
	 */
	private EmpresaVO empresaVO;
	private PersonaVO personaVO;
	/**
	 * Identity and name strings are separate fields of this VO; no method here derives them from
	 * the DTO or from the company and person VOs.
	 */
	private String cedula;
	private String ruc;
	private String codigoJDE;
	private String razonSocial;
	private String primerNombre;
	private String segundoNombre;
	private String primerApellido;
	private String segundoApellido;
	/**
	 * This collection and the single detail in detallePagoNoCobrar are independent; setting one
	 * does not add to or remove from the other.
	 */
	private Collection<DetallePagoBienContratoVO> detallePagoBienContratoVOs;
	private String nombreGrupoAgrupador;
	/**
	 * Null until set, and it may reference an object that also appears in
	 * detallePagoBienContratoVOs, since nothing prevents sharing.
	 */
	private DetallePagoBienContratoVO detallePagoNoCobrar;

	public String[] getNotificacionPendiente() {
		return notificacionPendiente;
	}

	/**
	 * Stores the caller's array reference; null is accepted.
	 */
	public void setNotificacionPendiente(String[] notificacionPendiente) {
		this.notificacionPendiente = notificacionPendiente;
	}

	public Collection<GrupoFacturaVO> getGrupoFacturasConfiguradas() {
		return grupoFacturasConfiguradas;
	}

	/**
	 * Keeps the caller's collection without copying.
	 */
	public void setGrupoFacturasConfiguradas(Collection<GrupoFacturaVO> grupoFacturasConfiguradas) {
		this.grupoFacturasConfiguradas = grupoFacturasConfiguradas;
	}

	public Collection<GrupoFacturaVO> getGrupoFacturasConfiguradasEliminadas() {
		return grupoFacturasConfiguradasEliminadas;
	}

	public void setGrupoFacturasConfiguradasEliminadas(Collection<GrupoFacturaVO> grupoFacturasConfiguradasEliminadas) {
		this.grupoFacturasConfiguradasEliminadas = grupoFacturasConfiguradasEliminadas;
	}

	public Collection<GrupoFacturaVO> getGrupoFacturasConfiguradasOriginales() {
		return grupoFacturasConfiguradasOriginales;
	}

	public void setGrupoFacturasConfiguradasOriginales(Collection<GrupoFacturaVO> grupoFacturasConfiguradasOriginales) {
		this.grupoFacturasConfiguradasOriginales = grupoFacturasConfiguradasOriginales;
	}

	public Collection<GrupoFacturaDetalleVO> getGrupoFacturaDetalleEliminadas() {
		return grupoFacturaDetalleEliminadas;
	}

	public void setGrupoFacturaDetalleEliminadas(Collection<GrupoFacturaDetalleVO> grupoFacturaDetalleEliminadas) {
		this.grupoFacturaDetalleEliminadas = grupoFacturaDetalleEliminadas;
	}

	public EmpresaVO getEmpresaVO() {
		return empresaVO;
	}

	public void setEmpresaVO(EmpresaVO empresaVO) {
		this.empresaVO = empresaVO;
	}

	public PersonaVO getPersonaVO() {
		return personaVO;
	}

	public void setPersonaVO(PersonaVO personaVO) {
		this.personaVO = personaVO;
	}

	public String getCedula() {
		return cedula;
	}

	public void setCedula(String cedula) {
		this.cedula = cedula;
	}

	public String getRuc() {
		return ruc;
	}

	public void setRuc(String ruc) {
		this.ruc = ruc;
	}

	public String getCodigoJDE() {
		return codigoJDE;
	}

	public void setCodigoJDE(String codigoJDE) {
		this.codigoJDE = codigoJDE;
	}

	public String getRazonSocial() {
		return razonSocial;
	}

	public void setRazonSocial(String razonSocial) {
		this.razonSocial = razonSocial;
	}

	public String getPrimerNombre() {
		return primerNombre;
	}

	public void setPrimerNombre(String primerNombre) {
		this.primerNombre = primerNombre;
	}

	public String getSegundoNombre() {
		return segundoNombre;
	}

	public void setSegundoNombre(String segundoNombre) {
		this.segundoNombre = segundoNombre;
	}

	public String getPrimerApellido() {
		return primerApellido;
	}

	public void setPrimerApellido(String primerApellido) {
		this.primerApellido = primerApellido;
	}

	public String getSegundoApellido() {
		return segundoApellido;
	}

	public void setSegundoApellido(String segundoApellido) {
		this.segundoApellido = segundoApellido;
	}

	public Collection<DetallePagoBienContratoVO> getDetallePagoBienContratoVOs() {
		return detallePagoBienContratoVOs;
	}

	public void setDetallePagoBienContratoVOs(Collection<DetallePagoBienContratoVO> detallePagoBienContratoVOs) {
		this.detallePagoBienContratoVOs = detallePagoBienContratoVOs;
	}

	public String getNombreGrupoAgrupador() {
		return nombreGrupoAgrupador;
	}

	public void setNombreGrupoAgrupador(String nombreGrupoAgrupador) {
		this.nombreGrupoAgrupador = nombreGrupoAgrupador;
	}

	public DetallePagoBienContratoVO getDetallePagoNoCobrar() {
		return detallePagoNoCobrar;
	}

	public void setDetallePagoNoCobrar(DetallePagoBienContratoVO detallePagoNoCobrar) {
		this.detallePagoNoCobrar = detallePagoNoCobrar;
	}
}
