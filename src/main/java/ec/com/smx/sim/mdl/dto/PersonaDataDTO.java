/*
 * Exposes a read-only Hibernate entity built by the @Subselect query. Each CORPPERSONA row is
 * left-joined to its FACCLIENTE rows and grouped on the person's columns, so a person with no
 * client still yields one row. @Synchronize flushes pending changes to both tables before this
 * entity is queried. @Immutable keeps Hibernate from writing changes made through the setters.
 */
package ec.com.smx.sim.mdl.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;

import javax.persistence.Entity;
import javax.persistence.Id;

import org.hibernate.annotations.Immutable;
import org.hibernate.annotations.Subselect;
import org.hibernate.annotations.Synchronize;

/**
 * Read-only search view of persons (CORPPERSONA) with the JDE code of their billing client
 * (FACCLIENTE). It is computed by the query below and never stored. tipoDocumento is the person's
 * document type (CorporativoConstantes.TIPO_DOCUMENTO_CEDULA for a cédula).
 */
@Entity
@Immutable
@Subselect("select p.codigoPersona as codigoPersona, p.numeroDocumento as numeroDocumento, p.codigoTipoDocumento as tipoDocumento,"
		+ " p.estadoPersona as estadoPersona, p.numeroRuc as numeroRuc, max(c.codigoJDE) as codigoJDE, p.primerNombre as primerNombre,"
		+ " p.segundoNombre as segundoNombre, p.primerApellido as primerApellido, p.segundoApellido as segundoApellido,"
		+ " p.nombreCompleto as nombreCompleto from CORPPERSONA p left join FACCLIENTE c on c.codigoPersona = p.codigoPersona"
		+ " group by p.codigoPersona, p.numeroDocumento, p.codigoTipoDocumento, p.estadoPersona, p.numeroRuc, p.primerNombre,"
		+ " p.segundoNombre, p.primerApellido, p.segundoApellido, p.nombreCompleto")
@Synchronize({"CORPPERSONA", "FACCLIENTE"})
public class PersonaDataDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	// All grouped columns come from the person row, so a person with three FACCLIENTE rows still
	// gives one result row identified by this value.
	@Id
	private Long codigoPersona;
	private String numeroDocumento;
	// Filled from p.codigoTipoDocumento through the alias tipoDocumento, so queries on this entity
	// use the field name, not the table column name.
	private String tipoDocumento;
	private String estadoPersona;
	private String numeroRuc;
	// Computed as max(c.codigoJDE) over the person's client rows: client codes 87 and 120 give
	// 120, and a person with no client row gets null.
	private Integer codigoJDE;
	private String primerNombre;
	private String segundoNombre;
	private String primerApellido;
	private String segundoApellido;
	// Read as stored in CORPPERSONA, not composed from the name parts above.
	private String nombreCompleto;

	public Long getCodigoPersona() {
		return codigoPersona;
	}

	public void setCodigoPersona(Long codigoPersona) {
		this.codigoPersona = codigoPersona;
	}

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public String getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public String getEstadoPersona() {
		return estadoPersona;
	}

	public void setEstadoPersona(String estadoPersona) {
		this.estadoPersona = estadoPersona;
	}

	public String getNumeroRuc() {
		return numeroRuc;
	}

	public void setNumeroRuc(String numeroRuc) {
		this.numeroRuc = numeroRuc;
	}

	public Integer getCodigoJDE() {
		return codigoJDE;
	}

	public void setCodigoJDE(Integer codigoJDE) {
		this.codigoJDE = codigoJDE;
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

	public String getNombreCompleto() {
		return nombreCompleto;
	}

	public void setNombreCompleto(String nombreCompleto) {
		this.nombreCompleto = nombreCompleto;
	}
}
