/*
 * Drives the clienteGestor bean of the shared SimTestBase context against its in-memory database
 * and its captured mail. Each test builds its own persons, companies, billing clients and
 * contracts with the helpers at the end, calls gestor operations, then checks the returned DTOs,
 * data read back through the gestor and the mails received. Nothing is deleted between tests:
 * records stay apart because every document number, RUC and JDE code comes from the static SEC
 * counter, while SimTestBase purges mail before each test, so mail assertions count only what the
 * current test sent.
 */
package ec.com.smx.sim.gestor.cliente;

import static ec.com.smx.sim.common.util.InmobiliariaConstantes.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.kruger.utilitario.dao.commons.dto.SearchResultDTO;
import ec.com.smx.corpv2.dto.*;
import ec.com.smx.corpv2.gestor.impl.EmpresasGestor;
import ec.com.smx.corpv2.gestor.impl.PersonasGestor;
import ec.com.smx.corpv2.vo.*;
import ec.com.smx.facturacion.dto.ClienteDTO;
import ec.com.smx.sim.SimTestBase;
import ec.com.smx.sim.exception.SIMException;
import ec.com.smx.sim.gestor.contrato.IContratoGestor;
import ec.com.smx.sim.mdl.dto.*;
import ec.com.smx.sim.mdl.vo.*;

/**
 * Trabajos de ClienteGestor (y de ClienteInmobiliarioDAO) llamados por el bean clienteGestor del contexto.
 */
class ClienteGestorTest extends SimTestBase {

	private static final Integer CIA = 10;
	private static final String USR = "CLIENTE10";
	/**
	 * Short aliases of the two invoice-configuration constants used by the edits below.
	 */
	private static final Long CON = CONFIGURACION_FACTURA_CONCEPTO, PER = CONFIGURACION_FACTURA_PERSONALIZADA;
	/**
	 * Static, so one sequence serves every test in the JVM run; each incrementAndGet yields a
	 * number no earlier call returned, keeping documents, RUCs and JDE codes unique. While the
	 * value stays six digits, cedula() returns ten characters.
	 */
	private static final AtomicInteger SEC = new AtomicInteger(770000);

	/**
	 * Looked up from the shared context each time JUnit creates a test instance, by default once
	 * per test method.
	 */
	private final IClienteGestor gestor = bean("clienteGestor", IClienteGestor.class);

	@Test
	void crearNuevoClienteInmobiliario() throws Exception {
		// Rama persona con la persona editada: se registra antes de crear el cliente, que queda por concepto
		PersonaDTO editada = registrada(persona("ANA", null, "MORA", null));
		// Edited after registration and before the call, so the assertion below checks that
		// creation stores the edited name rather than the registered one.
		editada.setNombreCompleto("ANA EDITADA MORA");
		ClienteInmobiliarioVO vo = nuevo("true");
		vo.getBaseDTO().setCodigoPersona(editada.getId().getCodigoPersona());
		vo.getBaseDTO().setPersonaDTO(editada);
		// Requested personalized, yet the assertion below expects a new client to be saved with
		// the concept configuration.
		vo.getBaseDTO().setConfiguracionFactura(PER);
		ClienteInmobiliarioDTO cliente = gestor.crearNuevoClienteInmobiliario(vo);
		assertEquals(CON, cliente.getConfiguracionFactura());
		assertEquals("ANA EDITADA MORA", cliente.getPersonaDTO().getNombreCompleto());

		// Rama persona solo con el codigo, sin notificacion
		PersonaDTO otra = registrada(persona("LUIS", null, "MORA", null));
		// The cast passes a null array instead of an array holding one null element; the test
		// expects that to leave no notification pending.
		vo = nuevo((String[]) null);
		vo.getBaseDTO().setCodigoPersona(otra.getId().getCodigoPersona());
		cliente = gestor.crearNuevoClienteInmobiliario(vo);
		assertEquals(otra.getNumeroDocumento(), cliente.getPersonaDTO().getNumeroDocumento());
		assertFalse(cliente.getNotificacionPendiente());

		// Rama localizacion: la localizacion y su empresa editadas se actualizan primero
		EmpresaDTO empresa = creada(empresa(ruc("99"), "COMERCIAL DIEZ", localizacion(null, null)));
		LocalizacionDTO localizacion = empresa.getLocalizaciones().iterator().next();
		// A fresh JDE code and the edited company are attached to the localization, so the
		// assertions can see whether creation saved both.
		localizacion.setCodigoJDE(SEC.incrementAndGet());
		localizacion.setEmpresaDTO(empresa);
		empresa.setRazonSocialEmpresa("COMERCIAL DIEZ EDITADA");
		vo = nuevo("TRUE");
		vo.getBaseDTO().setCodigoLocalizacion(localizacion.getId().getCodigoLocalizacion());
		vo.getBaseDTO().setLocalizacionDTO(localizacion);
		cliente = gestor.crearNuevoClienteInmobiliario(vo);
		assertEquals(localizacion.getCodigoJDE(), cliente.getLocalizacionDTO().getCodigoJDE());
		assertEquals("COMERCIAL DIEZ EDITADA", cliente.getLocalizacionDTO().getEmpresaDTO().getRazonSocialEmpresa());

		// Con cliente de facturacion no hay correo aunque la notificacion este pendiente
		assertTrue(clienteDeFacturacion(facturacion(otra.getId().getCodigoPersona(), null, null)).getNotificacionPendiente());
		// Exactly two mails, in creation order, from the edited person client and the localization
		// client: the second person client had no flag, and the billing client above keeps its
		// flag pending yet sends nothing. A null VO must then fail with SIMException rather than
		// any other exception.
		assertCorreosFacturacion("ANA EDITADA MORA", "COMERCIAL DIEZ EDITADA");
		assertThrows(SIMException.class, () -> gestor.crearNuevoClienteInmobiliario(null));
	}

