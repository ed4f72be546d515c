/*
 * Stand-in for the corporate module (outside code that can't be had): a company, identified by its
 * RUC.
 */
package ec.com.smx.corpv2.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.corpv2.dto.id.EmpresaID;

import java.util.Collection;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "CORPEMPRESA")
public class EmpresaDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private EmpresaID id = new EmpresaID();
	private String numeroRuc;
	private String razonSocialEmpresa;
	private String nombreComercialEmpresa;
	private String nombreCortoEmpresa;
	private String estadoEmpresa;

	/** Localizations to create with the company (EmpresasGestor.crearEmpresa). Not stored here. */
	@Transient
	private Collection<LocalizacionDTO> localizaciones;

	public EmpresaID getId() {
		return id;
	}

	public void setId(EmpresaID id) {
		this.id = id;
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

	public String getNombreComercialEmpresa() {
		return nombreComercialEmpresa;
	}

	public void setNombreComercialEmpresa(String nombreComercialEmpresa) {
		this.nombreComercialEmpresa = nombreComercialEmpresa;
	}

	public String getNombreCortoEmpresa() {
		return nombreCortoEmpresa;
	}

	public void setNombreCortoEmpresa(String nombreCortoEmpresa) {
		this.nombreCortoEmpresa = nombreCortoEmpresa;
	}

	public String getEstadoEmpresa() {
		return estadoEmpresa;
	}

	public void setEstadoEmpresa(String estadoEmpresa) {
		this.estadoEmpresa = estadoEmpresa;
	}

	public Collection<LocalizacionDTO> getLocalizaciones() {
		return localizaciones;
	}

	public void setLocalizaciones(Collection<LocalizacionDTO> localizaciones) {
		this.localizaciones = localizaciones;
	}
}
