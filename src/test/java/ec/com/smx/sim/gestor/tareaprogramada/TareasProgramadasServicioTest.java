/*
 * Exercises the scheduled review of concession expiry for company 50 against real beans and the
 * test mail server, checking both the database state and the mail it sends. Each test first builds
 * clients and active contracts with the static helpers, then calls
 * transRevisarCaducidadConcesiones, then reads the received mail through correo and lista.
 * Contracts that have already ended must move to the expired state and be listed in one expiry
 * mail. Contracts ending within the configured alert window must stay active and appear in one
 * warning mail. The helpers are public static and share the counter and cached catalog values
 * below.
 */
package ec.com.smx.sim.gestor.tareaprogramada;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.mail.internet.MimeMessage;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.jupiter.api.Test;

import ec.com.kruger.utilitario.dao.commons.service.DataService;
import ec.com.smx.corpv2.dto.PersonaDTO;
import ec.com.smx.corpv2.vo.PersonaVO;
import ec.com.smx.facturacion.dto.ClienteDTO;
import ec.com.smx.framework.security.dto.UserDto;
import ec.com.smx.sim.SimTestBase;
import ec.com.smx.sim.common.resources.SIMMessages;
import ec.com.smx.sim.common.util.InmobiliariaConstantes;
import ec.com.smx.sim.exception.SIMException;
import ec.com.smx.sim.gestor.cliente.IClienteGestor;
import ec.com.smx.sim.gestor.contrato.IContratoGestor;
import ec.com.smx.sim.gestor.integracion.IIntegracionGestor;
import ec.com.smx.sim.gestor.mail.impl.EnviarMailGestor;
import ec.com.smx.sim.mdl.dto.BienContratoDTO;
import ec.com.smx.sim.mdl.dto.BienDTO;
import ec.com.smx.sim.mdl.dto.CatalogoValorDTO;
import ec.com.smx.sim.mdl.dto.ClienteInmobiliarioDTO;
import ec.com.smx.sim.mdl.dto.ConceptoConcesionDTO;
import ec.com.smx.sim.mdl.dto.ConfiguracionBienContratoDTO;
import ec.com.smx.sim.mdl.dto.ContratoDTO;
import ec.com.smx.sim.mdl.dto.ValorTipoDTO;
import ec.com.smx.sim.mdl.vo.BienContratoVO;
import ec.com.smx.sim.mdl.vo.ClienteInmobiliarioVO;
import ec.com.smx.sim.mdl.vo.ConfiguracionBienContratoVO;
import ec.com.smx.sim.mdl.vo.ContratoVO;
import ec.com.smx.sim.servicio.tareaprogramada.ITareasProgramadasServicio;

/**
 * Revision programada de la caducidad de las concesiones de la compania 50 y sus correos.
 */
public class TareasProgramadasServicioTest extends SimTestBase {

	public static final Integer COMPANIA = 50;
	public static final String USUARIO = "USR50";
	public static final String CORREO_USUARIO = "usr50@localhost";
	/**
	 * Shared counter used both for document numbers and for property names, so every created row
	 * gets a distinct value within one run.
	 */
	private static int documentos;
	/**
	 * Concept, fixed value type and monthly period are created or looked up once, on the first
	 * call to contratoVigente, and then reused by every later contract.
	 */
	private static ConceptoConcesionDTO concepto;
	private static ValorTipoDTO valorFijo;
	private static CatalogoValorDTO mensual;

	private final ITareasProgramadasServicio servicio = bean("tareasProgramadasServicio", ITareasProgramadasServicio.class);

