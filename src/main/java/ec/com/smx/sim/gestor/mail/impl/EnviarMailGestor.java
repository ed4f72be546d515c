/*
 * Builds plain-text notices about real-estate clients and concessions and sends each one by SMTP
 * with JavaMail. Each public method builds a body in a StringBuilder, names the client through
 * describirCliente and prints dates as dd/MM/yyyy through formatear. It then hands recipient,
 * subject and body to enviar. Host, port, sender and the three fixed recipients are injected
 * through the setters and must be set before any send. enviarMailInformarCreacionCliente takes its
 * recipient as an argument instead. Any failure, including a missing recipient, reaches the caller
 * as a SIMException.
 */
package ec.com.smx.sim.gestor.mail.impl;

import ec.com.smx.corpv2.dto.EmpresaDTO;
import ec.com.smx.corpv2.dto.LocalizacionDTO;
import ec.com.smx.corpv2.dto.PersonaDTO;
import ec.com.smx.facturacion.dto.ClienteDTO;
import ec.com.smx.sim.exception.SIMException;
import ec.com.smx.sim.gestor.mail.IEnviarMailGestor;
import ec.com.smx.sim.mdl.dto.ClienteInmobiliarioDTO;
import ec.com.smx.sim.mdl.dto.DetallePagoBienContratoDTO;
import ec.com.smx.sim.mdl.vo.ClienteInmobiliarioVO;
import ec.com.smx.sim.vista.dto.VistaContratoDTO;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Compone las notificaciones del sistema inmobiliario y las envia por SMTP con JavaMail.
 */
public class EnviarMailGestor implements IEnviarMailGestor {

	/**
	 * Each call builds its own SimpleDateFormat from this pattern, because that class keeps
	 * mutable state and is not thread-safe.
	 */
	private static final String FORMATO_FECHA = "dd/MM/yyyy";

	/**
	 * Both values go into a Properties table on every send, and Properties rejects null values, so
	 * each must be set before sending.
	 */
	private String smtpHost;
	private String smtpPort;
	private String remitente;
	/**
	 * Fixed recipients for the creation request, the expiry report and the unpaid-month notice, in
	 * that order. A null or blank one makes the matching method throw from enviar.
	 */
	private String destinatarioFacturacion;
	private String destinatarioCaducidad;
	private String destinatarioCobro;

	@Override
	public void enviarMailCreacionCliente(ClienteInmobiliarioDTO clienteInmobiliarioDTO) throws SIMException {
		StringBuilder cuerpo = new StringBuilder();
		cuerpo.append("Se solicita crear en facturación el siguiente cliente inmobiliario:\n\n");
		// The client description comes from describirCliente, which never returns null.
		cuerpo.append(describirCliente(clienteInmobiliarioDTO)).append('\n');
		enviar(destinatarioFacturacion, "Creación de cliente en facturación", cuerpo.toString());
	}

	@Override
	public void enviarMailInformarCreacionCliente(ClienteDTO clienteDTO, ClienteInmobiliarioDTO clienteInmobiliarioDTO, String email) throws SIMException {
		StringBuilder cuerpo = new StringBuilder();
		cuerpo.append("El siguiente cliente ya es concesionario:\n\n");
		cuerpo.append(describirCliente(clienteInmobiliarioDTO)).append('\n');
		// clienteDTO and its id must be non-null, or this line throws before any mail is sent.
		cuerpo.append("Código de cliente en facturación: ").append(clienteDTO.getId().getCodigoCliente()).append('\n');
		// The recipient comes from the caller, not from the injected fields, so a blank email
		// fails inside enviar.
		enviar(email, "Cliente concesionario creado", cuerpo.toString());
	}

	@Override
	public void enviarMailCaducidadConsecion(Collection<VistaContratoDTO> contratos, String texto) throws SIMException {
		// One formatter serves the whole loop. Because it is local, concurrent calls never share
		// it.
		SimpleDateFormat formato = new SimpleDateFormat(FORMATO_FECHA);
		// texto is the caller's introduction. A null texto throws in the StringBuilder
		// constructor, and a null contratos throws in the loop below.
		StringBuilder cuerpo = new StringBuilder(texto).append("\n\n");
		// Writes one line per contract. With an empty collection the mail still goes out, holding
		// only the introduction.
		for (VistaContratoDTO contrato : contratos) {
			cuerpo.append("Contrato ").append(contrato.getId().getSecuencialContrato());
			// A missing due date prints as an empty string and does not stop the loop.
			cuerpo.append(", vence el ").append(formatear(formato, contrato.getFechaVencimiento()));
			// The client part is added only when there is a client code, and the name only after a
			// code, e.g. "Contrato 12, vence el dd/MM/yyyy, cliente 7 NAME".
			if (contrato.getCodigoClienteInmobiliario() != null) {
				cuerpo.append(", cliente ").append(contrato.getCodigoClienteInmobiliario());
				if (contrato.getNombreCliente() != null) {
					cuerpo.append(' ').append(contrato.getNombreCliente());
				}
			}
			cuerpo.append('\n');
		}
		enviar(destinatarioCaducidad, "Caducidad de concesiones", cuerpo.toString());
	}

