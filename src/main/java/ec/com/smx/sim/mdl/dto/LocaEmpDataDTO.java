/*
 * Exposes a read-only Hibernate entity whose rows come from an inner join of CORPLOCALIZACION with
 * CORPEMPRESA on company code and enterprise code. A localization with no matching enterprise row
 * is therefore not returned. Hibernate runs the @Subselect query as a derived table, and
 * @Synchronize makes it flush pending changes to those two tables before querying this entity.
 * @Immutable makes Hibernate ignore changes to loaded instances, so the setters only alter the
 * in-memory copy.
 */
package ec.com.smx.sim.mdl.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;

import javax.persistence.Entity;
import javax.persistence.Id;

import org.hibernate.annotations.Immutable;
import org.hibernate.annotations.Subselect;
import org.hibernate.annotations.Synchronize;

/**
 * Read-only search view of company localizations (CORPLOCALIZACION) with their company
 * (CORPEMPRESA). It is computed by the query below and never stored.
 */
@Entity
@Immutable
@Subselect("select l.codigoLocalizacion as codigoLocalizacion, l.codigoCompania as codigoCompania, l.codigoEmpresa as codigoEmpresa,"
		+ " e.numeroRuc as numeroRuc, e.razonSocialEmpresa as razonSocialEmpresa, e.estadoEmpresa as estadoEmpresa,"
		+ " l.estadoLocalizacion as estadoLocalizacion, l.codigoJDE as codigoJDE from CORPLOCALIZACION l"
		+ " join CORPEMPRESA e on e.codigoCompania = l.codigoCompania and e.codigoEmpresa = l.codigoEmpresa")
@Synchronize({"CORPLOCALIZACION", "CORPEMPRESA"})
public class LocaEmpDataDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	// Session identity rests on codigoLocalizacion alone, so two result rows sharing that value
	// would map to one instance.
	@Id
	private Long codigoLocalizacion;
	// codigoCompania and codigoEmpresa are read from the localization side of the join; by the
	// join condition they equal the enterprise's values.
	private Integer codigoCompania;
	private Long codigoEmpresa;
	// numeroRuc, razonSocialEmpresa and estadoEmpresa come from CORPEMPRESA; estadoLocalizacion
	// and codigoJDE come from CORPLOCALIZACION.
	private String numeroRuc;
	private String razonSocialEmpresa;
	private String estadoEmpresa;
	private String estadoLocalizacion;
	private Integer codigoJDE;

	public Long getCodigoLocalizacion() {
		return codigoLocalizacion;
	}

	public void setCodigoLocalizacion(Long codigoLocalizacion) {
		this.codigoLocalizacion = codigoLocalizacion;
	}

	public Integer getCodigoCompania() {
		return codigoCompania;
	}

	public void setCodigoCompania(Integer codigoCompania) {
		this.codigoCompania = codigoCompania;
	}

	public Long getCodigoEmpresa() {
		return codigoEmpresa;
	}

	public void setCodigoEmpresa(Long codigoEmpresa) {
		this.codigoEmpresa = codigoEmpresa;
	}

	public String getNumeroRuc() {
		return numeroRuc;
	}

	public void setNumeroRuc(String numeroRuc) {
		this.numeroRuc = numeroRuc;
	}

	public String getRazonSocialEmpresa() {
		return razonSocialEmpresa;
	}

	public void setRazonSocialEmpresa(String razonSocialEmpresa) {
		this.razonSocialEmpresa = razonSocialEmpresa;
	}

	public String getEstadoEmpresa() {
		return estadoEmpresa;
	}

	public void setEstadoEmpresa(String estadoEmpresa) {
		this.estadoEmpresa = estadoEmpresa;
	}

	public String getEstadoLocalizacion() {
		return estadoLocalizacion;
	}

	public void setEstadoLocalizacion(String estadoLocalizacion) {
		this.estadoLocalizacion = estadoLocalizacion;
	}

	public Integer getCodigoJDE() {
		return codigoJDE;
	}

	public void setCodigoJDE(Integer codigoJDE) {
		this.codigoJDE = codigoJDE;
	}
}
