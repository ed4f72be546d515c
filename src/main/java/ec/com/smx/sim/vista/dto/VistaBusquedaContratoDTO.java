/*
 * Maps a read-only entity onto a native select rather than a table: Hibernate wraps CONSULTA as a
 * subquery and fills these fields from its columns, whose aliases match the field names.
 * VistaContratoDTO reuses the same string with an extra filter, so any change to the select, its
 * aliases or its joins changes both views. The synchronized tables make Hibernate flush pending
 * changes to them before it queries this entity, so reads see writes made earlier in the same
 * session.
 */
package ec.com.smx.sim.vista.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.sim.mdl.dto.id.ContratoID;

import java.util.Date;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Immutable;
import org.hibernate.annotations.Subselect;
import org.hibernate.annotations.Synchronize;

/** Read-only contract search view: contract, states, dates and active client. */
@Entity
@Immutable
@Subselect(VistaBusquedaContratoDTO.CONSULTA)
@Synchronize({"SIMCONTRATO", "SIMBIENCONTRATO", "SIMCONFIGURACIONBIENCONTRATO", "SIMCLIENTECONTRATO", "SIMCLIENTEINMOBILIARIO", "FACCLIENTE", "CORPPERSONA", "CORPLOCALIZACION", "CORPEMPRESA"})
public class VistaBusquedaContratoDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Every contract with its states, dates, due date and active client; VistaContratoDTO keeps the active ones. The
	 * client's name is its person's or its localization company's, else its billing client's person's or company's.
	 */
	static final String CONSULTA = "select c.codigoCompania as codigoCompania, c.secuencialContrato as secuencialContrato, c.estadoContrato as estadoContrato, c.estado as estado," +
		" c.fechaSuscripcion as fechaSuscripcion, c.fechaTerminacionAnticipada as fechaTerminacionAnticipada," +
		" (select max(cb.fechaHasta) from SIMCONFIGURACIONBIENCONTRATO cb inner join SIMBIENCONTRATO bc" +
		" on bc.codigoCompania = cb.codigoCompania and bc.secuencialBienContrato = cb.secuencialBienContrato" +
		" where bc.codigoCompania = c.codigoCompania and bc.secuencialContrato = c.secuencialContrato" +
		" and bc.estado = 'ACT' and cb.estado = 'ACT') as fechaVencimiento," +
		" cc.codigoClienteInmobiliario as codigoClienteInmobiliario, coalesce(p.nombreCompleto, e.razonSocialEmpresa, fp.nombreCompleto, fe.razonSocialEmpresa) as nombreCliente" +
		" from SIMCONTRATO c" +
		" left join SIMCLIENTECONTRATO cc on cc.codigoCompania = c.codigoCompania and cc.secuencialContrato = c.secuencialContrato" +
		" and cc.secuencialClienteContrato = (select max(x.secuencialClienteContrato) from SIMCLIENTECONTRATO x" +
		" where x.codigoCompania = c.codigoCompania and x.secuencialContrato = c.secuencialContrato and x.estado = 'ACT')" +
		" left join SIMCLIENTEINMOBILIARIO ci on ci.codigoCompania = cc.codigoCompania and ci.codigoClienteInmobiliario = cc.codigoClienteInmobiliario" +
		" left join CORPPERSONA p on p.codigoPersona = ci.codigoPersona" +
		" left join CORPLOCALIZACION l on l.codigoCompania = ci.codigoCompania and l.codigoLocalizacion = ci.codigoLocalizacion" +
		" left join CORPEMPRESA e on e.codigoCompania = l.codigoCompania and e.codigoEmpresa = l.codigoEmpresa" +
		" left join FACCLIENTE f on f.codigoCompania = ci.codigoCompania and f.codigoCliente = ci.codigoClienteFacturacion" +
		" left join CORPPERSONA fp on fp.codigoPersona = f.codigoPersona" +
		" left join CORPLOCALIZACION fl on fl.codigoCompania = f.codigoCompania and fl.codigoLocalizacion = f.codigoLocalizacion" +
		" left join CORPEMPRESA fe on fe.codigoCompania = fl.codigoCompania and fe.codigoEmpresa = fl.codigoEmpresa";

	// Starts as a new ContratoID, so getId is not null unless setId(null) is called.
	@EmbeddedId
	private ContratoID id = new ContratoID();
	// Numeric contract state; VistaContratoDTO keeps only rows where it equals 1, while estado
	// below is the string state, and elsewhere in the query 'ACT' marks active goods,
	// configurations and client links.
	private Long estadoContrato;
	private String estado;
	// TIMESTAMP keeps the time of day along with the date.
	@Temporal(TemporalType.TIMESTAMP)
	private Date fechaSuscripcion;
	@Temporal(TemporalType.TIMESTAMP)
	private Date fechaTerminacionAnticipada;
	// Derived, not stored: the latest fechaHasta among configurations with estado 'ACT' whose good
	// link is also 'ACT'. Example: configurations ending in March and June on an active good, plus
	// one ending in December on an inactive good, give June; with no such configuration the value
	// is null.
	@Temporal(TemporalType.TIMESTAMP)
	private Date fechaVencimiento;
	// Comes from the active client link with the highest secuencialClienteContrato: if links 3 and
	// 5 are active and 7 is not, link 5 supplies the client. Because that join is a left join, a
	// contract with no active link still appears, with this field and nombreCliente null.
	private Long codigoClienteInmobiliario;
	// Example: a client with no person and no localization but a billing client on a localization
	// shows that localization company's razonSocialEmpresa; with no match anywhere the name is
	// null.
	private String nombreCliente;

	public ContratoID getId() {
		return id;
	}

	public void setId(ContratoID id) {
		this.id = id;
	}

	public Long getEstadoContrato() {
		return estadoContrato;
	}

	public void setEstadoContrato(Long estadoContrato) {
		this.estadoContrato = estadoContrato;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public Date getFechaSuscripcion() {
		return fechaSuscripcion;
	}

	public void setFechaSuscripcion(Date fechaSuscripcion) {
		this.fechaSuscripcion = fechaSuscripcion;
	}

	public Date getFechaTerminacionAnticipada() {
		return fechaTerminacionAnticipada;
	}

	public void setFechaTerminacionAnticipada(Date fechaTerminacionAnticipada) {
		this.fechaTerminacionAnticipada = fechaTerminacionAnticipada;
	}

	public Date getFechaVencimiento() {
		return fechaVencimiento;
	}

	public void setFechaVencimiento(Date fechaVencimiento) {
		this.fechaVencimiento = fechaVencimiento;
	}

	public Long getCodigoClienteInmobiliario() {
		return codigoClienteInmobiliario;
	}

	public void setCodigoClienteInmobiliario(Long codigoClienteInmobiliario) {
		this.codigoClienteInmobiliario = codigoClienteInmobiliario;
	}

	public String getNombreCliente() {
		return nombreCliente;
	}

	public void setNombreCliente(String nombreCliente) {
		this.nombreCliente = nombreCliente;
	}
}
