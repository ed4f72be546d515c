/*
 * Stand-in for the corporate module (outside code that can't be had): a natural person, with its
 * document (codigoTipoDocumento, e.g. CorporativoConstantes.TIPO_DOCUMENTO_CEDULA), RUC and names.
 */
package ec.com.smx.corpv2.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.corpv2.dto.id.PersonaID;

import java.util.List;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "CORPPERSONA")
public class PersonaDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private PersonaID id = new PersonaID();
	private String codigoTipoDocumento;
	private String numeroDocumento;
	private String numeroRuc;
	private String primerNombre;
	private String segundoNombre;
	private String primerApellido;
	private String segundoApellido;
	private String nombreCompleto;
	private String estadoPersona;
	private String codigoGeneroPersona;
	private String codigoPaisResidencia;
	private String codigoCiudadResidencia;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "codigoTipoDocumento", referencedColumnName = "codigoCatalogoValor", insertable = false, updatable = false)
	private CatalogoValorDTO tipoDocumentoDTO;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "codigoGeneroPersona", referencedColumnName = "codigoCatalogoValor", insertable = false, updatable = false)
	private CatalogoValorDTO generoPersonaDTO;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "codigoPaisResidencia", referencedColumnName = "codigoDivGeoPol", insertable = false, updatable = false)
	private DivisionGeoPoliticaDTO paisResidenciaDTO;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "codigoCiudadResidencia", referencedColumnName = "codigoDivGeoPol", insertable = false, updatable = false)
	private DivisionGeoPoliticaDTO ciudadResidenciaDTO;

	/** Related contacts as they were before the edit. Not stored here. */
	@Transient
	private List<ContactoRelacionadoDTO> listaContactosRelacionadosAnterior;

	/** Related contacts as they are after the edit. Not stored here. */
	@Transient
	private List<ContactoRelacionadoDTO> listaDatosContactoRelacionados;

	public PersonaID getId() {
		return id;
	}

	public void setId(PersonaID id) {
		this.id = id;
	}

	public String getCodigoTipoDocumento() {
		return codigoTipoDocumento;
	}

	public void setCodigoTipoDocumento(String codigoTipoDocumento) {
		this.codigoTipoDocumento = codigoTipoDocumento;
	}

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public String getNumeroRuc() {
		return numeroRuc;
	}

	public void setNumeroRuc(String numeroRuc) {
		this.numeroRuc = numeroRuc;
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

	public String getEstadoPersona() {
		return estadoPersona;
	}

	public void setEstadoPersona(String estadoPersona) {
		this.estadoPersona = estadoPersona;
	}

	public String getCodigoGeneroPersona() {
		return codigoGeneroPersona;
	}

	public void setCodigoGeneroPersona(String codigoGeneroPersona) {
		this.codigoGeneroPersona = codigoGeneroPersona;
	}

	public String getCodigoPaisResidencia() {
		return codigoPaisResidencia;
	}

	public void setCodigoPaisResidencia(String codigoPaisResidencia) {
		this.codigoPaisResidencia = codigoPaisResidencia;
	}

	public String getCodigoCiudadResidencia() {
		return codigoCiudadResidencia;
	}

	public void setCodigoCiudadResidencia(String codigoCiudadResidencia) {
		this.codigoCiudadResidencia = codigoCiudadResidencia;
	}

	public CatalogoValorDTO getTipoDocumentoDTO() {
		return tipoDocumentoDTO;
	}

	public void setTipoDocumentoDTO(CatalogoValorDTO tipoDocumentoDTO) {
		this.tipoDocumentoDTO = tipoDocumentoDTO;
	}

	public CatalogoValorDTO getGeneroPersonaDTO() {
		return generoPersonaDTO;
	}

	public void setGeneroPersonaDTO(CatalogoValorDTO generoPersonaDTO) {
		this.generoPersonaDTO = generoPersonaDTO;
	}

	public DivisionGeoPoliticaDTO getPaisResidenciaDTO() {
		return paisResidenciaDTO;
	}

	public void setPaisResidenciaDTO(DivisionGeoPoliticaDTO paisResidenciaDTO) {
		this.paisResidenciaDTO = paisResidenciaDTO;
	}

	public DivisionGeoPoliticaDTO getCiudadResidenciaDTO() {
		return ciudadResidenciaDTO;
	}

	public void setCiudadResidenciaDTO(DivisionGeoPoliticaDTO ciudadResidenciaDTO) {
		this.ciudadResidenciaDTO = ciudadResidenciaDTO;
	}

	public List<ContactoRelacionadoDTO> getListaContactosRelacionadosAnterior() {
		return listaContactosRelacionadosAnterior;
	}

	public void setListaContactosRelacionadosAnterior(List<ContactoRelacionadoDTO> listaContactosRelacionadosAnterior) {
		this.listaContactosRelacionadosAnterior = listaContactosRelacionadosAnterior;
	}

	public List<ContactoRelacionadoDTO> getListaDatosContactoRelacionados() {
		return listaDatosContactoRelacionados;
	}

	public void setListaDatosContactoRelacionados(List<ContactoRelacionadoDTO> listaDatosContactoRelacionados) {
		this.listaDatosContactoRelacionados = listaDatosContactoRelacionados;
	}
}
