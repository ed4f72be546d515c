/*
 * Stand-in for the billing module (outside code that can't be had): a fiscal document (e.g. a
 * pre-invoice) of a billing client. Its lines travel in detalles and are stored by
 * DocumentoFiscalG.crearDocumento.
 */
package ec.com.smx.facturacion.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.facturacion.dto.id.DocumentoID;

import java.util.Date;
import java.util.List;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "FACDOCUMENTO")
public class DocumentoDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private DocumentoID id = new DocumentoID();
	private String codigoTipoDocumento;
	private String sistemaOrigen;
	private Long codigoCliente;
	private String descripcion;
	private String estado;
	private String usuarioRegistro;
	@Temporal(TemporalType.TIMESTAMP)
	private Date fechaRegistro;
	private String usuarioModificacion;
	@Temporal(TemporalType.TIMESTAMP)
	private Date fechaModificacion;

	/** Billing client of codigoCliente, as the caller has it. Not stored here. */
	@Transient
	private ClienteDTO cliente;

	/** Lines of the document. Not stored here. */
	@Transient
	private List<DetalleDocumentoDTO> detalles;

	public DocumentoID getId() {
		return id;
	}

	public void setId(DocumentoID id) {
		this.id = id;
	}

	public String getCodigoTipoDocumento() {
		return codigoTipoDocumento;
	}

	public void setCodigoTipoDocumento(String codigoTipoDocumento) {
		this.codigoTipoDocumento = codigoTipoDocumento;
	}

	public String getSistemaOrigen() {
		return sistemaOrigen;
	}

	public void setSistemaOrigen(String sistemaOrigen) {
		this.sistemaOrigen = sistemaOrigen;
	}

	public Long getCodigoCliente() {
		return codigoCliente;
	}

	public void setCodigoCliente(Long codigoCliente) {
		this.codigoCliente = codigoCliente;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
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

	public ClienteDTO getCliente() {
		return cliente;
	}

	public void setCliente(ClienteDTO cliente) {
		this.cliente = cliente;
	}

	public List<DetalleDocumentoDTO> getDetalles() {
		return detalles;
	}

	public void setDetalles(List<DetalleDocumentoDTO> detalles) {
		this.detalles = detalles;
	}
}
