/*
 * Handles two callbacks from invoicing. Rejected pre-invoices move their linked payment details
 * back to ESTADO_PEN_FACT under the modifying user. A client converted to concesionado in
 * invoicing has its pending inmobiliario record linked to the invoicing client code, and its
 * registering user is mailed. Both operations use the injected dataGestor, and the conversion also
 * needs enviarMailGestor; both must be set through the setters before use.
 */
package ec.com.smx.sim.gestor.integracion.impl;

import ec.com.kruger.utilitario.dao.commons.enumeration.ComparatorTypeEnum;
import ec.com.kruger.utilitario.dao.commons.gestor.DataGestor;
import ec.com.smx.facturacion.dto.ClienteDTO;
import ec.com.smx.facturacion.dto.DocumentoDTO;
import ec.com.smx.framework.security.dto.UserDto;
import ec.com.smx.sim.common.util.InmobiliariaConstantes;
import ec.com.smx.sim.common.util.InmobiliariaLogger;
import ec.com.smx.sim.exception.SIMException;
import ec.com.smx.sim.gestor.integracion.IIntegracionGestor;
import ec.com.smx.sim.gestor.mail.IEnviarMailGestor;
import ec.com.smx.sim.mdl.dto.ClienteInmobiliarioDTO;
import ec.com.smx.sim.mdl.dto.DetallePagoBienContratoDTO;
import ec.com.smx.sim.mdl.dto.DetallePagoDocumentoDTO;

import java.util.ArrayList;
import java.util.Collection;

public class IntegracionGestor implements IIntegracionGestor {

    private DataGestor dataGestor;
    private IEnviarMailGestor enviarMailGestor;

    @Override
    public void rechazarPrefacturas(Collection<DocumentoDTO> documentoCol, String usuarioModificacion)
            throws SIMException {
        // Null or empty documents or a null user are refused up front, so no query runs.
        if (documentoCol == null || documentoCol.isEmpty() || usuarioModificacion == null) {
            throw new SIMException("Existen datos vacios al rechazar las prefacturas");
        }
        try {
            // Only the codigoDocumento of each document id feeds the filter; a document with a
            // null id throws here and is wrapped below.
            Collection<Long> idsDocumentos = new ArrayList<Long>();
            for (DocumentoDTO documento : documentoCol) {
                idsDocumentos.add(documento.getId().getCodigoDocumento());
            }

            DetallePagoDocumentoDTO detallePagoDocumentoDTO = new DetallePagoDocumentoDTO();
            detallePagoDocumentoDTO.setDetallePagoBienContratoDTO(new DetallePagoBienContratoDTO());
            // The id collection is passed as the single element of an array for the IN comparator.
            detallePagoDocumentoDTO.addCriteriaSearchParameter("id.codigoDocumento",
                    ComparatorTypeEnum.IN_COMPARATOR, new Collection[]{idsDocumentos});
            
            // Each returned row links one document to one payment detail, so a detail tied to
            // several rejected documents is updated once per row.
            Collection<DetallePagoDocumentoDTO> detallesPagoCol = dataGestor.findObjects(detallePagoDocumentoDTO);
            InmobiliariaLogger.LOGSIM.info("Tam pago documento {}", detallesPagoCol);
            for (DetallePagoDocumentoDTO detallePago : detallesPagoCol) {
            	InmobiliariaLogger.LOGSIM.info("Detalle pago {}", detallePago.getDetallePagoBienContratoDTO());
            	DetallePagoBienContratoDTO detallePagoBienContratoDTO = detallePago.getDetallePagoBienContratoDTO();
                InmobiliariaLogger.LOGSIM.info("Detalle pago 2{}", detallePagoBienContratoDTO);
            	detallePagoBienContratoDTO.setUserId(usuarioModificacion);
                // Each linked payment detail records the rejecting user and returns to
                // ESTADO_PEN_FACT, then is saved on its own.
                detallePagoBienContratoDTO.setEstado(InmobiliariaConstantes.ESTADO_PEN_FACT);
                dataGestor.update(detallePagoBienContratoDTO);
            }
        } catch (Exception e) {
            // Every exception from the lookup or the updates surfaces as SIMException with the
            // cause attached.
            throw new SIMException("Error al rechazar la prefactura {}", e);
        }
    }

    @Override
    public void convertirClienteConcesionado(ClienteDTO clienteDTO) throws SIMException {
        // The probe is the search example: the persona code if present, otherwise the localizacion
        // code, plus notificacionPendiente true, so only clients still awaiting conversion should
        // match.
        ClienteInmobiliarioDTO clienteInmobiliarioDTO = new ClienteInmobiliarioDTO();
        if (clienteDTO.getCodigoPersona() != null) {
            clienteInmobiliarioDTO.setCodigoPersona(clienteDTO.getCodigoPersona());
        } else {
            clienteInmobiliarioDTO.setCodigoLocalizacion(clienteDTO.getCodigoLocalizacion());
        }
        clienteInmobiliarioDTO.setNotificacionPendiente(true);
        Collection<ClienteInmobiliarioDTO> clienteInmobiliarioCol = dataGestor.findObjects(clienteInmobiliarioDTO);
        // With no pending client there is nothing to convert, so the method returns without error
        // or mail.
        if (clienteInmobiliarioCol == null || clienteInmobiliarioCol.isEmpty()) {
            return;
        }

        // Only the first match is converted; any further matches stay pending.
        clienteInmobiliarioDTO = (ClienteInmobiliarioDTO) clienteInmobiliarioCol.toArray()[0];
        clienteInmobiliarioDTO.setNotificacionPendiente(false);
        // The persona and localizacion codes are cleared and replaced by the invoicing client
        // code, and the type becomes concesionado with no pending notification.
        clienteInmobiliarioDTO.setCodigoPersona(null);
        clienteInmobiliarioDTO.setCodigoLocalizacion(null);
        clienteInmobiliarioDTO.setCodigoClienteFacturacion(clienteDTO.getId().getCodigoCliente());
        clienteInmobiliarioDTO.setTipoCliente(InmobiliariaConstantes.TIPO_CLIENTE_CONSECIONADO);
        dataGestor.update(clienteInmobiliarioDTO);
        // The mail goes to the user who registered the client, and is sent only after the update.
        // Without that user the call fails, so the update is undone and the client stays pending.
        UserDto userDto = new UserDto();
        userDto.setUserId(clienteInmobiliarioDTO.getUsuarioRegistro());
        // findUnique replaces the probe; null means the registering user does not exist.
        userDto = dataGestor.findUnique(userDto);
        if (userDto == null) {
            throw new SIMException("No existe el usuario que registro el cliente: " + clienteInmobiliarioDTO.getUsuarioRegistro());
        }
        // The mail gets both the invoicing client and the updated inmobiliario record, addressed
        // to the registering user's email.
        enviarMailGestor.enviarMailInformarCreacionCliente(clienteDTO, clienteInmobiliarioDTO, userDto.getUserEmail());

    }


	public DataGestor getDataGestor() {
		return dataGestor;
	}

	public void setDataGestor(DataGestor dataGestor) {
		this.dataGestor = dataGestor;
	}

	public IEnviarMailGestor getEnviarMailGestor() {
		return enviarMailGestor;
	}

	/**
	 * enviarMailGestor is used only by convertirClienteConcesionado.
	 */
	public void setEnviarMailGestor(IEnviarMailGestor enviarMailGestor) {
		this.enviarMailGestor = enviarMailGestor;
	}
    
    
}
