/*
 * JPA entity for table SIMCLIENTECONTRATO that ties a contract to a real-estate client. Both sides
 * are written through plain Long columns and read through lazy many-to-one associations on those
 * same columns, marked insertable and updatable false. Each association is paired with
 * codigoCompania, so a link resolves only inside the row's company. estado is free status text.
 */
package ec.com.smx.sim.mdl.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.sim.mdl.dto.id.ClienteContratoID;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** Link between a contract and a real-estate client (right holder). */
@Entity
@Table(name = "SIMCLIENTECONTRATO")
public class ClienteContratoDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private ClienteContratoID id = new ClienteContratoID();
	/**
	 * Stored contract sequence. Changing it does not update a contratoDTO that is already loaded.
	 */
	private Long secuencialContrato;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
			@JoinColumn(name = "codigoCompania", referencedColumnName = "codigoCompania", insertable = false, updatable = false),
			@JoinColumn(name = "secuencialContrato", referencedColumnName = "secuencialContrato", insertable = false, updatable = false)})
	private ContratoDTO contratoDTO;
	/**
	 * Stored client code. The association below is named clienteDTO but holds a
	 * ClienteInmobiliarioDTO, not a billing client.
	 */
	private Long codigoClienteInmobiliario;
	/**
	 * The join targets codigoClienteInmobiliario together with codigoCompania, so the same client
	 * code under another company never matches.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
			@JoinColumn(name = "codigoCompania", referencedColumnName = "codigoCompania", insertable = false, updatable = false),
			@JoinColumn(name = "codigoClienteInmobiliario", referencedColumnName = "codigoClienteInmobiliario", insertable = false, updatable = false)})
	private ClienteInmobiliarioDTO clienteDTO;
	/**
	 * Status text. No values are enforced here.
	 */
	private String estado;

	public ClienteContratoID getId() {
		return id;
	}

	public void setId(ClienteContratoID id) {
		this.id = id;
	}

	public Long getSecuencialContrato() {
		return secuencialContrato;
	}

	public void setSecuencialContrato(Long secuencialContrato) {
		this.secuencialContrato = secuencialContrato;
	}

	public ContratoDTO getContratoDTO() {
		return contratoDTO;
	}

	public void setContratoDTO(ContratoDTO contratoDTO) {
		this.contratoDTO = contratoDTO;
	}

	public Long getCodigoClienteInmobiliario() {
		return codigoClienteInmobiliario;
	}

	public void setCodigoClienteInmobiliario(Long codigoClienteInmobiliario) {
		this.codigoClienteInmobiliario = codigoClienteInmobiliario;
	}

	public ClienteInmobiliarioDTO getClienteDTO() {
		return clienteDTO;
	}

	public void setClienteDTO(ClienteInmobiliarioDTO clienteDTO) {
		this.clienteDTO = clienteDTO;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}
}
