/*
 * Stand-in for the billing module (outside code that can't be had): a billing client, which is
 * either a person (codigoPersona) or a company localization (codigoLocalizacion), with its JDE code.
 */
package ec.com.smx.facturacion.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.corpv2.dto.LocalizacionDTO;
import ec.com.smx.corpv2.dto.PersonaDTO;
import ec.com.smx.facturacion.dto.id.ClienteID;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "FACCLIENTE")
public class ClienteDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private ClienteID id = new ClienteID();
	private Long codigoPersona;
	private Long codigoLocalizacion;
	private Integer codigoJDE;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "codigoPersona", referencedColumnName = "codigoPersona", insertable = false, updatable = false)
	private PersonaDTO personaV2DTO;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
			@JoinColumn(name = "codigoCompania", referencedColumnName = "codigoCompania", insertable = false, updatable = false),
			@JoinColumn(name = "codigoLocalizacion", referencedColumnName = "codigoLocalizacion", insertable = false, updatable = false) })
	private LocalizacionDTO localizacionV2DTO;

	public ClienteID getId() {
		return id;
	}

	public void setId(ClienteID id) {
		this.id = id;
	}

	public Long getCodigoPersona() {
		return codigoPersona;
	}

	public void setCodigoPersona(Long codigoPersona) {
		this.codigoPersona = codigoPersona;
	}

	public Long getCodigoLocalizacion() {
		return codigoLocalizacion;
	}

	public void setCodigoLocalizacion(Long codigoLocalizacion) {
		this.codigoLocalizacion = codigoLocalizacion;
	}

	public Integer getCodigoJDE() {
		return codigoJDE;
	}

	public void setCodigoJDE(Integer codigoJDE) {
		this.codigoJDE = codigoJDE;
	}

	public PersonaDTO getPersonaV2DTO() {
		return personaV2DTO;
	}

	public void setPersonaV2DTO(PersonaDTO personaV2DTO) {
		this.personaV2DTO = personaV2DTO;
	}

	public LocalizacionDTO getLocalizacionV2DTO() {
		return localizacionV2DTO;
	}

	public void setLocalizacionV2DTO(LocalizacionDTO localizacionV2DTO) {
		this.localizacionV2DTO = localizacionV2DTO;
	}
}