	@Test
	void revisarCaducidadAvisaLasProximasYCaducaLasVencidas() throws Exception {
		CatalogoValorDTO catalogo = new CatalogoValorDTO();
		catalogo.getId().setCodigoValorCatalogo(Long.valueOf(SIMMessages.getString("codigo.catalogo.dias.alerta.caducidad")));
		// Reads the alert window in days from the catalog value's description; if the catalog has
		// no row, iterator().next() throws and the test fails here.
		int dias = Integer.parseInt(bean("dataService", DataService.class).findObjects(catalogo).iterator().next().getDescripcion());
		ClienteInmobiliarioDTO cliente = clientePersona("CONCESIONARIO CADUCIDAD", false);
		// End dates fall on both sides of each boundary. With a window of 15, contracts ending
		// yesterday or 60 days ago are expired, those ending tomorrow or in exactly 15 days get a
		// warning, and the one ending in 16 days gets neither.
		Long vencidaAyer = secuencial(contratoVigente(cliente, dia(-40), dia(-1)));
		Long vencidaAntes = secuencial(contratoVigente(cliente, dia(-120), dia(-60)));
		Long venceManana = secuencial(contratoVigente(cliente, dia(-10), dia(1)));
		Long venceAlLimite = secuencial(contratoVigente(cliente, dia(-10), dia(dias)));
		Long venceDespues = secuencial(contratoVigente(cliente, dia(-10), dia(dias + 1)));
		// Its contract ended yesterday like vencidaAyer, but this client is reachable only through
		// its billing client, which checks how the expiry mail names it.
		ClienteInmobiliarioDTO concesionado = concesionado("CONCESIONARIO CONVERTIDO");
		contratoVigente(concesionado, dia(-40), dia(-1));

		servicio.transRevisarCaducidadConcesiones(COMPANIA);

		String aviso = correo(SIMMessages.getString("texto.mail.alerta.caducidad"));
		String caducidad = correo(SIMMessages.getString("texto.mail.caducar.consecion"));
		// lista would throw on a null body, so these checks also require that both mails arrived.
		assertTrue(lista(aviso, venceManana) && lista(aviso, venceAlLimite));
		assertFalse(lista(aviso, venceDespues) || lista(aviso, vencidaAyer) || lista(aviso, vencidaAntes));
		assertTrue(lista(caducidad, vencidaAyer) && lista(caducidad, vencidaAntes) && caducidad.contains("CONCESIONARIO CADUCIDAD"));
		// El concesionario se nombra por la persona de su cliente de facturacion
		assertTrue(caducidad.contains("cliente " + concesionado.getId().getCodigoClienteInmobiliario() + " CONCESIONARIO CONVERTIDO"), caducidad);
		assertFalse(lista(caducidad, venceManana) || lista(caducidad, venceDespues));
		for (Long secuencial : new Long[] { vencidaAyer, vencidaAntes }) {
			assertEquals(InmobiliariaConstantes.CONTRATO_CADUCADO, contrato(secuencial).getEstadoContrato());
		}
		for (Long secuencial : new Long[] { venceManana, venceAlLimite, venceDespues }) {
			assertEquals(InmobiliariaConstantes.CONTRATO_ACTIVO, contrato(secuencial).getEstadoContrato());
		}

		// Las ya caducadas salen de la vista: una segunda revision no las vuelve a caducar ni a informar
		CORREO.purgeEmailFromAllMailboxes();
		servicio.transRevisarCaducidadConcesiones(COMPANIA);
		caducidad = correo(SIMMessages.getString("texto.mail.caducar.consecion"));
		// After the purge the expiry mail may not come at all, hence the null check before
		// searching it.
		assertFalse(caducidad != null && (lista(caducidad, vencidaAyer) || lista(caducidad, vencidaAntes)));
		// The warning is still sent because tomorrow's contract is still inside the window and
		// still active.
		assertTrue(lista(correo(SIMMessages.getString("texto.mail.alerta.caducidad")), venceManana));
	}

	@Test
	void correoFallidoDevuelveSIMExceptionYNoCaducaNada() throws Exception {
		Long vencida = secuencial(contratoVigente(clientePersona("CONCESIONARIO SIN CORREO", false), dia(-40), dia(-1)));
		EnviarMailGestor enviarMailGestor = bean("enviarMailGestor", EnviarMailGestor.class);
		// Port 1 makes sending fail, which the service must report as SIMException.
		enviarMailGestor.setSmtpPort("1");
		try {
			assertThrows(SIMException.class, () -> servicio.transRevisarCaducidadConcesiones(COMPANIA));
		} finally {
			// Restored in finally so that later tests sending through the same bean are not left
			// with the broken port.
			enviarMailGestor.setSmtpPort(System.getProperty("mail.smtp.port"));
		}
		// The contract stays active even though the review failed, so the expiry is not kept when
		// the mail cannot be sent.
		assertEquals(InmobiliariaConstantes.CONTRATO_ACTIVO, contrato(vencida).getEstadoContrato());
		assertEquals(0, correos().length);
	}