	@Test
	void crearEmpresaInmobiliario() throws Exception {
		String ruc = ruc("99");
		// Both JDE codes are drawn before building, so they can be compared against the saved
		// clients.
		int activa = SEC.incrementAndGet(), otra = SEC.incrementAndGet();
		// The first localization is marked "INA" and the second has no state; the assertions
		// expect the client on the second one, with code activa.
		ClienteInmobiliarioDTO uno = clienteEmpresa(empresa(ruc, "INMOBILIARIA DIEZ UNO", localizacion(SEC.incrementAndGet(), "INA"),
				localizacion(activa, null)), "true");
		// Sin bandera de notificacion no se notifica
		ClienteInmobiliarioDTO dos = clienteEmpresa(empresa(ruc("99"), "INMOBILIARIA DIEZ DOS", localizacion(otra, null)), (String[]) null);

		// El cliente interesado queda en la localizacion activa de la empresa
		assertEquals(activa, uno.getLocalizacionDTO().getCodigoJDE());
		assertEquals(ruc, uno.getLocalizacionDTO().getEmpresaDTO().getNumeroRuc());
		// empresa() sets only the razon social, so this expects creation to copy it into the
		// commercial name.
		assertEquals("INMOBILIARIA DIEZ UNO", uno.getLocalizacionDTO().getEmpresaDTO().getNombreComercialEmpresa());
		assertEquals(TIPO_CLIENTE_INTERESADO, uno.getTipoCliente());
		assertEquals(CIA, uno.getId().getCodigoCompania());
		assertEquals(otra, dos.getLocalizacionDTO().getCodigoJDE());
		assertFalse(dos.getNotificacionPendiente());

		assertCorreosFacturacion("INMOBILIARIA DIEZ UNO");
		// A VO with no EmpresaVO attached must be rejected.
		assertThrows(SIMException.class, () -> gestor.crearEmpresaInmobiliario(nuevo("true")));
	}

	@Test
	void crearPersonaCorporativoInmobiliario() throws Exception {
		// Only uno asks for notification, so exactly one mail is expected at the end.
		ClienteInmobiliarioDTO uno = clientePersona(persona("ROSA", null, "VERA", null), "true");
		ClienteInmobiliarioDTO dos = clientePersona(persona("JUAN", null, "VERA", null), (String[]) null);

		assertEquals("ROSA VERA", uno.getPersonaDTO().getNombreCompleto());
		// The client's codigoPersona must equal the key of the person that creation registered.
		assertEquals(uno.getCodigoPersona(), uno.getPersonaDTO().getId().getCodigoPersona());
		assertEquals(TIPO_CLIENTE_INTERESADO, dos.getTipoCliente());
		assertEquals("JUAN VERA", dos.getPersonaDTO().getNombreCompleto());
		assertFalse(dos.getNotificacionPendiente());

		assertCorreosFacturacion("ROSA VERA");
		// No PersonaVO is attached, so creation has no person to register and must throw.
		assertThrows(SIMException.class, () -> gestor.crearPersonaCorporativoInmobiliario(nuevo("true")));
	}

