/*
 * Maps rows of table SIMINFLACION as a JPA entity keyed by the embedded InflacionID, holding a
 * timestamp, a percentage and a status string behind plain getters and setters. Extending
 * SearchDTO lets it be passed wherever that base type is expected.
 */
package ec.com.smx.sim.mdl.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.sim.mdl.dto.id.InflacionID;

import java.util.Date;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/** Yearly inflation record. */
@Entity
@Table(name = "SIMINFLACION")
public class InflacionDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Created with the object, so getId() on a fresh instance returns a key whose fields can be
	 * filled in before persisting.
	 */
	@EmbeddedId
	private InflacionID id = new InflacionID();
	/**
	 * TIMESTAMP keeps the time of day along with the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date fechaInflacion;
	private Double porcentaje;
	private String estado;

	public InflacionID getId() {
		return id;
	}

	public void setId(InflacionID id) {
		this.id = id;
	}

	public Date getFechaInflacion() {
		return fechaInflacion;
	}

	public void setFechaInflacion(Date fechaInflacion) {
		this.fechaInflacion = fechaInflacion;
	}

	public Double getPorcentaje() {
		return porcentaje;
	}

	public void setPorcentaje(Double porcentaje) {
		this.porcentaje = porcentaje;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}
}