	/** Cliente persona de la compania, registrado por USUARIO (tambien para IntegracionGestorTest). */
	public static ClienteInmobiliarioDTO clientePersona(String nombre, boolean notificacionPendiente) {
		PersonaDTO persona = new PersonaDTO();
		// Concatenation runs left to right, so with nanoTime ending in 123456789 and the counter
		// at 3 this gives "50" + "23456789" + "3" = "50234567893". The length varies when the
		// remainder has leading zeros.
		persona.setNumeroDocumento("50" + System.nanoTime() % 100000000 + (++documentos));
		persona.setPrimerNombre(nombre);
		persona.setNombreCompleto(nombre);
		persona.setUserId(USUARIO);
		PersonaVO personaVO = new PersonaVO();
		personaVO.setBaseDTO(persona);
		ClienteInmobiliarioVO clienteVO = new ClienteInmobiliarioVO();
		clienteVO.setBaseDTO(new ClienteInmobiliarioDTO());
		clienteVO.getBaseDTO().getId().setCodigoCompania(COMPANIA);
		clienteVO.setPersonaVO(personaVO);
		// The flag is passed as its text, "true" or "false", inside a one-element array.
		clienteVO.setNotificacionPendiente(new String[] { String.valueOf(notificacionPendiente) });
		return bean("clienteGestor", IClienteGestor.class).crearPersonaCorporativoInmobiliario(clienteVO);
	}

	/** Da de alta al USUARIO con su correo, si aun no existe. */
	public static void usuario() {
		UserDto usuario = new UserDto();
		usuario.setUserId(USUARIO);
		// An existing user is left as it is, so its e-mail is not overwritten with CORREO_USUARIO.
		if (dataGestor().findUnique(usuario) == null) {
			usuario.setUserEmail(CORREO_USUARIO);
			crear(usuario);
		}
	}

	/** Cliente persona que la integracion convirtio en concesionario: solo queda ligado a su cliente de facturacion. */
	public static ClienteInmobiliarioDTO concesionado(String nombre) {
		// The user must exist before the conversion, and the client is created with a pending
		// notification so that the integration has one to process.
		usuario();
		ClienteInmobiliarioDTO cliente = clientePersona(nombre, true);
		// Passing null for the location ties the billing client to the person only.
		ClienteDTO facturacion = clienteFacturacion(cliente.getCodigoPersona(), null);
		bean("integracionGestor", IIntegracionGestor.class).convertirClienteConcesionado(facturacion);
		return cliente;
	}

	/** Cliente de facturacion de la compania, de una persona o de una localizacion (ningun trabajo lo crea). */
	public static ClienteDTO clienteFacturacion(Long codigoPersona, Long codigoLocalizacion) {
		ClienteDTO cliente = new ClienteDTO();
		cliente.getId().setCodigoCompania(COMPANIA);
		cliente.setCodigoPersona(codigoPersona);
		cliente.setCodigoLocalizacion(codigoLocalizacion);
		crear(cliente);
		return cliente;
	}

	/** Contrato activo de un bien con un pago mensual fijo entre las fechas; su vencimiento es hasta. */
	public static ContratoVO contratoVigente(ClienteInmobiliarioDTO cliente, Date desde, Date hasta) {
		// concepto doubles as the flag for the whole block, so valorFijo and mensual are set in
		// the same first call.
		if (concepto == null) {
			concepto = new ConceptoConcesionDTO();
			concepto.setDescripcion("ARRIENDO");
			valorFijo = valorTipo(InmobiliariaConstantes.TIPO_VALOR_VALOR_FIJO);
			mensual = periodo("M1");
			crear(concepto);
		}
		BienDTO bien = new BienDTO();
		bien.getId().setCodigoCompania(COMPANIA);
		bien.setNombre("LOCAL " + (++documentos));
		bien.setEstado(InmobiliariaConstantes.ESTADO_ACT);
		crear(bien);

		// configuracion reads concepto's id, so it can only be called after the block above has
		// run.
		ConfiguracionBienContratoDTO pago = configuracion(desde, hasta);
		pago.setCodigoPeriodo(mensual.getId().getCodigoValorCatalogo());
		pago.setPeriodoCatalogoDTO(mensual);
		pago.setCodigoValorTipo(valorFijo.getId().getCodigoValorTipo());
		pago.setValorTipoDTO(valorFijo);
		pago.setFechaAplicacion(desde);
		pago.setFormaPago(SIMMessages.getString("valor.forma.pago.prepago"));
		pago.setValor(100.0);
		ConfiguracionBienContratoDTO padre = configuracion(desde, hasta);
		// The child fixed payment of 100 is nested under a parent configuration covering the same
		// dates. Both are wrapped in mutable lists because List.of gives an immutable one.
		padre.setSubConfBienContratoCol(new ArrayList<>(List.of(pago)));
		ConfiguracionBienContratoVO padreVO = new ConfiguracionBienContratoVO();
		padreVO.setBaseDTO(padre);

		BienContratoVO bienContratoVO = new BienContratoVO();
		bienContratoVO.setBaseDTO(new BienContratoDTO());
		bienContratoVO.getBaseDTO().setBienDTO(bien);
		bienContratoVO.setConfiguracionPagosSelVO(new ArrayList<>(List.of(padreVO)));
		ContratoVO contratoVO = new ContratoVO();
		contratoVO.setBaseDTO(new ContratoDTO());
		contratoVO.getBaseDTO().getId().setCodigoCompania(COMPANIA);
		contratoVO.getBaseDTO().setUserId(USUARIO);
		contratoVO.getBaseDTO().setEstado(InmobiliariaConstantes.ESTADO_ACT);
		contratoVO.getBaseDTO().setEstadoContrato(InmobiliariaConstantes.CONTRATO_ACTIVO);
		contratoVO.setClienteInmobiliarioDTO(cliente);
		contratoVO.setBienContratoVOCol(new ArrayList<>(List.of(bienContratoVO)));
		bean("contratoGestor", IContratoGestor.class).crearNuevoContrato(contratoVO);
		// secuencial later reads the contract number from this same DTO, so it relies on
		// crearNuevoContrato filling it in there.
		return contratoVO;
	}