	@Test
	void actualizarClienteInmobiliario() throws Exception {
		// Rama localizacion, leida por su RUC como la guardo su creacion: correo al activar la notificacion
		String ruc = ruc("99");
		// Created with "false", so creation sends no mail and only the update below may send one.
		clienteEmpresa(empresa(ruc, "PLAZA DIEZ", localizacion(null, null)), "false");
		ClienteInmobiliarioDTO cliente = gestor.obtenerClientePorRuc(ruc);
		ClienteInmobiliarioVO vo = edicion(cliente, null, CON);
		// Replaces the blank earlier copy from edicion with the stored client, whose flag is
		// false, so setting TRUE below counts as an activation.
		vo.setBaseDTOAnterior(gestor.obtenerClientePorRuc(ruc));
		// A new JDE code on the localization, expected to be persisted by the update.
		cliente.getLocalizacionDTO().setCodigoJDE(SEC.incrementAndGet());
		cliente.setNotificacionPendiente(Boolean.TRUE);
		cliente.setTipoCliente(TIPO_CLIENTE_CONSECIONADO);
		ClienteInmobiliarioDTO actualizado = gestor.actualizarClienteInmobiliario(vo);
		assertEquals(TIPO_CLIENTE_CONSECIONADO, actualizado.getTipoCliente());
		assertEquals(cliente.getLocalizacionDTO().getCodigoJDE(), actualizado.getLocalizacionDTO().getCodigoJDE());
		assertCorreosFacturacion("PLAZA DIEZ");

		// Rama persona: la persona se registra de nuevo; la notificacion que ya estaba activa no reenvia el correo
		cliente = clientePersona(persona("ELSA", null, "RIOS", null), "true");
		// Clears the mail sent by this creation, so the empty assertCorreosFacturacion at the end
		// shows that neither of the next two updates sent mail.
		CORREO.purgeEmailFromAllMailboxes();
		cliente.getPersonaDTO().setNombreCompleto("ELSA RIOS EDITADA");
		// edicion copies the current flag, true, as the earlier value, so the flag does not change
		// and no mail is expected.
		actualizado = gestor.actualizarClienteInmobiliario(edicion(cliente, CON, CON));
		assertEquals("ELSA RIOS EDITADA", actualizado.getPersonaDTO().getNombreCompleto());

		// Rama cliente de facturacion: sin correo aunque la notificacion se active
		PersonaDTO facturada = registrada(persona("OMAR", null, "RIOS", null));
		cliente = clienteDeFacturacion(facturacion(facturada.getId().getCodigoPersona(), null, null));
		// Attaches the registered person to the billing DTO, so the update and the assertion on
		// its document number can reach it.
		cliente.getClienteFacturacionDTO().setPersonaV2DTO(facturada);
		vo = edicion(cliente, CON, CON);
		// Forces the earlier flag to false so the update looks like an activation; the billing
		// client still suppresses the mail.
		vo.getBaseDTOAnterior().setNotificacionPendiente(Boolean.FALSE);
		actualizado = gestor.actualizarClienteInmobiliario(vo);
		assertEquals(facturada.getNumeroDocumento(), actualizado.getClienteFacturacionDTO().getPersonaV2DTO().getNumeroDocumento());
		assertCorreosFacturacion();

		assertThrows(SIMException.class, () -> gestor.actualizarClienteInmobiliario(null));
	}

	@Test
	void actualizarClienteInmobiliario_facturacionPersonalizada() {
		// Created with "false" and reread by document number, so the client carries the
		// configuration stored at creation.
		String documento = clientePersona(persona("IVAN", null, "SOLIS", null), "false").getPersonaDTO().getNumeroDocumento();
		ClienteInmobiliarioDTO cliente = gestor.obtenerClientePorNumeroDocumento(documento);
		// Three payment configurations on one active contract of this client, to be split into
		// groups.
		ConfiguracionBienContratoDTO[] conf = configuraciones(cliente, CONTRATO_ACTIVO, 3);

		// A personalizada desde la configuracion guardada al crearlo: grupos con sus detalles, y cada configuracion apunta a su grupo
		ClienteInmobiliarioVO vo = edicion(cliente, null, PER);
		// The earlier copy is a second fresh read, so it holds the stored concept configuration
		// instead of the null passed to edicion.
		vo.setBaseDTOAnterior(gestor.obtenerClientePorNumeroDocumento(documento));
		// UNO gets configurations 0 and 1, DOS gets configuration 2.
		vo.setGrupoFacturasConfiguradas(List.of(grupo(null, "UNO", conf[0], conf[1]), grupo(null, "DOS", conf[2])));
		gestor.actualizarClienteInmobiliario(vo);
		Map<String, GrupoFacturaDTO> grupos = grupos(cliente);
		assertEquals(Set.of("DOS", "UNO"), grupos.keySet());
		GrupoFacturaDTO uno = grupos.get("UNO");
		assertEquals(2, uno.getGrupoFacturaDetalleCol().size());
		for (GrupoFacturaDetalleDTO detalle : uno.getGrupoFacturaDetalleCol()) {
			assertEquals(uno.getId().getSecuencialGrupoFactura(), detalle.getConfiguracionBienContratoDTO().getSecuencialGrupoFactura());
		}

		// El grupo y el detalle quitados quedan inactivos; el detalle ya guardado no se repite
		vo = edicion(cliente, PER, PER);
		// Reuses the stored UNO DTO, which keeps its description, with one new detail VO for
		// configuration 0.
		GrupoFacturaVO unoVO = grupo(uno, null, conf[0]);
		// Swapping in the stored detail DTO marks the configuration 0 detail as already saved,
		// which is why the count below stays 1 rather than 2.
		unoVO.getGrupoFacturaDetalleCol().iterator().next().setBaseDTO(detalle(uno, conf[0]));
		vo.setGrupoFacturasConfiguradas(List.of(unoVO));
		// DOS is passed with its stored DTO and no details.
		vo.setGrupoFacturasConfiguradasEliminadas(List.of(grupo(grupos.get("DOS"), null)));
		vo.setGrupoFacturasConfiguradasOriginales(List.of(unoVO));
		GrupoFacturaDetalleVO quitado = new GrupoFacturaDetalleVO();
		quitado.setBaseDTO(detalle(uno, conf[1]));
		// The configuration 1 detail of UNO, found by its configuration key, is listed for
		// removal.
		vo.setGrupoFacturaDetalleEliminadas(List.of(quitado));
		gestor.actualizarClienteInmobiliario(vo);
		grupos = grupos(cliente);
		assertEquals(Set.of("UNO"), grupos.keySet());
		assertEquals(1, grupos.get("UNO").getGrupoFacturaDetalleCol().size());

		// De vuelta a concepto: grupos y detalles inactivos
		vo = edicion(cliente, PER, CON);
		// Even with UNO still listed, switching to concept is expected to leave no group readable
		// for the client.
		vo.setGrupoFacturasConfiguradas(List.of(unoVO));
		gestor.actualizarClienteInmobiliario(vo);
		assertTrue(grupos(cliente).isEmpty());

		// Un grupo sin detalles se rechaza
		ClienteInmobiliarioVO sinDetalles = edicion(cliente, CON, PER);
		// A separate variable holds this VO because vo is reassigned above and the lambda below
		// may only capture an effectively final local; the group has zero details.
		sinDetalles.setGrupoFacturasConfiguradas(List.of(grupo(null, "VACIO")));
		assertThrows(SIMException.class, () -> gestor.actualizarClienteInmobiliario(sinDetalles));
	}

