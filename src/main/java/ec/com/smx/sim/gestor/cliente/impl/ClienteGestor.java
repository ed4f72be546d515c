/*
 * Creates, updates and searches real-estate client records, each tied to a company location, a
 * billing client or a person, together with their related contacts and invoice groups. Each write
 * method persists through dataGestor and then reads the client back with a query template. That
 * template carries the client key, the active state and empty nested DTOs for the relations it
 * covers. A client with no billing client code and a true pending-notification flag triggers a
 * creation mail through enviarMailGestor. Searches either page through person or company-location
 * views, or count and page a Hibernate Criteria that the DAO builds. All collaborators arrive
 * through setters, and the class keeps no other state between calls.
 */
package ec.com.smx.sim.gestor.cliente.impl;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.kruger.utilitario.dao.commons.dto.SearchResultDTO;
import ec.com.kruger.utilitario.dao.commons.gestor.DataGestor;
import ec.com.smx.corpv2.common.util.CorporativoConstantes;
import ec.com.smx.corpv2.dto.DivisionGeoPoliticaDTO;
import ec.com.smx.corpv2.dto.EmpresaDTO;
import ec.com.smx.corpv2.dto.LocalizacionDTO;
import ec.com.smx.corpv2.dto.PersonaDTO;
import ec.com.smx.corpv2.gestor.IDatosContactoPersonalGestor;
import ec.com.smx.corpv2.gestor.impl.EmpresasGestor;
import ec.com.smx.corpv2.gestor.impl.PersonasGestor;
import ec.com.smx.corpv2.vo.EmpresaVO;
import ec.com.smx.corpv2.vo.LocalizacionVO;
import ec.com.smx.corpv2.vo.PersonaVO;
import ec.com.smx.facturacion.dto.ClienteDTO;
import ec.com.smx.framework.common.enumeration.TipoEmpresaEnum;
import ec.com.smx.sim.common.util.InmobiliariaConstantes;
import ec.com.smx.sim.common.util.InmobiliariaLogger;
import ec.com.smx.sim.common.util.InmobiliariaUtil;
import ec.com.smx.sim.exception.SIMException;
import ec.com.smx.sim.gestor.cliente.IClienteGestor;
import ec.com.smx.sim.gestor.mail.IEnviarMailGestor;
import ec.com.smx.sim.mdl.dto.BienContratoDTO;
import ec.com.smx.sim.mdl.dto.BienDTO;
import ec.com.smx.sim.mdl.dto.CatalogoValorDTO;
import ec.com.smx.sim.mdl.dto.ClienteInmobiliarioDTO;
import ec.com.smx.sim.mdl.dto.ConceptoConcesionDTO;
import ec.com.smx.sim.mdl.dto.ConfiguracionBienContratoDTO;
import ec.com.smx.sim.mdl.dto.ContratoDTO;
import ec.com.smx.sim.mdl.dto.GrupoFacturaDTO;
import ec.com.smx.sim.mdl.dto.GrupoFacturaDetalleDTO;
import ec.com.smx.sim.mdl.dto.LocaEmpDataDTO;
import ec.com.smx.sim.mdl.dto.PersonaDataDTO;
import ec.com.smx.sim.mdl.vo.ClienteInmobiliarioVO;
import ec.com.smx.sim.mdl.vo.GrupoFacturaDetalleVO;
import ec.com.smx.sim.mdl.vo.GrupoFacturaVO;
import ec.com.smx.sim.persistencia.dao.ClienteInmobiliarioDAO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;

/**
 * @see IClienteGestor
 *
 */

public class ClienteGestor implements IClienteGestor {

	/**
	 * Generic persistence used for create, update, createOrUpdate and template lookups
	 * (findUnique, findObjects, findObjectsPaged) across every method here.
	 */
	private DataGestor dataGestor;
	/**
	 * Builds the Criteria for obtenerClienteInmobiliario and answers the RUC and document-number
	 * lookups directly.
	 */
	private ClienteInmobiliarioDAO clienteInmobiliarioDAO;
	/**
	 * Used to update a location and its company before a client is created, and to create a
	 * company in crearEmpresaInmobiliario.
	 */
	private EmpresasGestor empresasGestor;
	/**
	 * Its registrarPersona call serves both to create a person and to save changes to an existing
	 * one.
	 */
	private PersonasGestor personasGestor;
	/**
	 * Sends the billing creation mail. Each caller decides when to call it, based on a missing
	 * billing client code and the pending-notification flag.
	 */
	private IEnviarMailGestor enviarMailGestor;
	/**
	 * Receives the previous and the current list of related contacts, with the acting user id and
	 * Boolean.FALSE, whenever an update carries either list.
	 */
	private IDatosContactoPersonalGestor contactoPersonalGestor;