	@Override
	public void enviarMailNoCobrarPagoMes(ClienteInmobiliarioVO clienteInmobiliarioVO) throws SIMException {
		// The VO must carry a non-cobrar detail that has a base DTO, or this line throws before
		// any text is built.
		DetallePagoBienContratoDTO pago = clienteInmobiliarioVO.getDetallePagoNoCobrar().getBaseDTO();
		StringBuilder cuerpo = new StringBuilder();
		cuerpo.append("No se cobrará el siguiente pago del cliente ");
		// The client comes from the VO's base DTO, so the same fallback chain as the other notices
		// applies.
		cuerpo.append(describirCliente(clienteInmobiliarioVO.getBaseDTO())).append(":\n\n");
		cuerpo.append("Fecha de pago: ").append(formatear(new SimpleDateFormat(FORMATO_FECHA), pago.getFechaPago())).append('\n');
		// If any of these getters returns null, StringBuilder writes the word null in its place.
		cuerpo.append("Valor: ").append(pago.getValor()).append('\n');
		cuerpo.append("Total a pagar: ").append(pago.getTotalPago()).append('\n');
		cuerpo.append("Observación: ").append(pago.getObservacion()).append('\n');
		enviar(destinatarioCobro, "Pago del mes no cobrado", cuerpo.toString());
	}

	/**
	 * Nombre e identificacion del cliente, tomados de su persona o de la empresa de su localizacion, o si no tiene
	 * ninguna (un concesionario), de las de su cliente de facturacion
	 */
	private String describirCliente(ClienteInmobiliarioDTO cliente) {
		// Tries the client's own person first, then the company of its location. describir returns
		// null only when neither is there.
		String descripcion = describir(cliente.getPersonaDTO(), cliente.getLocalizacionDTO());
		ClienteDTO facturacion = cliente.getClienteFacturacionDTO();
		// Only when the client's own data gave nothing does it try the linked billing client,
		// using that client's person and location the same way.
		if (descripcion == null && facturacion != null) {
			descripcion = describir(facturacion.getPersonaV2DTO(), facturacion.getLocalizacionV2DTO());
		}
		// The last resort is the bare code, e.g. "con código 15", so the result is never null.
		return descripcion != null ? descripcion : "con código " + cliente.getId().getCodigoClienteInmobiliario();
	}

	/**
	 * Nombre e identificacion de la persona o, sin ella, de la empresa de la localizacion; null si no hay ninguna
	 */
	private String describir(PersonaDTO persona, LocalizacionDTO localizacion) {
		// A person takes precedence over the location even when both are set.
		if (persona != null) {
			return conNombre(persona.getNombreCompleto(), "identificación " + persona.getNumeroDocumento());
		}
		// A location counts only if it has a company. A location without one is treated as absent.
		if (localizacion != null && localizacion.getEmpresaDTO() != null) {
			EmpresaDTO empresa = localizacion.getEmpresaDTO();
			return conNombre(empresa.getRazonSocialEmpresa(), "RUC " + empresa.getNumeroRuc());
		}
		return null;
	}

	/**
	 * La identificacion entre parentesis, precedida del nombre cuando lo hay
	 */
	private String conNombre(String nombre, String identificacion) {
		// A null name drops only the name and its space. For example, nombre null with "RUC 123"
		// gives "(RUC 123)", and nombre "X" gives "X (RUC 123)".
		return (nombre == null ? "" : nombre + " ") + "(" + identificacion + ")";
	}

	private String formatear(SimpleDateFormat formato, Date fecha) {
		// A null date becomes an empty string, so optional dates never break the text.
		return fecha == null ? "" : formato.format(fecha);
	}

	/**
	 * Envia un correo de texto al destinatario por el servidor SMTP configurado
	 */
	private void enviar(String destinatario, String asunto, String cuerpo) throws SIMException {
		// Checked before any session is built, so a missing recipient fails at once and the
		// subject appears in the error message.
		if (destinatario == null || destinatario.trim().isEmpty()) {
			throw new SIMException("No existe destinatario para el correo: " + asunto);
		}
		// A new Properties and Session are built on every send. No connection state carries over
		// between mails.
		Properties propiedades = new Properties();
		propiedades.put("mail.smtp.host", smtpHost);
		propiedades.put("mail.smtp.port", smtpPort);
		try {
			MimeMessage mensaje = new MimeMessage(Session.getInstance(propiedades));
			mensaje.setFrom(new InternetAddress(remitente));
			// InternetAddress.parse accepts a comma-separated list, so one configured recipient
			// string can name several addresses.
			mensaje.setRecipients(Message.RecipientType.TO, InternetAddress.parse(destinatario));
			// Subject and body are both encoded as UTF-8, so accented text such as "Creación" is
			// kept as written.
			mensaje.setSubject(asunto, "UTF-8");
			mensaje.setText(cuerpo, "UTF-8");
			mensaje.setSentDate(new Date());
			// Transport.send connects, sends and closes in one call.
			Transport.send(mensaje);
		} catch (MessagingException e) {
			// AddressException, thrown for malformed sender or recipient addresses, is a subclass
			// of MessagingException, so it is wrapped here too.
			throw new SIMException("No se pudo enviar el correo: " + asunto, e);
		}
	}

	/**
	 * Configuration setters. They have no getters and do no validation, so a bad value only shows
	 * up when a mail is sent.
	 */
	public void setSmtpHost(String smtpHost) {
		this.smtpHost = smtpHost;
	}

	public void setSmtpPort(String smtpPort) {
		this.smtpPort = smtpPort;
	}

	public void setRemitente(String remitente) {
		this.remitente = remitente;
	}

	public void setDestinatarioFacturacion(String destinatarioFacturacion) {
		this.destinatarioFacturacion = destinatarioFacturacion;
	}

	public void setDestinatarioCaducidad(String destinatarioCaducidad) {
		this.destinatarioCaducidad = destinatarioCaducidad;
	}

	public void setDestinatarioCobro(String destinatarioCobro) {
		this.destinatarioCobro = destinatarioCobro;
	}
}