	@Test
	void obtenerGruposFacturaClienteInmobiliario() {
		ClienteInmobiliarioDTO cliente = clientePersona(persona("TITO", null, "LARA", null), "false");
		ConfiguracionBienContratoDTO[] activas = configuraciones(cliente, CONTRATO_ACTIVO, 2);
		// A cancelled contract's configuration, grouped on its own so the read below can show it
		// is filtered out.
		ConfiguracionBienContratoDTO[] canceladas = configuraciones(cliente, CONTRATO_CANCELADO, 1);
		ClienteInmobiliarioDTO otro = clientePersona(persona("NOE", null, "LARA", null), "false");
		ClienteInmobiliarioVO vo = edicion(cliente, CON, PER);
		vo.setGrupoFacturasConfiguradas(List.of(grupo(null, "ACTIVO", activas), grupo(null, "CANCELADO", canceladas)));
		gestor.actualizarClienteInmobiliario(vo);
		vo = edicion(otro, CON, PER);
		// A second client with its own group checks that groups are read per client.
		vo.setGrupoFacturasConfiguradas(List.of(grupo(null, "DEL OTRO", configuraciones(otro, CONTRATO_ACTIVO, 1))));
		gestor.actualizarClienteInmobiliario(vo);

		// Solo los grupos del cliente, con sus detalles de contratos activos
		Map<String, GrupoFacturaDTO> grupos = grupos(cliente);
		// CANCELADO, whose only detail is on a cancelled contract, is expected to be absent as a
		// whole, not returned empty.
		assertEquals(Set.of("ACTIVO"), grupos.keySet());
		assertEquals(2, grupos.get("ACTIVO").getGrupoFacturaDetalleCol().size());
		assertEquals(Set.of("DEL OTRO"), grupos(otro).keySet());
		// A null company code must be rejected.
		assertThrows(SIMException.class, () -> gestor.obtenerGruposFacturaClienteInmobiliario(null, cliente.getId().getCodigoClienteInmobiliario()));
	}

	@Test
	void obtenerClienteInmobiliarioPaginado_cedulaYNombres() {
		// Only the first person has ZETADIEZ as segundoNombre; the second has it as
		// segundoApellido, and all three share PAGINADIEZ.
		PersonaDTO ana = registrada(persona("ANA", "ZETADIEZ", "PAGINADIEZ", null));
		registrada(persona("BETO", null, "PAGINADIEZ", "ZETADIEZ"));
		registrada(persona("CARLA", null, "PAGINADIEZ", null));
		List<Long> soloAna = List.of(ana.getId().getCodigoPersona());

		ClienteInmobiliarioVO vo = new ClienteInmobiliarioVO();
		vo.setCedula(ana.getNumeroDocumento());
		assertEquals(soloAna, personas(paginado(vo)));
		// Nombres: la pagina y el conteo de todas las coincidencias
		vo = new ClienteInmobiliarioVO();
		vo.setPrimerApellido("PAGINADIEZ");
		// First page of size 2 over three matches: two results, while the requested count reports
		// all 3.
		SearchResultDTO<PersonaDataDTO> pagina = gestor.obtenerClienteInmobiliarioPaginado(vo, 0, 2, true);
		assertEquals(2, pagina.getResults().size());
		assertEquals(3L, pagina.getCountResults());
		// El segundo nombre filtra por el segundo nombre, no por el segundo apellido
		vo = new ClienteInmobiliarioVO();
		vo.setSegundoNombre("ZETADIEZ");
		assertEquals(soloAna, personas(paginado(vo)));

		assertThrows(SIMException.class, () -> paginado(null));
	}

	@Test
	void obtenerClienteInmobiliarioPaginado_rucEligePersonasOEmpresas() {
		// El mismo RUC en una persona y en una empresa: el tercer digito decide donde se busca
		String natural = ruc("15"), privado = ruc("99");
		// ruc("15") and ruc("99") give 1 and 9 as third characters; each RUC is given to one
		// person and to one company.
		PersonaDTO conNatural = registrada(persona("RUC", null, "NATURAL", null, natural));
		registrada(persona("RUC", null, "PRIVADO", null, privado));
		creada(empresa(natural, "EMPRESA RUC NATURAL", localizacion(null, null)));
		EmpresaDTO conPrivado = creada(empresa(privado, "EMPRESA RUC PRIVADO", localizacion(null, null)));

		ClienteInmobiliarioVO vo = new ClienteInmobiliarioVO();
		vo.setRuc(natural);
		// The RUC built from 15 finds only the person, although a company holds it too.
		assertEquals(List.of(conNatural.getId().getCodigoPersona()), personas(paginado(vo)));
		vo.setRuc(privado);
		// The one built from 99 finds only the company.
		assertEquals(List.of(conPrivado.getId().getCodigoEmpresa()), empresas(paginado(vo)));
	}

