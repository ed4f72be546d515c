/*
 * Reads active contracts through the shared search query with a where clause appended after its
 * last join, so every left join still runs and only the filter on estadoContrato drops rows. Only
 * the key, signing date, due date and client are mapped; the states and early termination date
 * that the query also returns are left out.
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

/** Read-only view of the active contracts with their due date (latest fechaHasta of their active configurations) and active client. */
@Entity
@Immutable
@Subselect(VistaBusquedaContratoDTO.CONSULTA + " where c.estadoContrato = 1")
@Synchronize({"SIMCONTRATO", "SIMBIENCONTRATO", "SIMCONFIGURACIONBIENCONTRATO", "SIMCLIENTECONTRATO", "SIMCLIENTEINMOBILIARIO", "CORPPERSONA", "CORPLOCALIZACION", "CORPEMPRESA"})
public class VistaContratoDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	// Starts as a new ContratoID, so callers can set key parts on it without creating one first.
	@EmbeddedId
	private ContratoID id = new ContratoID();
	@Temporal(TemporalType.TIMESTAMP)
	private Date fechaSuscripcion;
	// Null for an active contract that has no active configuration on an active good.
	@Temporal(TemporalType.TIMESTAMP)
	private Date fechaVencimiento;
	private Long codigoClienteInmobiliario;
	private String nombreCliente;

	public ContratoID getId() {
		return id;
	}

	public void setId(ContratoID id) {
		this.id = id;
	}

	public Date getFechaSuscripcion() {
		return fechaSuscripcion;
	}

	public void setFechaSuscripcion(Date fechaSuscripcion) {
		this.fechaSuscripcion = fechaSuscripcion;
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
