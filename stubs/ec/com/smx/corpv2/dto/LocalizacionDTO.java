/*
 * Stand-in for the corporate module (outside code that can't be had): a localization (branch) of a
 * company, with its country, city and billing (JDE) code.
 */
package ec.com.smx.corpv2.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.corpv2.dto.id.LocalizacionID;

import java.util.List;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "CORPLOCALIZACION")
public class LocalizacionDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private LocalizacionID id = new LocalizacionID();
	private Long codigoEmpresa;
	private String codigoPais;
	private String codigoCiudad;
	private String estadoLocalizacion;
	private Integer codigoJDE;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
			@JoinColumn(name = "codigoCompania", referencedColumnName = "codigoCompania", insertable = false, updatable = false),
			@JoinColumn(name = "codigoEmpresa", referencedColumnName = "codigoEmpresa", insertable = false, updatable = false) })
	private EmpresaDTO empresaDTO;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "codigoPais", referencedColumnName = "codigoDivGeoPol", insertable = false, updatable = false)
	private DivisionGeoPoliticaDTO paisDTO;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "codigoCiudad", referencedColumnName = "codigoDivGeoPol", insertable = false, updatable = false)
	private DivisionGeoPoliticaDTO ciudadDTO;

	/** Related contacts as they were before the edit. Not stored here. */
	@Transient
	private List<ContactoRelacionadoDTO> lstContactoRelacionadoAnteriorDTO;

	/** Related contacts as they are after the edit. Not stored here. */
	@Transient
	private List<ContactoRelacionadoDTO> listaDatosContactoRelacionados;

	public LocalizacionID getId() {
		return id;
	}

	public void setId(LocalizacionID id) {
		this.id = id;
	}

	public Long getCodigoEmpresa() {
		return codigoEmpresa;
	}

	public void setCodigoEmpresa(Long codigoEmpresa) {
		this.codigoEmpresa = codigoEmpresa;
	}

	public String getCodigoPais() {
		return codigoPais;
	}

	public void setCodigoPais(String codigoPais) {
		this.codigoPais = codigoPais;
	}

	public String getCodigoCiudad() {
		return codigoCiudad;
	}

	public void setCodigoCiudad(String codigoCiudad) {
		this.codigoCiudad = codigoCiudad;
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

	public EmpresaDTO getEmpresaDTO() {
		return empresaDTO;
	}

	public void setEmpresaDTO(EmpresaDTO empresaDTO) {
		this.empresaDTO = empresaDTO;
	}

	public DivisionGeoPoliticaDTO getPaisDTO() {
		return paisDTO;
	}

	public void setPaisDTO(DivisionGeoPoliticaDTO paisDTO) {
		this.paisDTO = paisDTO;
	}

	public DivisionGeoPoliticaDTO getCiudadDTO() {
		return ciudadDTO;
	}

	public void setCiudadDTO(DivisionGeoPoliticaDTO ciudadDTO) {
		this.ciudadDTO = ciudadDTO;
	}

	public List<ContactoRelacionadoDTO> getLstContactoRelacionadoAnteriorDTO() {
		return lstContactoRelacionadoAnteriorDTO;
	}

	public void setLstContactoRelacionadoAnteriorDTO(List<ContactoRelacionadoDTO> lstContactoRelacionadoAnteriorDTO) {
		this.lstContactoRelacionadoAnteriorDTO = lstContactoRelacionadoAnteriorDTO;
	}

	public List<ContactoRelacionadoDTO> getListaDatosContactoRelacionados() {
		return listaDatosContactoRelacionados;
	}

	public void setListaDatosContactoRelacionados(List<ContactoRelacionadoDTO> listaDatosContactoRelacionados) {
		this.listaDatosContactoRelacionados = listaDatosContactoRelacionados;
	}
}