	@Test
	void obtenerClienteInmobiliarioPaginado_jdeYRazonSocial() {
		// El mismo codigo JDE en una localizacion y en el cliente de facturacion de una persona: gana la empresa
		int compartido = SEC.incrementAndGet(), soloPersona = SEC.incrementAndGet();
		// compartido goes to this localization and to a person's billing client; soloPersona only
		// to another person's billing client.
		EmpresaDTO empresa = creada(empresa(ruc("99"), "RAZON JDE DIEZ", localizacion(compartido, null)));
		facturacion(registrada(persona("JDE", null, "UNO", null)).getId().getCodigoPersona(), null, compartido);
		PersonaDTO conPropio = registrada(persona("JDE", null, "DOS", null));
		facturacion(conPropio.getId().getCodigoPersona(), null, soloPersona);

		ClienteInmobiliarioVO vo = new ClienteInmobiliarioVO();
		vo.setCodigoJDE(String.valueOf(compartido));
		// The search returns the company and not the person whose billing client shares the code.
		assertEquals(List.of(empresa.getId().getCodigoEmpresa()), empresas(paginado(vo)));
		// Sin empresas con el codigo se buscan las personas
		vo.setCodigoJDE(" " + soloPersona + " ");
		assertEquals(List.of(conPropio.getId().getCodigoPersona()), personas(paginado(vo)));
		// A code that is not all digits must be rejected.
		vo.setCodigoJDE("12A");
		// vo is captured here, so it must stay unreassigned anywhere in this method.
		assertThrows(SIMException.class, () -> paginado(vo));

		ClienteInmobiliarioVO razon = new ClienteInmobiliarioVO();
		// The razon social search is read as company results and must hold exactly the company
		// created above.
		razon.setRazonSocial("RAZON JDE DIEZ");
		assertEquals(List.of(empresa.getId().getCodigoEmpresa()), empresas(paginado(razon)));
	}

	@Test
	void obtenerClientePorRucYPorNumeroDocumento() {
		// Two fresh RUCs, both with 15 as third and fourth characters.
		String ruc = ruc("15"), repetido = ruc("15");
		ClienteInmobiliarioDTO dePersona = clientePersona(persona("RUC", null, "PROPIO", null, ruc), "false");
		// Padding with spaces must not prevent the lookup.
		assertEquals(dePersona.getId(), gestor.obtenerClientePorRuc(" " + ruc + " ").getId());
		// Dos clientes con el mismo RUC
		clientePersona(persona("RUC", null, "REPETIDO", null, repetido), "false");
		// Two person clients with the same RUC make a single-result lookup fail with SIMException.
		clientePersona(persona("RUC", null, "REPETIDO", null, repetido), "false");
		assertThrows(SIMException.class, () -> gestor.obtenerClientePorRuc(repetido));
		assertThrows(SIMException.class, () -> gestor.obtenerClientePorRuc(null));

		assertEquals(dePersona.getId(), gestor.obtenerClientePorNumeroDocumento(dePersona.getPersonaDTO().getNumeroDocumento()).getId());
		// A never-used document number gives null, not an exception.
		assertNull(gestor.obtenerClientePorNumeroDocumento(cedula()));
		assertThrows(SIMException.class, () -> gestor.obtenerClientePorNumeroDocumento(null));
	}

