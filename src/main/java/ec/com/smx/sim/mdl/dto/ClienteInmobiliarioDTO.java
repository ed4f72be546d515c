/*
 * JPA entity for table SIMCLIENTEINMOBILIARIO, a real-estate client that can point at a person, a
 * company location and a client of the billing system. Each reference is stored as a plain Long
 * column and mirrored by a lazy association on the same column that is never inserted or updated,
 * so code must set the Long to change a link. With DynamicInsert, null columns are left out of the
 * insert, so the column default of 201 declared on configuracionFactura can apply; that value
 * equals CONFIGURACION_FACTURA_CONCEPTO. Audit fields record who created and last changed the row,
 * and when.
 */
package ec.com.smx.sim.mdl.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.corpv2.dto.LocalizacionDTO;
import ec.com.smx.corpv2.dto.PersonaDTO;
import ec.com.smx.facturacion.dto.ClienteDTO;
import ec.com.smx.sim.mdl.dto.id.ClienteInmobiliarioID;

import java.util.Date;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.ColumnDefault;
import org.hibernate.annotations.DynamicInsert;

/** Real-estate client; a create that leaves the invoice configuration empty stores it "por concepto". */
@Entity
@DynamicInsert
@Table(name = "SIMCLIENTEINMOBILIARIO")
public class ClienteInmobiliarioDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private ClienteInmobiliarioID id = new ClienteInmobiliarioID();
	private String estado;
	/**
	 * Person code. The join uses codigoPersona alone, without codigoCompania, unlike the location
	 * and billing joins.
	 */
	private Long codigoPersona;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "codigoPersona", referencedColumnName = "codigoPersona", insertable = false, updatable = false)
	private PersonaDTO personaDTO;
	/**
	 * Location code, joined together with codigoCompania. The mail gestor uses the location's
	 * company only when no person is set.
	 */
	private Long codigoLocalizacion;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
			@JoinColumn(name = "codigoCompania", referencedColumnName = "codigoCompania", insertable = false, updatable = false),
			@JoinColumn(name = "codigoLocalizacion", referencedColumnName = "codigoLocalizacion", insertable = false, updatable = false)})
	private LocalizacionDTO localizacionDTO;
	/**
	 * Code of this client in the billing system. The join maps it to that table's codigoCliente
	 * column, so the column names differ on each side.
	 */
	private Long codigoClienteFacturacion;
	/**
	 * Lazy link to the billing client. The mail gestor uses it only when neither the person nor
	 * the location yields a description.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
			@JoinColumn(name = "codigoCompania", referencedColumnName = "codigoCompania", insertable = false, updatable = false),
			@JoinColumn(name = "codigoClienteFacturacion", referencedColumnName = "codigoCliente", insertable = false, updatable = false)})
	private ClienteDTO clienteFacturacionDTO;
	/**
	 * Catalog code of the client type, such as 101 or 102 in InmobiliariaConstantes. The join
	 * matches only codigoValorCatalogo.
	 */
	private Long tipoCliente;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "tipoCliente", referencedColumnName = "codigoValorCatalogo", insertable = false, updatable = false)
	private CatalogoValorDTO tipoClienteDTO;
	/**
	 * If this is null on a new instance, DynamicInsert leaves the column out of the INSERT and the
	 * default 201 applies. Setting it explicitly, for example to 202 for a personalised invoice,
	 * overrides the default. The default is not copied back into this field after saving, so it
	 * stays null in memory until the row is reloaded.
	 */
	@ColumnDefault("201")
	private Long configuracionFactura;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "configuracionFactura", referencedColumnName = "codigoValorCatalogo", insertable = false, updatable = false)
	private CatalogoValorDTO configuracionFacturaCatalogoDTO;
	/**
	 * Catalog code of the client's activity, read back through actividadCatalogoDTO.
	 */
	private Long codigoActividad;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "codigoActividad", referencedColumnName = "codigoValorCatalogo", insertable = false, updatable = false)
	private CatalogoValorDTO actividadCatalogoDTO;
	/**
	 * A boxed Boolean, so null is possible as well as true and false. Under DynamicInsert a null
	 * here is also left out of the INSERT.
	 */
	private Boolean notificacionPendiente;
	/**
	 * Registration and modification audit pairs. Nothing in this class fills them, so the caller
	 * sets both user and time.
	 */
	private String usuarioRegistro;
	/**
	 * Stored as a full timestamp, so the time of day is kept along with the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date fechaRegistro;
	private String usuarioModificacion;
	@Temporal(TemporalType.TIMESTAMP)
	private Date fechaModificacion;

	public ClienteInmobiliarioID getId() {
		return id;
	}

	public void setId(ClienteInmobiliarioID id) {
		this.id = id;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public Long getCodigoPersona() {
		return codigoPersona;
	}

	public void setCodigoPersona(Long codigoPersona) {
		this.codigoPersona = codigoPersona;
	}

	public PersonaDTO getPersonaDTO() {
		return personaDTO;
	}

	public void setPersonaDTO(PersonaDTO personaDTO) {
		this.personaDTO = personaDTO;
	}

	public Long getCodigoLocalizacion() {
		return codigoLocalizacion;
	}

	public void setCodigoLocalizacion(Long codigoLocalizacion) {
		this.codigoLocalizacion = codigoLocalizacion;
	}

	public LocalizacionDTO getLocalizacionDTO() {
		return localizacionDTO;
	}

	public void setLocalizacionDTO(LocalizacionDTO localizacionDTO) {
		this.localizacionDTO = localizacionDTO;
	}

	public Long getCodigoClienteFacturacion() {
		return codigoClienteFacturacion;
	}

	public void setCodigoClienteFacturacion(Long codigoClienteFacturacion) {
		this.codigoClienteFacturacion = codigoClienteFacturacion;
	}

	public ClienteDTO getClienteFacturacionDTO() {
		return clienteFacturacionDTO;
	}

	public void setClienteFacturacionDTO(ClienteDTO clienteFacturacionDTO) {
		this.clienteFacturacionDTO = clienteFacturacionDTO;
	}

	public Long getTipoCliente() {
		return tipoCliente;
	}

	public void setTipoCliente(Long tipoCliente) {
		this.tipoCliente = tipoCliente;
	}

	public CatalogoValorDTO getTipoClienteDTO() {
		return tipoClienteDTO;
	}

	public void setTipoClienteDTO(CatalogoValorDTO tipoClienteDTO) {
		this.tipoClienteDTO = tipoClienteDTO;
	}

	public Long getConfiguracionFactura() {
		return configuracionFactura;
	}

	public void setConfiguracionFactura(Long configuracionFactura) {
		this.configuracionFactura = configuracionFactura;
	}

	public CatalogoValorDTO getConfiguracionFacturaCatalogoDTO() {
		return configuracionFacturaCatalogoDTO;
	}

	public void setConfiguracionFacturaCatalogoDTO(CatalogoValorDTO configuracionFacturaCatalogoDTO) {
		this.configuracionFacturaCatalogoDTO = configuracionFacturaCatalogoDTO;
	}

	public Long getCodigoActividad() {
		return codigoActividad;
	}

	public void setCodigoActividad(Long codigoActividad) {
		this.codigoActividad = codigoActividad;
	}

	public CatalogoValorDTO getActividadCatalogoDTO() {
		return actividadCatalogoDTO;
	}

	public void setActividadCatalogoDTO(CatalogoValorDTO actividadCatalogoDTO) {
		this.actividadCatalogoDTO = actividadCatalogoDTO;
	}

	public Boolean getNotificacionPendiente() {
		return notificacionPendiente;
	}

	public void setNotificacionPendiente(Boolean notificacionPendiente) {
		this.notificacionPendiente = notificacionPendiente;
	}

	public String getUsuarioRegistro() {
		return usuarioRegistro;
	}

	public void setUsuarioRegistro(String usuarioRegistro) {
		this.usuarioRegistro = usuarioRegistro;
	}

	public Date getFechaRegistro() {
		return fechaRegistro;
	}

	public void setFechaRegistro(Date fechaRegistro) {
		this.fechaRegistro = fechaRegistro;
	}

	public String getUsuarioModificacion() {
		return usuarioModificacion;
	}

	public void setUsuarioModificacion(String usuarioModificacion) {
		this.usuarioModificacion = usuarioModificacion;
	}

	public Date getFechaModificacion() {
		return fechaModificacion;
	}

	public void setFechaModificacion(Date fechaModificacion) {
		this.fechaModificacion = fechaModificacion;
	}
}