	/**
	 * Creates a client whose base DTO already names either a location code or a person code; the
	 * location code wins if both are set. The method first saves any attached location, company or
	 * person data, then fixes the notification flag and the invoice configuration, persists the
	 * client, mails if needed, and returns the stored record. A null base DTO fails inside the try
	 * and comes back wrapped in SIMException.
	 */
	@Override
	public ClienteInmobiliarioDTO crearNuevoClienteInmobiliario(ClienteInmobiliarioVO clienteInmobiliarioVO) throws SIMException {

		// This check sits outside the try, so the caller gets this message directly instead of a
		// wrapped exception.
		if (clienteInmobiliarioVO == null) {
			InmobiliariaLogger.LOGSIM.info("clienteInmobiliarioVO " + clienteInmobiliarioVO);
			throw new SIMException("Existen datos que son nulos al crear nuevo cliente");
		}
		// Any failure below, including a SIMException from a collaborator, is logged and rethrown
		// wrapped in a new SIMException.
		try {
			// This object is only the template of the final lookup. The persisted entity is the
			// VO's base DTO, and the empty nested DTOs are set on the template only.
			ClienteInmobiliarioDTO clienteInmobiliarioDTO = new ClienteInmobiliarioDTO();

			// Restricts the final lookup to active clients.
			clienteInmobiliarioDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
			clienteInmobiliarioDTO.setTipoClienteDTO(new CatalogoValorDTO());
			// Si se obtuvo a partir de una localizacion
			if (clienteInmobiliarioVO.getBaseDTO().getCodigoLocalizacion() != null) {
			
				// Si la localizacion tiene que ser actualizada
				if (clienteInmobiliarioVO.getBaseDTO().getLocalizacionDTO() != null && clienteInmobiliarioVO.getBaseDTO().getLocalizacionDTO().getEmpresaDTO() != null) {
					// The location is updated before its company. Both updates run only when the
					// base DTO carries a location that includes its company DTO; a bare code skips
					// them.
					LocalizacionVO localizacionVO = new LocalizacionVO();
					localizacionVO.setBaseDTO(clienteInmobiliarioVO.getBaseDTO().getLocalizacionDTO());
					empresasGestor.actualizarLocalizacion(localizacionVO);

					EmpresaVO empresaVO = new EmpresaVO();
					empresaVO.setBaseDTO(clienteInmobiliarioVO.getBaseDTO().getLocalizacionDTO().getEmpresaDTO());
					empresasGestor.actualizarEmpresa(empresaVO);
				}

				// The template stores only the location code, plus empty location, company,
				// country and city DTOs for the read-back.
				clienteInmobiliarioDTO.setCodigoLocalizacion(clienteInmobiliarioVO.getBaseDTO().getCodigoLocalizacion());
				clienteInmobiliarioDTO.setLocalizacionDTO(new LocalizacionDTO());
				clienteInmobiliarioDTO.getLocalizacionDTO().setEmpresaDTO(new EmpresaDTO());
				clienteInmobiliarioDTO.getLocalizacionDTO().setPaisDTO(new DivisionGeoPoliticaDTO());
				clienteInmobiliarioDTO.getLocalizacionDTO().setCiudadDTO(new DivisionGeoPoliticaDTO());
				
			} else if (clienteInmobiliarioVO.getBaseDTO().getCodigoPersona() != null) { // fue obtenido a partir de una persona

				// Without an attached person DTO, only the code is used and nothing is written to
				// the person record.
				if (clienteInmobiliarioVO.getBaseDTO().getPersonaDTO() != null) {
					// Persona que hay que actualizar
					PersonaVO personaVO = new PersonaVO();
					personaVO.setBaseDTO(clienteInmobiliarioVO.getBaseDTO().getPersonaDTO());
					personasGestor.registrarPersona(personaVO);
				}

				clienteInmobiliarioDTO.setCodigoPersona(clienteInmobiliarioVO.getBaseDTO().getCodigoPersona());
				clienteInmobiliarioDTO.setPersonaDTO(new PersonaDTO());
				clienteInmobiliarioDTO.getPersonaDTO().setTipoDocumentoDTO(new ec.com.smx.corpv2.dto.CatalogoValorDTO());
				clienteInmobiliarioDTO.getPersonaDTO().setGeneroPersonaDTO(new ec.com.smx.corpv2.dto.CatalogoValorDTO());
				clienteInmobiliarioDTO.getPersonaDTO().setPaisResidenciaDTO(new DivisionGeoPoliticaDTO());
				clienteInmobiliarioDTO.getPersonaDTO().setCiudadResidenciaDTO(new DivisionGeoPoliticaDTO());

			}

			// Only the first element matters, and Boolean.parseBoolean returns true only for
			// "true" in any letter case. For example, {"TRUE","false"} gives true, {"yes"} gives
			// false, and null or {} gives false.
			String[] notificacion = clienteInmobiliarioVO.getNotificacionPendiente();

			if (notificacion == null) {
				clienteInmobiliarioVO.getBaseDTO().setNotificacionPendiente(Boolean.FALSE);
			} else if (notificacion.length > 0) {
				clienteInmobiliarioVO.getBaseDTO().setNotificacionPendiente(Boolean.parseBoolean(notificacion[0]));
			} else {
				clienteInmobiliarioVO.getBaseDTO().setNotificacionPendiente(Boolean.FALSE);
			}

			// se configura por defecto a concepto
			clienteInmobiliarioVO.getBaseDTO().setConfiguracionFactura(InmobiliariaConstantes.CONFIGURACION_FACTURA_CONCEPTO);
			// Whatever the caller sent, creation always stores the concept invoice configuration.
			// The create must come before the id is copied to the template, because the generated
			// client id is read back from the base DTO.
			dataGestor.create(clienteInmobiliarioVO.getBaseDTO());
			// The template now holds the generated key, state and location or person code, so
			// findUnique below targets the row just written.
			clienteInmobiliarioDTO.getId().setCodigoClienteInmobiliario(clienteInmobiliarioVO.getBaseDTO().getId().getCodigoClienteInmobiliario());

			clienteInmobiliarioDTO.setActividadCatalogoDTO(new CatalogoValorDTO());
			
			// Unboxing the flag is sound here because it was assigned a non-null value above. The
			// mail therefore goes only to clients that are not yet linked to billing and that
			// asked for notification.
			if (clienteInmobiliarioVO.getBaseDTO().getCodigoClienteFacturacion() == null && clienteInmobiliarioVO.getBaseDTO().getNotificacionPendiente()) {
				InmobiliariaLogger.LOGSIM.info("enviar mail de creacion de cliente en facturacion");
				enviarMailGestor.enviarMailCreacionCliente(clienteInmobiliarioVO.getBaseDTO());
			}

			return dataGestor.findUnique(clienteInmobiliarioDTO);

		} catch (Exception e) {
			InmobiliariaLogger.LOGSIM.error("Error:", e);
			throw new SIMException(e);
		}
	}
	