	@Test
	void obtenerClienteInmobiliario() {
		// One JDE code shared by norte's localization and marta's billing client.
		int jde = SEC.incrementAndGet();
		ClienteInmobiliarioDTO norte = clienteEmpresa(empresa(ruc("99"), "ALFA DIEZ NORTE", localizacion(jde, null)));
		ClienteInmobiliarioDTO sur = clienteEmpresa(empresa(ruc("99"), "ALFA DIEZ SUR", localizacion(null, null)));
		ClienteInmobiliarioDTO pedro = clientePersona(persona("PEDROXDIEZ", null, "CANO", null), "false");
		PersonaDTO facturada = registrada(persona("MARTA", null, "CANOXDIEZ", null));
		ClienteInmobiliarioDTO marta = clienteDeFacturacion(facturacion(facturada.getId().getCodigoPersona(), null, jde));

		// Codigo JDE en la localizacion o en el cliente de facturacion; va antes que la cedula
		ClienteInmobiliarioVO vo = new ClienteInmobiliarioVO();
		vo.setCodigoJDE(String.valueOf(jde));
		// A cedula is set as well, yet only the JDE matches are expected, with count 2.
		vo.setCedula(pedro.getPersonaDTO().getNumeroDocumento());
		assertEquals(ids(norte, marta), ids(gestor.obtenerClienteInmobiliario(vo, true, 0, 10), 2));
		vo = new ClienteInmobiliarioVO();
		vo.setCedula(facturada.getNumeroDocumento());
		assertEquals(ids(marta), ids(gestor.obtenerClienteInmobiliario(vo, true, 0, 10), 1));
		vo = new ClienteInmobiliarioVO();
		vo.setRuc(sur.getLocalizacionDTO().getEmpresaDTO().getNumeroRuc());
		assertEquals(ids(sur), ids(gestor.obtenerClienteInmobiliario(vo, true, 0, 10), 1));
		// Razon social por coincidencia parcial, paginada
		vo = new ClienteInmobiliarioVO();
		vo.setRazonSocial(" ALFA DIEZ ");
		// Window 1,1 over the two ALFA DIEZ companies: one result, while the count still reports
		// 2.
		assertEquals(1, ids(gestor.obtenerClienteInmobiliario(vo, true, 1, 1), 2).size());
		// Las partes del nombre se combinan con O, en la persona o en la de facturacion
		vo = new ClienteInmobiliarioVO();
		vo.setPrimerNombre("PEDROXDIEZ");
		vo.setPrimerApellido("CANOXDIEZ");
		// Each name part matches a different client, pedro by first name and marta through the
		// billing person's surname, and both come back.
		assertEquals(ids(pedro, marta), ids(gestor.obtenerClienteInmobiliario(vo, true, 0, 10), 2));
		// With the count flag false, countResults stays null.
		assertNull(gestor.obtenerClienteInmobiliario(vo, false, 0, 10).getCountResults());

		assertThrows(SIMException.class, () -> gestor.obtenerClienteInmobiliario(null, true, 0, 10));
		// A VO with no criteria at all must be rejected.
		assertThrows(SIMException.class, () -> gestor.obtenerClienteInmobiliario(new ClienteInmobiliarioVO(), true, 0, 10));
	}

	// Datos de prueba

	private static String cedula() {
		// With SEC starting at 770000 the first call returns 0910770001.
		return "0910" + SEC.incrementAndGet();
	}

	/** RUC de trece digitos con los digitos dados en tercer y cuarto lugar */
	private static String ruc(String digitos) {
		// Example: digits 99 with SEC at 770002 give 0999770002001, thirteen characters.
		return "09" + digitos + SEC.incrementAndGet() + "001";
	}

	/**
	 * The trailing varargs makes the RUC optional: with none, the person has no RUC.
	 */
	private static PersonaDTO persona(String nombre, String segundoNombre, String apellido, String segundoApellido, String... ruc) {
		PersonaDTO persona = new PersonaDTO();
		persona.setCodigoTipoDocumento(ec.com.smx.corpv2.common.util.CorporativoConstantes.TIPO_DOCUMENTO_CEDULA);
		persona.setNumeroDocumento(cedula());
		persona.setNumeroRuc(ruc.length > 0 ? ruc[0] : null);
		persona.setPrimerNombre(nombre);
		persona.setSegundoNombre(segundoNombre);
		persona.setPrimerApellido(apellido);
		persona.setSegundoApellido(segundoApellido);
		// Built from first name and first surname only; second parts never enter the full name.
		persona.setNombreCompleto(nombre + " " + apellido);
		persona.setUserId(USR);
		return persona;
	}

	/**
	 * Returns the same DTO it was given; callers read its key afterwards, so they depend on
	 * registration filling it in on this object.
	 */
	private static PersonaDTO registrada(PersonaDTO persona) {
		PersonaVO personaVO = new PersonaVO();
		personaVO.setBaseDTO(persona);
		bean("personasGestor", PersonasGestor.class).registrarPersona(personaVO);
		return persona;
	}

	/**
	 * Both arguments may be null, which the tests use for localizations with no JDE code or no
	 * state.
	 */
	private static LocalizacionDTO localizacion(Integer jde, String estado) {
		LocalizacionDTO localizacion = new LocalizacionDTO();
		localizacion.setCodigoJDE(jde);
		localizacion.setEstadoLocalizacion(estado);
		return localizacion;
	}

	private static EmpresaDTO empresa(String ruc, String razonSocial, LocalizacionDTO... localizaciones) {
		EmpresaDTO empresa = new EmpresaDTO();
		empresa.getId().setCodigoCompania(CIA);
		empresa.setNumeroRuc(ruc);
		empresa.setRazonSocialEmpresa(razonSocial);
		// List.of makes an unmodifiable list and throws NullPointerException on a null element.
		empresa.setLocalizaciones(List.of(localizaciones));
		empresa.setUserId(USR);
		return empresa;
	}

	private static EmpresaDTO creada(EmpresaDTO empresa) {
		EmpresaVO empresaVO = new EmpresaVO();
		empresaVO.setBaseDTO(empresa);
		bean("empresasGestor", EmpresasGestor.class).crearEmpresa(empresaVO);
		return empresa;
	}

	/** Cliente de facturacion de una persona o de una localizacion (ningun trabajo lo crea) */
	private static ClienteDTO facturacion(Long codigoPersona, Long codigoLocalizacion, Integer jde) {
		ClienteDTO cliente = new ClienteDTO();
		cliente.getId().setCodigoCompania(CIA);
		cliente.setCodigoPersona(codigoPersona);
		cliente.setCodigoLocalizacion(codigoLocalizacion);
		cliente.setCodigoJDE(jde);
		// Stored directly through dataGestor with only company, owner and JDE code set.
		dataGestor().create(cliente);
		return cliente;
	}