	private static ConfiguracionBienContratoDTO configuracion(Date desde, Date hasta) {
		ConfiguracionBienContratoDTO configuracion = new ConfiguracionBienContratoDTO();
		configuracion.setCodigoConceptoConcesion(concepto.getId().getCodigoConceptoConcesion());
		configuracion.setConceptoConcesionDTO(concepto);
		configuracion.setTipoMovimiento(InmobiliariaConstantes.TIPO_MOV_PAGO);
		configuracion.setFechaDesde(desde);
		configuracion.setFechaHasta(hasta);
		configuracion.setEstado(InmobiliariaConstantes.ESTADO_ACT);
		return configuracion;
	}

	public static void crear(Object... filas) {
		// All rows passed together are created in one transaction. The callback returns null only
		// because enTransaccion expects a value.
		enTransaccion(() -> {
			for (Object fila : filas) {
				dataGestor().create(fila);
			}
			return null;
		});
	}

	/** Hoy a medianoche mas los dias dados. */
	public static Date dia(int dias) {
		// Truncating first keeps dates whole days: called at 15:30, dia(-1) is yesterday at 00:00
		// and dia(0) is today at 00:00.
		return DateUtils.addDays(DateUtils.truncate(new Date(), Calendar.DAY_OF_MONTH), dias);
	}

	private static Long secuencial(ContratoVO contratoVO) {
		return contratoVO.getBaseDTO().getId().getSecuencialContrato();
	}

	private static ContratoDTO contrato(Long secuencial) {
		ContratoDTO plantilla = new ContratoDTO();
		plantilla.getId().setCodigoCompania(COMPANIA);
		plantilla.getId().setSecuencialContrato(secuencial);
		// The contract is reloaded from the database, so its state reflects what the review stored
		// rather than the VO built here.
		ContratoDTO contrato = enTransaccion(() -> dataGestor().findUnique(plantilla));
		assertNotNull(contrato);
		return contrato;
	}

	/** Cuerpo del correo de caducidad que empieza por el texto dado, o null si no llego. */
	private static String correo(String texto) throws Exception {
		String encontrado = null;
		for (MimeMessage mensaje : correos()) {
			// The cast assumes every received message is plain text.
			String cuerpo = (String) mensaje.getContent();
			if (cuerpo.startsWith(texto)) {
				// A second matching message fails the test, so each review must send at most one
				// mail of each kind.
				assertNull(encontrado, "un solo correo por revision");
				assertEquals("concesiones@localhost", mensaje.getAllRecipients()[0].toString());
				encontrado = cuerpo;
			}
		}
		return encontrado;
	}

	private static boolean lista(String cuerpo, Long secuencialContrato) {
		// The trailing comma keeps contract 12 from matching a body that only lists "Contrato
		// 123,".
		return cuerpo.contains("Contrato " + secuencialContrato + ",");
	}
}