	/**
	 * Updates an existing client, then saves related contacts on whichever record the client hangs
	 * from. The branches are checked in this order: location code, billing client code, person
	 * code. The method then applies invoice-group changes for the configuration switch and mails
	 * when the notification flag was newly turned on. It relies on getBaseDTOAnterior holding the
	 * previous state, with a non-null invoice configuration on both DTOs.
	 */
	@Override
	public ClienteInmobiliarioDTO actualizarClienteInmobiliario(ClienteInmobiliarioVO clienteInmobiliarioVO) throws SIMException {

		if (clienteInmobiliarioVO == null || clienteInmobiliarioVO.getBaseDTO() == null) {
			throw new SIMException("Existen datos que son nulos al actualizar cliente inmobiliario");
		}

		try {
			// The client row is written before its contacts, related records and invoice groups.
			dataGestor.update(clienteInmobiliarioVO.getBaseDTO());
			ClienteInmobiliarioDTO clienteInmoTemplateDTO = new ClienteInmobiliarioDTO();
			clienteInmoTemplateDTO.getId().setCodigoClienteInmobiliario(clienteInmobiliarioVO.getBaseDTO().getId().getCodigoClienteInmobiliario());
			InmobiliariaLogger.LOGSIM.info("{}", clienteInmobiliarioVO.getBaseDTO().getId().getCodigoClienteInmobiliario());
			clienteInmoTemplateDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);

			// With a location code set, the base DTO must also carry its LocalizacionDTO. A null
			// one raises NullPointerException, which the catch wraps.
			if (clienteInmobiliarioVO.getBaseDTO().getCodigoLocalizacion() != null) {
				clienteInmoTemplateDTO.setLocalizacionDTO(new LocalizacionDTO());
				clienteInmoTemplateDTO.getLocalizacionDTO().setEmpresaDTO(new EmpresaDTO());
				clienteInmoTemplateDTO.getLocalizacionDTO().setPaisDTO(new DivisionGeoPoliticaDTO());
				clienteInmoTemplateDTO.getLocalizacionDTO().setCiudadDTO(new DivisionGeoPoliticaDTO());
				
				// Persistencia de contactos
				LocalizacionDTO localizacionDTO = clienteInmobiliarioVO.getBaseDTO().getLocalizacionDTO();
				// Contacts are saved whenever either list is non-null, even if the other is null.
				if (localizacionDTO.getLstContactoRelacionadoAnteriorDTO() != null
						|| localizacionDTO.getListaDatosContactoRelacionados() != null) {
					contactoPersonalGestor.saveRelatedContacts(localizacionDTO.getLstContactoRelacionadoAnteriorDTO(),
							localizacionDTO.getListaDatosContactoRelacionados(), clienteInmobiliarioVO.getBaseDTO().getUserId(), Boolean.FALSE);
				}
				// The location record itself is written after its contacts.
				dataGestor.update(clienteInmobiliarioVO.getBaseDTO().getLocalizacionDTO());
			} else if (clienteInmobiliarioVO.getBaseDTO().getCodigoClienteFacturacion() != null) {
				
				// Persistencia de contactos
				if (clienteInmobiliarioVO.getBaseDTO().getClienteFacturacionDTO().getLocalizacionV2DTO() != null) {
					LocalizacionDTO localizacionDTO = clienteInmobiliarioVO.getBaseDTO().getClienteFacturacionDTO().getLocalizacionV2DTO();
					if (localizacionDTO.getLstContactoRelacionadoAnteriorDTO() != null
							|| localizacionDTO.getListaDatosContactoRelacionados() != null) {
						contactoPersonalGestor.saveRelatedContacts(localizacionDTO.getLstContactoRelacionadoAnteriorDTO(),
								localizacionDTO.getListaDatosContactoRelacionados(), clienteInmobiliarioVO.getBaseDTO().getUserId(), Boolean.FALSE);
					}
				} else {
					PersonaDTO personaDTO = clienteInmobiliarioVO.getBaseDTO().getClienteFacturacionDTO().getPersonaV2DTO();
					if (personaDTO.getListaContactosRelacionadosAnterior() != null
							|| personaDTO.getListaDatosContactoRelacionados() != null) {
						contactoPersonalGestor.saveRelatedContacts(personaDTO.getListaContactosRelacionadosAnterior(),
								personaDTO.getListaDatosContactoRelacionados(), clienteInmobiliarioVO.getBaseDTO().getUserId(), Boolean.FALSE);
					}
				}
				// The template gives the billing client both an empty person and an empty
				// location, since either one may be the one that is filled.
				clienteInmoTemplateDTO.setClienteFacturacionDTO(new ClienteDTO());
				clienteInmoTemplateDTO.getClienteFacturacionDTO().setPersonaV2DTO(new PersonaDTO());
				clienteInmoTemplateDTO.getClienteFacturacionDTO().setLocalizacionV2DTO(new LocalizacionDTO());
				clienteInmoTemplateDTO.getClienteFacturacionDTO().getLocalizacionV2DTO().setEmpresaDTO(new EmpresaDTO());
				clienteInmoTemplateDTO.getClienteFacturacionDTO().getLocalizacionV2DTO().setPaisDTO(new DivisionGeoPoliticaDTO());
				clienteInmoTemplateDTO.getClienteFacturacionDTO().getLocalizacionV2DTO().setCiudadDTO(new DivisionGeoPoliticaDTO());
				clienteInmoTemplateDTO.getClienteFacturacionDTO().getPersonaV2DTO().setTipoDocumentoDTO(new ec.com.smx.corpv2.dto.CatalogoValorDTO());
				clienteInmoTemplateDTO.getClienteFacturacionDTO().getPersonaV2DTO().setGeneroPersonaDTO(new ec.com.smx.corpv2.dto.CatalogoValorDTO());
				clienteInmoTemplateDTO.getClienteFacturacionDTO().getPersonaV2DTO().setPaisResidenciaDTO(new DivisionGeoPoliticaDTO());
				clienteInmoTemplateDTO.getClienteFacturacionDTO().getPersonaV2DTO().setCiudadResidenciaDTO(new DivisionGeoPoliticaDTO());
			} else if (clienteInmobiliarioVO.getBaseDTO().getCodigoPersona() != null) {
				// Persistencia de contactos
				PersonaDTO personaDTO = clienteInmobiliarioVO.getBaseDTO().getPersonaDTO();
				if (personaDTO.getListaContactosRelacionadosAnterior() != null
						|| personaDTO.getListaDatosContactoRelacionados() != null) {
					contactoPersonalGestor.saveRelatedContacts(personaDTO.getListaContactosRelacionadosAnterior(),
							personaDTO.getListaDatosContactoRelacionados(), clienteInmobiliarioVO.getBaseDTO().getUserId(), Boolean.FALSE);
				}
				// Here contacts are saved before the person is written back through
				// registrarPersona.
				PersonaVO personaVO = new PersonaVO();
				personaVO.setBaseDTO(clienteInmobiliarioVO.getBaseDTO().getPersonaDTO());
				personasGestor.registrarPersona(personaVO);
				clienteInmoTemplateDTO.setPersonaDTO(new PersonaDTO()); 
				clienteInmoTemplateDTO.getPersonaDTO().setTipoDocumentoDTO(new ec.com.smx.corpv2.dto.CatalogoValorDTO());
				clienteInmoTemplateDTO.getPersonaDTO().setGeneroPersonaDTO(new ec.com.smx.corpv2.dto.CatalogoValorDTO());
				clienteInmoTemplateDTO.getPersonaDTO().setPaisResidenciaDTO(new DivisionGeoPoliticaDTO()); 
				clienteInmoTemplateDTO.getPersonaDTO().setCiudadResidenciaDTO(new DivisionGeoPoliticaDTO()); 
			}

			// These three catalog relations are set on the template whichever branch ran.
			clienteInmoTemplateDTO.setTipoClienteDTO(new CatalogoValorDTO());
			clienteInmoTemplateDTO.setActividadCatalogoDTO(new CatalogoValorDTO());
			clienteInmoTemplateDTO.setConfiguracionFacturaCatalogoDTO(new CatalogoValorDTO());

			// Si se cambia la configuracion a personalizada se crean nuevos grupos de factura
			if (clienteInmobiliarioVO.getBaseDTO().getConfiguracionFactura().longValue() == InmobiliariaConstantes.CONFIGURACION_FACTURA_PERSONALIZADA.longValue()
					&& clienteInmobiliarioVO.getGrupoFacturasConfiguradas() != null
					&& !clienteInmobiliarioVO.getGrupoFacturasConfiguradas().isEmpty()) {
				crearGruposFactura(clienteInmobiliarioVO.getGrupoFacturasConfiguradas(), clienteInmobiliarioVO.getGrupoFacturasConfiguradasEliminadas(),
						clienteInmobiliarioVO.getGrupoFacturasConfiguradasOriginales(), clienteInmobiliarioVO.getGrupoFacturaDetalleEliminadas(),
						clienteInmobiliarioVO.getBaseDTO(), clienteInmobiliarioVO.getBaseDTO().getUserId());
			}

			// si se cambia de Personalizada a Concepto
			if (clienteInmobiliarioVO.getBaseDTOAnterior().getConfiguracionFactura().longValue() == InmobiliariaConstantes.CONFIGURACION_FACTURA_PERSONALIZADA
					.longValue()
					&& clienteInmobiliarioVO.getBaseDTO().getConfiguracionFactura().longValue() == InmobiliariaConstantes.CONFIGURACION_FACTURA_CONCEPTO
					.longValue()) {
				// Switching from personalized back to concept sets every configured group and its
				// details inactive.
				inactivarGruposFactura(clienteInmobiliarioVO.getGrupoFacturasConfiguradas(), clienteInmobiliarioVO.getBaseDTO().getUserId());
			}

			InmobiliariaLogger.LOGSIM.info("clienteInmobiliarioVO.getBaseDTO().getCodigoClienteFacturacion() "
					+ clienteInmobiliarioVO.getBaseDTO().getCodigoClienteFacturacion());
			InmobiliariaLogger.LOGSIM.info("clienteInmobiliarioVO.getBaseDTO().getNotificacionPendiente() "
					+ clienteInmobiliarioVO.getBaseDTO().getNotificacionPendiente());
			InmobiliariaLogger.LOGSIM.info("clienteInmobiliarioVO.getBaseDTOAnterior().getNotificacionPendiente() "
					+ clienteInmobiliarioVO.getBaseDTOAnterior().getNotificacionPendiente());
			// Mails only on a change of the flag with no billing code. For example, previous false
			// and current true sends a mail, while previous true and current true sends nothing.
			if (clienteInmobiliarioVO.getBaseDTO().getCodigoClienteFacturacion() == null && clienteInmobiliarioVO.getBaseDTO().getNotificacionPendiente()
					&& !clienteInmobiliarioVO.getBaseDTO().getNotificacionPendiente().equals(clienteInmobiliarioVO.getBaseDTOAnterior().getNotificacionPendiente())) {
				InmobiliariaLogger.LOGSIM.info("enviar mail de creacion de cliente en facturacion");
				enviarMailGestor.enviarMailCreacionCliente(clienteInmobiliarioVO.getBaseDTO());
			}

			// Takes the first match. An empty result throws NoSuchElementException from next(),
			// which the catch wraps.
			return dataGestor.findObjects(clienteInmoTemplateDTO).iterator().next();
		} catch (Exception e) {
			InmobiliariaLogger.LOGSIM.error("Error:", e);
			throw new SIMException(e);
		}
	}
	
	/**
	 * Creates a company, locates its active location by RUC and registers a client of type
	 * interesado on that location. Besides the null VO checks, the company's localizaciones
	 * collection must be non-null; it is not read here but travels inside the company VO into
	 * crearEmpresa.
	 */
	@Override
	public ClienteInmobiliarioDTO crearEmpresaInmobiliario(ClienteInmobiliarioVO clienteInmobiliarioVO) throws SIMException {
		
		if (clienteInmobiliarioVO == null
				|| clienteInmobiliarioVO.getEmpresaVO() == null
				|| clienteInmobiliarioVO.getEmpresaVO().getBaseDTO() == null
				|| clienteInmobiliarioVO.getEmpresaVO().getBaseDTO().getLocalizaciones() == null) {
			throw new SIMException("Existen datos que son nulos al crear nueva empresa");
		}
		
		try {

			// This is the VO's own base DTO, not a copy. Every setter below changes the object the
			// caller passed in.
			ClienteInmobiliarioDTO clienteInmobiliarioDTO = clienteInmobiliarioVO.getBaseDTO();
			// Crear Empresa
			clienteInmobiliarioVO.getEmpresaVO().getBaseDTO().setNombreComercialEmpresa(
					clienteInmobiliarioVO.getEmpresaVO().getBaseDTO().getRazonSocialEmpresa());
			clienteInmobiliarioVO.getEmpresaVO().getBaseDTO().setNombreCortoEmpresa(
					clienteInmobiliarioVO.getEmpresaVO().getBaseDTO().getRazonSocialEmpresa());
			empresasGestor.crearEmpresa(clienteInmobiliarioVO.getEmpresaVO());

			LocalizacionDTO localizacionDTO = new LocalizacionDTO();
			localizacionDTO.setEstadoLocalizacion(InmobiliariaConstantes.ESTADO_ACT);
			localizacionDTO.setPaisDTO(new DivisionGeoPoliticaDTO());
			localizacionDTO.setCiudadDTO(new DivisionGeoPoliticaDTO());
			localizacionDTO.setEmpresaDTO(new EmpresaDTO());
			localizacionDTO.getEmpresaDTO().setNumeroRuc(clienteInmobiliarioVO.getEmpresaVO().getBaseDTO().getNumeroRuc());
			// Looks up the location of the company just created through its RUC and the active
			// state. The lookup must yield exactly one record, whose code the client then takes.
			localizacionDTO = dataGestor.findUnique(localizacionDTO);

			clienteInmobiliarioDTO.setCodigoLocalizacion(localizacionDTO.getId().getCodigoLocalizacion());
			clienteInmobiliarioDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
			clienteInmobiliarioDTO.setTipoCliente(InmobiliariaConstantes.TIPO_CLIENTE_INTERESADO);
			// The user id and the company code come from the company DTO, not from the client.
			clienteInmobiliarioDTO.setUserId(clienteInmobiliarioVO.getEmpresaVO().getBaseDTO().getUserId());
			clienteInmobiliarioDTO.getId().setCodigoCompania(clienteInmobiliarioVO.getEmpresaVO().getBaseDTO().getId().getCodigoCompania());

			
			// A null or empty array means false. Otherwise the first element is parsed as in
			// crearNuevoClienteInmobiliario.
			String []notificacion = clienteInmobiliarioVO.getNotificacionPendiente();
			
			// Same parsing as in crearNuevoClienteInmobiliario; only the structure of the check
			// differs.
			if (notificacion != null && notificacion.length > 0) {
				clienteInmobiliarioDTO.setNotificacionPendiente(Boolean.parseBoolean(notificacion[0]));
			} else {
				clienteInmobiliarioDTO.setNotificacionPendiente(Boolean.FALSE);
			}
			
			// Because clienteInmobiliarioDTO is the base DTO, this reads the flag just assigned.
			// Unlike the other create methods, the mail goes out before the client is created, and
			// it carries the found location.
			if (clienteInmobiliarioVO.getBaseDTO().getCodigoClienteFacturacion() == null && clienteInmobiliarioVO.getBaseDTO().getNotificacionPendiente()) {
				InmobiliariaLogger.LOGSIM.info("enviar mail de creacion de cliente en facturacion");
				clienteInmobiliarioVO.getBaseDTO().setLocalizacionDTO(localizacionDTO);
				enviarMailGestor.enviarMailCreacionCliente(clienteInmobiliarioVO.getBaseDTO());
			}
			
			dataGestor.create(clienteInmobiliarioDTO);

			// The read-back is keyed by the id read from the DTO after create, and it includes
			// location, company, country, city and both catalog relations.
			ClienteInmobiliarioDTO clienteInmobiliarioTempleateDTO = new ClienteInmobiliarioDTO();
			clienteInmobiliarioTempleateDTO.setActividadCatalogoDTO(new CatalogoValorDTO());
			clienteInmobiliarioTempleateDTO.setTipoClienteDTO(new CatalogoValorDTO());
			clienteInmobiliarioTempleateDTO.getId().setCodigoClienteInmobiliario(clienteInmobiliarioDTO.getId().getCodigoClienteInmobiliario());
			clienteInmobiliarioTempleateDTO.setLocalizacionDTO(new LocalizacionDTO());
			clienteInmobiliarioTempleateDTO.getLocalizacionDTO().setEmpresaDTO(new EmpresaDTO());
			clienteInmobiliarioTempleateDTO.getLocalizacionDTO().setPaisDTO(new DivisionGeoPoliticaDTO());
			clienteInmobiliarioTempleateDTO.getLocalizacionDTO().setCiudadDTO(new DivisionGeoPoliticaDTO());
			clienteInmobiliarioTempleateDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);

			return dataGestor.findUnique(clienteInmobiliarioTempleateDTO);
		} catch (Exception e) {
			// Failures here are wrapped without the logging the first two methods do.
			throw new SIMException(e);
		}
	}

	/**
	 * Registers or updates a person, finds the active person by document number and creates an
	 * interesado client pointing at that person. The VO needs a base DTO, a person VO and the
	 * person's base DTO.
	 */
	@Override
	public ClienteInmobiliarioDTO crearPersonaCorporativoInmobiliario(ClienteInmobiliarioVO clienteInmobiliarioVO) throws SIMException {
		
		if (clienteInmobiliarioVO == null
				|| clienteInmobiliarioVO.getBaseDTO() == null
				|| clienteInmobiliarioVO.getPersonaVO() == null
				|| clienteInmobiliarioVO.getPersonaVO().getBaseDTO() == null) {
			throw new SIMException("Existen datos que son nulos al crear nueva persona inmobiliario");
		}
		
		try {
			// Again the caller's base DTO is modified and persisted directly.
			ClienteInmobiliarioDTO clienteInmobiliarioDTO = clienteInmobiliarioVO.getBaseDTO();
			PersonaVO personaVO = clienteInmobiliarioVO.getPersonaVO();

			// Crear persona
			personasGestor.registrarPersona(personaVO);
			PersonaDTO personaDTO = new PersonaDTO();
			personaDTO.setNumeroDocumento(personaVO.getBaseDTO().getNumeroDocumento());
			personaDTO.setEstadoPersona(InmobiliariaConstantes.ESTADO_ACT);
			// The document number identifies the person just saved. Exactly one active match is
			// needed to supply the person code below.
			personaDTO = dataGestor.findUnique(personaDTO);

			clienteInmobiliarioDTO.setCodigoPersona(personaDTO.getId().getCodigoPersona());
			clienteInmobiliarioDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
			clienteInmobiliarioDTO.setTipoCliente(InmobiliariaConstantes.TIPO_CLIENTE_INTERESADO);
			clienteInmobiliarioDTO.setUserId(personaVO.getBaseDTO().getUserId());
			// The company code is read from the same base DTO it is written to, so the caller must
			// already have set it on the id.
			clienteInmobiliarioDTO.getId().setCodigoCompania(clienteInmobiliarioVO.getBaseDTO().getId().getCodigoCompania());
			
			String []notificacion = clienteInmobiliarioVO.getNotificacionPendiente();
			
			if (notificacion != null && notificacion.length > 0) {
				clienteInmobiliarioDTO.setNotificacionPendiente(Boolean.parseBoolean(notificacion[0]));
			} else {
				clienteInmobiliarioDTO.setNotificacionPendiente(Boolean.FALSE);
			}
			
			
			dataGestor.create(clienteInmobiliarioDTO);

			ClienteInmobiliarioDTO clienteInmobiliarioTempleateDTO = new ClienteInmobiliarioDTO();
			clienteInmobiliarioTempleateDTO.setTipoClienteDTO(new CatalogoValorDTO());
			clienteInmobiliarioTempleateDTO.setActividadCatalogoDTO(new CatalogoValorDTO());
			clienteInmobiliarioTempleateDTO.getId().setCodigoClienteInmobiliario(clienteInmobiliarioDTO.getId().getCodigoClienteInmobiliario());
			clienteInmobiliarioTempleateDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
			clienteInmobiliarioTempleateDTO.setPersonaDTO(new PersonaDTO());
			clienteInmobiliarioTempleateDTO.getPersonaDTO().setTipoDocumentoDTO(new ec.com.smx.corpv2.dto.CatalogoValorDTO());
			clienteInmobiliarioTempleateDTO.getPersonaDTO().setGeneroPersonaDTO(new ec.com.smx.corpv2.dto.CatalogoValorDTO());
			clienteInmobiliarioTempleateDTO.getPersonaDTO().setPaisResidenciaDTO(new DivisionGeoPoliticaDTO());
			clienteInmobiliarioTempleateDTO.getPersonaDTO().setCiudadResidenciaDTO(new DivisionGeoPoliticaDTO());

			// Here the mail is sent after the create and before the read-back, and it carries the
			// person found above.
			if (clienteInmobiliarioVO.getBaseDTO().getCodigoClienteFacturacion() == null && clienteInmobiliarioVO.getBaseDTO().getNotificacionPendiente()) {
				InmobiliariaLogger.LOGSIM.info("enviar mail de creacion de cliente en facturacion");
				clienteInmobiliarioVO.getBaseDTO().setPersonaDTO(personaDTO);
				enviarMailGestor.enviarMailCreacionCliente(clienteInmobiliarioVO.getBaseDTO());
			}
			
			return dataGestor.findUnique(clienteInmobiliarioTempleateDTO);

		} catch (Exception e) {
			throw new SIMException(e);
		}
	}

	/**
	 * Runs a paged search on the first filled criterion of the VO, in this order: cédula, RUC,
	 * codigoJDE, razón social, and otherwise names. Depending on the branch, the result holds
	 * person or company-location rows, cast unchecked to V. The null check lies inside the try, so
	 * its SIMException comes back wrapped in the generic search error.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <V extends SearchDTO> SearchResultDTO<V> obtenerClienteInmobiliarioPaginado( ClienteInmobiliarioVO clienteInmobiliarioVO, int firstResult, int maxResults, boolean countAgain) throws SIMException {

		try {
			
			if (clienteInmobiliarioVO == null) {
				throw new SIMException("clienteInmobiliarioVO es null");
			}
			
			// Cédula search, restricted to the cédula document type and active persons.
			if (clienteInmobiliarioVO.getCedula() != null) {
				PersonaDataDTO personaDataDTO = new PersonaDataDTO();
				personaDataDTO.setFirstResult(firstResult);
				personaDataDTO.setMaxResults(maxResults);
				personaDataDTO.setCountAgain(countAgain);
				personaDataDTO.setNumeroDocumento(clienteInmobiliarioVO.getCedula());
				personaDataDTO.setTipoDocumento(CorporativoConstantes.TIPO_DOCUMENTO_CEDULA);
				personaDataDTO.setEstadoPersona(InmobiliariaConstantes.ESTADO_ACT);
				return dataGestor.findObjectsPaged(personaDataDTO);

			} else if (clienteInmobiliarioVO.getRuc() != null) {
				// InmobiliariaUtil classifies the RUC. A NATURAL RUC is searched among persons;
				// any other type is searched among company locations, with both the company and
				// the location active.
				TipoEmpresaEnum tipoempresa = InmobiliariaUtil.getTipoRuc(clienteInmobiliarioVO.getRuc()); 
				if (tipoempresa.equals(TipoEmpresaEnum.NATURAL)) {

					PersonaDataDTO personaDataDTO = new PersonaDataDTO();
					personaDataDTO.setFirstResult(firstResult);
					personaDataDTO.setMaxResults(maxResults);
					personaDataDTO.setCountAgain(countAgain);
					personaDataDTO.setNumeroRuc(clienteInmobiliarioVO.getRuc());
					personaDataDTO.setEstadoPersona(InmobiliariaConstantes.ESTADO_ACT);
					return dataGestor.findObjectsPaged(personaDataDTO);

				} else {

					LocaEmpDataDTO locaEmpDataDTO = new LocaEmpDataDTO();
					locaEmpDataDTO.setFirstResult(firstResult);
					locaEmpDataDTO.setMaxResults(maxResults);
					locaEmpDataDTO.setCountAgain(countAgain);
					locaEmpDataDTO.setNumeroRuc(clienteInmobiliarioVO.getRuc());
					locaEmpDataDTO.setEstadoEmpresa(InmobiliariaConstantes.ESTADO_ACT);
					locaEmpDataDTO.setEstadoLocalizacion(InmobiliariaConstantes.ESTADO_ACT);
					return dataGestor.findObjectsPaged(locaEmpDataDTO);
				}
			} else if (clienteInmobiliarioVO.getCodigoJDE() != null) {
				SearchResultDTO<?> searchDTO = null;

				LocaEmpDataDTO locaEmpDataDTO = new LocaEmpDataDTO();
				locaEmpDataDTO.setFirstResult(firstResult);
				locaEmpDataDTO.setMaxResults(maxResults);
				locaEmpDataDTO.setCountAgain(countAgain);
				// The code is trimmed and parsed as an int, so " 1234 " becomes 1234. A
				// non-numeric value throws NumberFormatException, which reaches the caller
				// wrapped.
				locaEmpDataDTO.setCodigoJDE(Integer.parseInt(clienteInmobiliarioVO.getCodigoJDE().trim()));
				locaEmpDataDTO.setEstadoEmpresa(InmobiliariaConstantes.ESTADO_ACT);
				locaEmpDataDTO.setEstadoLocalizacion(InmobiliariaConstantes.ESTADO_ACT);
				searchDTO = dataGestor.findObjectsPaged(locaEmpDataDTO);

				// Companies are tried first. Only a zero count falls through to a person search
				// with the same code and the cédula document type.
				if (searchDTO.getCountResults() > 0) {
					return (SearchResultDTO<V>) searchDTO;
				}

				PersonaDataDTO personaDataDTO = new PersonaDataDTO();
				personaDataDTO.setFirstResult(firstResult);
				personaDataDTO.setMaxResults(maxResults);
				personaDataDTO.setCountAgain(countAgain);
				personaDataDTO.setTipoDocumento(CorporativoConstantes.TIPO_DOCUMENTO_CEDULA);
				personaDataDTO.setEstadoPersona(InmobiliariaConstantes.ESTADO_ACT);
				personaDataDTO.setCodigoJDE(Integer.parseInt(clienteInmobiliarioVO.getCodigoJDE().trim()));
				return dataGestor.findObjectsPaged(personaDataDTO);

			} else if (clienteInmobiliarioVO.getRazonSocial() != null) {

				// Razón social search, against active company locations only.
				LocaEmpDataDTO locaEmpDataDTO = new LocaEmpDataDTO();
				locaEmpDataDTO.setFirstResult(firstResult);
				locaEmpDataDTO.setMaxResults(maxResults);
				locaEmpDataDTO.setCountAgain(countAgain);
				locaEmpDataDTO.setRazonSocialEmpresa(clienteInmobiliarioVO.getRazonSocial());
				locaEmpDataDTO.setEstadoEmpresa(InmobiliariaConstantes.ESTADO_ACT);
				locaEmpDataDTO.setEstadoLocalizacion(InmobiliariaConstantes.ESTADO_ACT);
				return dataGestor.findObjectsPaged(locaEmpDataDTO);

			} else {

				// The fallback search over active persons with a cédula document type. Each name
				// filter is added only when non-empty, so with all four empty only the document
				// type and state restrict the results.
				PersonaDataDTO personaDataDTO = new PersonaDataDTO();
				personaDataDTO.setFirstResult(firstResult);
				personaDataDTO.setMaxResults(maxResults);
				personaDataDTO.setCountAgain(countAgain);
				personaDataDTO.setTipoDocumento(CorporativoConstantes.TIPO_DOCUMENTO_CEDULA);
				personaDataDTO.setEstadoPersona(InmobiliariaConstantes.ESTADO_ACT);

				if (StringUtils.isNotEmpty(clienteInmobiliarioVO.getPrimerApellido())) {
					personaDataDTO.setPrimerApellido(clienteInmobiliarioVO.getPrimerApellido());
				}

				if (StringUtils.isNotEmpty(clienteInmobiliarioVO.getPrimerNombre())) {
					personaDataDTO.setPrimerNombre(clienteInmobiliarioVO.getPrimerNombre());
				}

				if (StringUtils.isNotEmpty(clienteInmobiliarioVO.getSegundoApellido())) {
					personaDataDTO.setSegundoApellido(clienteInmobiliarioVO.getSegundoApellido());
				}

				if (StringUtils.isNotEmpty(clienteInmobiliarioVO.getSegundoNombre())) {
					personaDataDTO.setSegundoNombre(clienteInmobiliarioVO.getSegundoNombre());
				}
				return dataGestor.findObjectsPaged(personaDataDTO);
			}

		} catch (Exception e) {
			throw new SIMException("Error al obtener cliente Inmobiliaria", e);
		}

	}

	/**
	 * Returns a client's active invoice groups. A single detail template inside the group's
	 * collection restricts them to active details whose contract link is active and whose contract
	 * has the active-contract state. A null company or client code throws before any query runs.
	 */
	@Override
	public Collection<GrupoFacturaDTO> obtenerGruposFacturaClienteInmobiliario(Integer codigoCompania, Long codigoClienteInmobiliario) throws SIMException {
		if (codigoCompania != null && codigoClienteInmobiliario != null) {
			try {
				GrupoFacturaDetalleDTO plantillaGrupoFacturaDetalleDTO = new GrupoFacturaDetalleDTO(); // Para obtener solo contratos activos
				plantillaGrupoFacturaDetalleDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
				plantillaGrupoFacturaDetalleDTO.setConfiguracionBienContratoDTO(new ConfiguracionBienContratoDTO());
				plantillaGrupoFacturaDetalleDTO.getConfiguracionBienContratoDTO().setConceptoConcesionDTO(new ConceptoConcesionDTO());
				plantillaGrupoFacturaDetalleDTO.getConfiguracionBienContratoDTO().getConceptoConcesionDTO().setAgrupacionCatalogoDTO(new CatalogoValorDTO());
				plantillaGrupoFacturaDetalleDTO.getConfiguracionBienContratoDTO().setBienContratoDTO(new BienContratoDTO());
				plantillaGrupoFacturaDetalleDTO.getConfiguracionBienContratoDTO().getBienContratoDTO().setEstado(InmobiliariaConstantes.ESTADO_ACT);
				plantillaGrupoFacturaDetalleDTO.getConfiguracionBienContratoDTO().getBienContratoDTO().setBienDTO(new BienDTO());
				plantillaGrupoFacturaDetalleDTO.getConfiguracionBienContratoDTO().getBienContratoDTO().setContratoDTO(new ContratoDTO());
				plantillaGrupoFacturaDetalleDTO.getConfiguracionBienContratoDTO().getBienContratoDTO().getContratoDTO().setEstadoContrato(InmobiliariaConstantes.CONTRATO_ACTIVO);

				GrupoFacturaDTO plantillaGrupoFacturaDTO = new GrupoFacturaDTO();
				plantillaGrupoFacturaDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
				plantillaGrupoFacturaDTO.getId().setCodigoCompania(codigoCompania);
				plantillaGrupoFacturaDTO.setCodigoClienteInmobiliario(codigoClienteInmobiliario);
				plantillaGrupoFacturaDTO.setGrupoFacturaDetalleCol(new ArrayList<GrupoFacturaDetalleDTO>());
				plantillaGrupoFacturaDTO.getGrupoFacturaDetalleCol().add(plantillaGrupoFacturaDetalleDTO);

				// The detail template in the group's collection narrows the groups returned; the
				// group's own filters are company, client and active state.
				return dataGestor.findObjects(plantillaGrupoFacturaDTO);
			} catch (Exception e) {
				InmobiliariaLogger.LOGSIM.error("Error en obtenerGruposFacturaClienteInmobiliario: {}", e);
				throw new SIMException("Error al obtener los grupos de factura del cliente {}", e);
			}
		} else {
			throw new SIMException("Existen datos vacios al obtenerGruposFacturaClienteInmobiliario");
		}
	}

	@Override
	public ClienteInmobiliarioDTO obtenerClientePorRuc(String ruc) throws SIMException {
		// Delegates entirely to the DAO; no null check or exception wrapping happens here.
		return getClienteInmobiliarioDAO().obtenerClientePorRuc(ruc);
	}

	@Override
	public ClienteInmobiliarioDTO obtenerClientePorNumeroDocumento(String numeroDocumento) throws SIMException {
		// Delegates entirely to the DAO, as obtenerClientePorRuc does.
		return getClienteInmobiliarioDAO().obtenerClientePorNumeroDocumento(numeroDocumento);
	}

	/**
	 * Counts and pages clients through the DAO's Criteria. The count is filled only when
	 * countAgain is true, and a null countAgain fails on unboxing and is wrapped.
	 */
	@Override
	public SearchResultDTO<ClienteInmobiliarioDTO> obtenerClienteInmobiliario(ClienteInmobiliarioVO clienteInmobiliarioVO, Boolean countAgain, int firstResult, int maxResults)
			throws SIMException {
		try {
			SearchResultDTO<ClienteInmobiliarioDTO> searchResultClienteInmoDTO = new SearchResultDTO<ClienteInmobiliarioDTO>();
			if (countAgain) {
				// The count gets its own Criteria because countResults sets a row-count projection
				// on the one it receives. Paging that same object would return counts instead of
				// clients.
				searchResultClienteInmoDTO.setCountResults(countResults(getClienteInmobiliarioDAO().addRestrictionsClienteInmobiliario(clienteInmobiliarioVO)));
			}
			// The results list is always built, independently of the count.
			searchResultClienteInmoDTO.setResults(paginaClienteInmo(getClienteInmobiliarioDAO().addRestrictionsClienteInmobiliario(clienteInmobiliarioVO), firstResult, maxResults));
			return searchResultClienteInmoDTO;
		} catch (Exception e) {
			throw new SIMException(e);
		}
	}
	
	/**
	 * Writes the configured invoice groups and their new details, then deactivates the removed
	 * details and groups. Each group gets the client's company code, client code, active state and
	 * user id before createOrUpdate. A new detail links a contract-property configuration to its
	 * group, and the configuration is updated to point back at the group. Every failure, including
	 * the checks here, is rethrown wrapped with the same message.
	 */
	private void crearGruposFactura(Collection<GrupoFacturaVO> grupoFacturaVOs, Collection<GrupoFacturaVO> grupoFacturaEliminados,
			Collection<GrupoFacturaVO> grupoFacturaOriginales, Collection<GrupoFacturaDetalleVO> grupoFacturaDetalleEliminadosCol, ClienteInmobiliarioDTO clienteInmobiliarioDTO,
			String userId) throws SIMException {
		try {

			if (grupoFacturaVOs == null || grupoFacturaVOs.isEmpty() || clienteInmobiliarioDTO == null || userId == null) {
				throw new SIMException("Existen datos que son nulos al crear grupos factura");
			}

			GrupoFacturaDTO nuevoGrupoFacturaDTO = null;
			GrupoFacturaDetalleDTO nuevoGrupoFacturaDetalleDTO = null;
			ConfiguracionBienContratoDTO configuracionBienContratoDTO = null;

			for (GrupoFacturaVO grupoFacturaVO : grupoFacturaVOs) {
				nuevoGrupoFacturaDTO = grupoFacturaVO.getBaseDTO();
				nuevoGrupoFacturaDTO.getId().setCodigoCompania(clienteInmobiliarioDTO.getId().getCodigoCompania());

				nuevoGrupoFacturaDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
				nuevoGrupoFacturaDTO.setCodigoClienteInmobiliario(clienteInmobiliarioDTO.getId().getCodigoClienteInmobiliario());
				nuevoGrupoFacturaDTO.setUserId(userId);
				dataGestor.createOrUpdate(nuevoGrupoFacturaDTO);

				if (grupoFacturaVO.getGrupoFacturaDetalleCol() != null && !grupoFacturaVO.getGrupoFacturaDetalleCol().isEmpty()) {
					for (GrupoFacturaDetalleVO grupoFacturaDetalleVO : grupoFacturaVO.getGrupoFacturaDetalleCol()) {
						// Validar que no se correspondan datos de otra configuracion existente
						if (grupoFacturaDetalleVO.getBaseDTO() != null && grupoFacturaDetalleVO.getBaseDTO().getId().getSecuenciaGrupoFactura() != null) {
							continue;
						}

						// The configuration's bien-contrato and configuration sequences become
						// part of the new detail's key.
						configuracionBienContratoDTO = grupoFacturaDetalleVO.getConfiguracionBienContratoVO().getBaseDTO();

						nuevoGrupoFacturaDetalleDTO = new GrupoFacturaDetalleDTO();
						nuevoGrupoFacturaDetalleDTO.getId().setCodigoCompania(clienteInmobiliarioDTO.getId().getCodigoCompania());
						nuevoGrupoFacturaDetalleDTO.getId().setSecuenciaBienContrato(configuracionBienContratoDTO.getId().getSecuencialBienContrato());
						nuevoGrupoFacturaDetalleDTO.getId().setSecuenciaConfiguracionBien(configuracionBienContratoDTO.getId().getSecuencialConfiguracionBien());
						// The detail key takes the group's sequence. That value is read from the
						// group after its createOrUpdate above, so the group must be written before
						// any of its details.
						nuevoGrupoFacturaDetalleDTO.getId().setSecuenciaGrupoFactura(nuevoGrupoFacturaDTO.getId().getSecuencialGrupoFactura());

						nuevoGrupoFacturaDetalleDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
						nuevoGrupoFacturaDetalleDTO.setUserId(userId);
						dataGestor.create(nuevoGrupoFacturaDetalleDTO);

						// The configuration then records its group's sequence, so each
						// configuration ends up pointing at the group that now holds it.
						configuracionBienContratoDTO.setSecuencialGrupoFactura(nuevoGrupoFacturaDTO.getId().getSecuencialGrupoFactura());
						configuracionBienContratoDTO.setUserId(userId);
						dataGestor.update(configuracionBienContratoDTO);
					}
				} else {
					// Each configured group must have at least one detail; an empty group stops
					// the whole run.
					throw new SIMException("No existe bien - conceptos agregados al grupo ".concat(nuevoGrupoFacturaDTO.getDescripcion()));
				}
			}

			// Removed details are set inactive and updated, never deleted.
			if (grupoFacturaDetalleEliminadosCol != null && !grupoFacturaDetalleEliminadosCol.isEmpty()) {
				for (GrupoFacturaDetalleVO grupoFacturaDetalleEliminado : grupoFacturaDetalleEliminadosCol) {
					grupoFacturaDetalleEliminado.getBaseDTO().setEstado(InmobiliariaConstantes.ESTADO_INA);
					grupoFacturaDetalleEliminado.getBaseDTO().setUserId(userId);
					dataGestor.update(grupoFacturaDetalleEliminado.getBaseDTO());
				}
			}

			// Removed groups are likewise deactivated by update, after all configured groups were
			// written.
			if (grupoFacturaEliminados != null && !grupoFacturaEliminados.isEmpty()) {
				if (grupoFacturaOriginales == null || grupoFacturaEliminados.isEmpty()) {
					throw new SIMException("Los grupos de facturas originales son nulos");
				}
				for (GrupoFacturaVO grupoEliminado : grupoFacturaEliminados) {
					grupoEliminado.getBaseDTO().setEstado(InmobiliariaConstantes.ESTADO_INA);
					grupoEliminado.getBaseDTO().setUserId(userId);
					dataGestor.update(grupoEliminado.getBaseDTO());
				}
			}

		} catch (Exception e) {
			InmobiliariaLogger.LOGSIM.error("Ocurrio un error al registrar grupos {}", e);
			throw new SIMException("Ocurrio un error al registrar grupos {}", e);
		}
	}

	/**
	 * Sets each group and then each of its details inactive. A group without details throws
	 * SIMException after that group itself was already updated. This method runs no try, so the
	 * exception reaches the caller's catch.
	 */
	private void inactivarGruposFactura(Collection<GrupoFacturaVO> grupoFacturaCol, String userId) throws SIMException {
		for (GrupoFacturaVO grupoFacturaVO : grupoFacturaCol) {

			grupoFacturaVO.getBaseDTO().setEstado(InmobiliariaConstantes.ESTADO_INA);
			grupoFacturaVO.getBaseDTO().setUserId(userId);
			dataGestor.update(grupoFacturaVO.getBaseDTO());

			if (grupoFacturaVO.getGrupoFacturaDetalleCol() != null && !grupoFacturaVO.getGrupoFacturaDetalleCol().isEmpty()) {
				for (GrupoFacturaDetalleVO grupoFacturaDetalleVO : grupoFacturaVO.getGrupoFacturaDetalleCol()) {
					grupoFacturaDetalleVO.getBaseDTO().setEstado(InmobiliariaConstantes.ESTADO_INA);
					grupoFacturaDetalleVO.getBaseDTO().setUserId(userId);
					dataGestor.update(grupoFacturaDetalleVO.getBaseDTO());
				}
			} else {
				throw new SIMException("Error no existe detalle del grupo");
			}
		}
	}

	/**
	 * Sets a row-count projection on the criteria and reads the single result row as a Long. This
	 * changes the criteria, which then cannot serve for the result list.
	 */
	private Long countResults(Criteria criteria) {
		criteria.setProjection(Projections.rowCount());
		return (Long) criteria.list().get(0);
	}

	@SuppressWarnings("unchecked")
	private List<ClienteInmobiliarioDTO> paginaClienteInmo(Criteria criteria, int firstResult, int maxResults) {
		criteria.setFirstResult(firstResult);
		criteria.setMaxResults(maxResults);
		return criteria.list();
	}

	public DataGestor getDataGestor() {
		return dataGestor;
	}

	/**
	 * No method null-checks its collaborators, so each setter must be called before the public
	 * methods are used.
	 */
	public void setDataGestor(DataGestor dataGestor) {
		this.dataGestor = dataGestor;
	}

	public ClienteInmobiliarioDAO getClienteInmobiliarioDAO() {
		return clienteInmobiliarioDAO;
	}

	public void setClienteInmobiliarioDAO(ClienteInmobiliarioDAO clienteInmobiliarioDAO) {
		this.clienteInmobiliarioDAO = clienteInmobiliarioDAO;
	}

	public EmpresasGestor getEmpresasGestor() {
		return empresasGestor;
	}

	public void setEmpresasGestor(EmpresasGestor empresasGestor) {
		this.empresasGestor = empresasGestor;
	}

	public PersonasGestor getPersonasGestor() {
		return personasGestor;
	}

	public void setPersonasGestor(PersonasGestor personasGestor) {
		this.personasGestor = personasGestor;
	}

	public IEnviarMailGestor getEnviarMailGestor() {
		return enviarMailGestor;
	}

	public void setEnviarMailGestor(IEnviarMailGestor enviarMailGestor) {
		this.enviarMailGestor = enviarMailGestor;
	}

	public IDatosContactoPersonalGestor getContactoPersonalGestor() {
		return contactoPersonalGestor;
	}

	public void setContactoPersonalGestor(IDatosContactoPersonalGestor contactoPersonalGestor) {
		this.contactoPersonalGestor = contactoPersonalGestor;
	}
}