	private static ClienteInmobiliarioVO nuevo(String... notificacion) {
		ClienteInmobiliarioVO vo = new ClienteInmobiliarioVO();
		vo.setBaseDTO(new ClienteInmobiliarioDTO());
		vo.getBaseDTO().getId().setCodigoCompania(CIA);
		vo.getBaseDTO().setEstado(ESTADO_ACT);
		vo.getBaseDTO().setTipoCliente(TIPO_CLIENTE_INTERESADO);
		vo.getBaseDTO().setUserId(USR);
		// The varargs array is passed as is, so nuevo((String[]) null) stores null and
		// nuevo("true") a one-element array.
		vo.setNotificacionPendiente(notificacion);
		return vo;
	}

	private ClienteInmobiliarioDTO clientePersona(PersonaDTO persona, String... notificacion) {
		ClienteInmobiliarioVO vo = nuevo(notificacion);
		vo.setPersonaVO(new PersonaVO());
		vo.getPersonaVO().setBaseDTO(persona);
		return gestor.crearPersonaCorporativoInmobiliario(vo);
	}

	private ClienteInmobiliarioDTO clienteEmpresa(EmpresaDTO empresa, String... notificacion) {
		ClienteInmobiliarioVO vo = nuevo(notificacion);
		vo.setEmpresaVO(new EmpresaVO());
		vo.getEmpresaVO().setBaseDTO(empresa);
		return gestor.crearEmpresaInmobiliario(vo);
	}

	/** Cliente que solo tiene su cliente de facturacion, con la notificacion pendiente */
	private ClienteInmobiliarioDTO clienteDeFacturacion(ClienteDTO facturacion) {
		ClienteInmobiliarioVO vo = nuevo("true");
		vo.getBaseDTO().setCodigoClienteFacturacion(facturacion.getId().getCodigoCliente());
		ClienteInmobiliarioDTO cliente = gestor.crearNuevoClienteInmobiliario(vo);
		// The billing DTO is attached after creation so callers can edit it and reach its person
		// later.
		cliente.setClienteFacturacionDTO(facturacion);
		return cliente;
	}

	/** Edicion del cliente de una configuracion de factura a otra */
	private static ClienteInmobiliarioVO edicion(ClienteInmobiliarioDTO cliente, Long configuracionAnterior, Long configuracion) {
		ClienteInmobiliarioVO vo = new ClienteInmobiliarioVO();
		vo.setBaseDTOAnterior(new ClienteInmobiliarioDTO());
		// Only the configuration and the notification flag go into the earlier state; everything
		// else on it stays unset unless the caller replaces it.
		vo.getBaseDTOAnterior().setConfiguracionFactura(configuracionAnterior);
		vo.getBaseDTOAnterior().setNotificacionPendiente(cliente.getNotificacionPendiente());
		// Mutates the passed client itself, which then becomes the VO's base DTO.
		cliente.setConfiguracionFactura(configuracion);
		cliente.setUserId(USR);
		vo.setBaseDTO(cliente);
		return vo;
	}

	/** Configuraciones de pago de un bien en un contrato nuevo del cliente, creado por contratoGestor */
	private static ConfiguracionBienContratoDTO[] configuraciones(ClienteInmobiliarioDTO cliente, Long estadoContrato, int cantidad) {
		BienDTO bien = new BienDTO();
		bien.getId().setCodigoCompania(CIA);
		bien.setNombre("LOCAL DIEZ");
		// The good and the concept are stored directly; only the contract goes through
		// contratoGestor.
		dataGestor().create(bien);
		BienContratoVO bienContratoVO = new BienContratoVO();
		bienContratoVO.setBaseDTO(new BienContratoDTO());
		bienContratoVO.getBaseDTO().setBienDTO(bien);
		bienContratoVO.setConfiguracionPagosSelVO(new ArrayList<>());
		ConceptoConcesionDTO concepto = new ConceptoConcesionDTO();
		concepto.setDescripcion("CONCEPTO DIEZ");
		dataGestor().create(concepto);
		ConfiguracionBienContratoDTO[] configuraciones = new ConfiguracionBienContratoDTO[cantidad];
		for (int i = 0; i < cantidad; i++) {
			configuraciones[i] = new ConfiguracionBienContratoDTO();
			configuraciones[i].setCodigoConceptoConcesion(concepto.getId().getCodigoConceptoConcesion());
			configuraciones[i].setConceptoConcesionDTO(concepto);
			// Every configuration is active and has an empty sub-configuration list.
			configuraciones[i].setSubConfBienContratoCol(new ArrayList<>());
			configuraciones[i].setEstado(ESTADO_ACT);
			ConfiguracionBienContratoVO configuracionVO = new ConfiguracionBienContratoVO();
			configuracionVO.setBaseDTO(configuraciones[i]);
			bienContratoVO.getConfiguracionPagosSelVO().add(configuracionVO);
		}
		ContratoVO contratoVO = new ContratoVO();
		contratoVO.setBaseDTO(new ContratoDTO());
		contratoVO.getBaseDTO().getId().setCodigoCompania(CIA);
		contratoVO.getBaseDTO().setEstadoContrato(estadoContrato);
		contratoVO.getBaseDTO().setUserId(USR);
		contratoVO.setClienteInmobiliarioDTO(cliente);
		contratoVO.setBienContratoVOCol(List.of(bienContratoVO));
		// The array returns the same objects the contract was built from; later code reads their
		// keys from them.
		bean("contratoGestor", IContratoGestor.class).crearNuevoContrato(contratoVO);
		return configuraciones;
	}

	/** Grupo de factura (nuevo con su descripcion, o el guardado) con un detalle nuevo por configuracion */
	private static GrupoFacturaVO grupo(GrupoFacturaDTO guardado, String descripcion, ConfiguracionBienContratoDTO... configuraciones) {
		GrupoFacturaVO grupo = new GrupoFacturaVO();
		// A stored group keeps its own description and the descripcion argument is ignored.
		grupo.setBaseDTO(guardado != null ? guardado : new GrupoFacturaDTO());
		grupo.getBaseDTO().setDescripcion(guardado != null ? guardado.getDescripcion() : descripcion);
		grupo.setGrupoFacturaDetalleCol(new ArrayList<>());
		for (ConfiguracionBienContratoDTO configuracion : configuraciones) {
			GrupoFacturaDetalleVO detalle = new GrupoFacturaDetalleVO();
			detalle.setConfiguracionBienContratoVO(new ConfiguracionBienContratoVO());
			detalle.getConfiguracionBienContratoVO().setBaseDTO(configuracion);
			grupo.getGrupoFacturaDetalleCol().add(detalle);
		}
		return grupo;
	}

	private static GrupoFacturaDetalleDTO detalle(GrupoFacturaDTO grupo, ConfiguracionBienContratoDTO configuracion) {
		// Matches on the configuration key; get() throws NoSuchElementException when the group has
		// no detail for it.
		return grupo.getGrupoFacturaDetalleCol().stream()
				.filter(d -> d.getId().getSecuenciaConfiguracionBien().equals(configuracion.getId().getSecuencialConfiguracionBien())).findFirst().get();
	}

	/** Grupos de factura del cliente por descripcion, leidos con sus detalles */
	private Map<String, GrupoFacturaDTO> grupos(ClienteInmobiliarioDTO cliente) {
		// Reads run inside one transaction, and touching each detail's configuration there loads
		// it so assertions can use it afterwards.
		return enTransaccion(() -> {
			// TreeMap sorts by description; two groups with the same description would keep only
			// the last one.
			Map<String, GrupoFacturaDTO> grupos = new TreeMap<>();
			for (GrupoFacturaDTO grupo : gestor.obtenerGruposFacturaClienteInmobiliario(CIA, cliente.getId().getCodigoClienteInmobiliario())) {
				grupo.getGrupoFacturaDetalleCol().forEach(d -> d.getConfiguracionBienContratoDTO().getSecuencialGrupoFactura());
				grupos.put(grupo.getDescripcion(), grupo);
			}
			return grupos;
		});
	}

	private <V extends SearchDTO> SearchResultDTO<V> paginado(ClienteInmobiliarioVO vo) {
		// Always the first page of ten rows, with count; the result type is whatever the caller's
		// target type infers.
		return gestor.obtenerClienteInmobiliarioPaginado(vo, 0, 10, true);
	}

	private static List<Long> personas(SearchResultDTO<PersonaDataDTO> resultado) {
		return resultado.getResults().stream().map(PersonaDataDTO::getCodigoPersona).toList();
	}

	private static List<Long> empresas(SearchResultDTO<LocaEmpDataDTO> resultado) {
		return resultado.getResults().stream().map(LocaEmpDataDTO::getCodigoEmpresa).toList();
	}

	private static Set<Long> ids(ClienteInmobiliarioDTO... clientes) {
		Set<Long> ids = new HashSet<>();
		// A set, so comparisons ignore result order.
		Arrays.stream(clientes).forEach(c -> ids.add(c.getId().getCodigoClienteInmobiliario()));
		return ids;
	}

	/** Codigos de los clientes encontrados, comprobando el conteo */
	private static Set<Long> ids(SearchResultDTO<ClienteInmobiliarioDTO> resultado, long conteo) {
		// Fails first on the count, before any codes are compared.
		assertEquals(conteo, resultado.getCountResults());
		return ids(resultado.getResults().toArray(new ClienteInmobiliarioDTO[0]));
	}

	/** Los correos recibidos van a facturacion y nombran, en orden, a cada cliente */
	private static void assertCorreosFacturacion(String... clientes) throws Exception {
		// Waits up to 2000 ms for the expected number of mails; the boolean it returns is ignored,
		// so the exact count check below is what fails.
		CORREO.waitForIncomingEmail(2000, clientes.length);
		MimeMessage[] correos = correos();
		assertEquals(clientes.length, correos.length);
		for (int i = 0; i < correos.length; i++) {
			// Only the first recipient of each mail is checked, against the fixed billing address.
			assertEquals("facturacion@localhost", correos[i].getAllRecipients()[0].toString());
			// The body is cast to String, so each mail must be single-part text; the client name
			// doubles as the failure message.
			assertTrue(((String) correos[i].getContent()).contains(clientes[i]), clientes[i]);
		}
	}
}
