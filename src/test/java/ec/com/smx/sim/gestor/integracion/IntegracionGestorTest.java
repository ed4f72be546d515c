/*
 * Tests the billing integration: rejecting prefacturas, the DAO call that marks their payment
 * links, the schema-qualified sequence name, and turning a client into a concesionado client with
 * an email notice. Payment and client fixtures come from the static helpers of
 * TareasProgramadasServicioTest. Local helpers build prefacturas linked to payments through the
 * cobro gestor, then read rows back with DataService template queries, where a DTO with some
 * fields set serves as the filter. pagosFacturados has to run before prefactura, because each
 * prefactura links payments that already exist.
 */
package ec.com.smx.sim.gestor.integracion;

import static ec.com.smx.sim.gestor.tareaprogramada.TareasProgramadasServicioTest.COMPANIA;
import static ec.com.smx.sim.gestor.tareaprogramada.TareasProgramadasServicioTest.CORREO_USUARIO;
import static ec.com.smx.sim.gestor.tareaprogramada.TareasProgramadasServicioTest.USUARIO;
import static ec.com.smx.sim.gestor.tareaprogramada.TareasProgramadasServicioTest.clienteFacturacion;
import static ec.com.smx.sim.gestor.tareaprogramada.TareasProgramadasServicioTest.clientePersona;
import static ec.com.smx.sim.gestor.tareaprogramada.TareasProgramadasServicioTest.contratoVigente;
import static ec.com.smx.sim.gestor.tareaprogramada.TareasProgramadasServicioTest.crear;
import static ec.com.smx.sim.gestor.tareaprogramada.TareasProgramadasServicioTest.dia;
import static ec.com.smx.sim.gestor.tareaprogramada.TareasProgramadasServicioTest.usuario;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;

import ec.com.kruger.utilitario.dao.commons.dto.OrderBy;
import ec.com.kruger.utilitario.dao.commons.service.DataService;
import ec.com.smx.corpv2.dto.EmpresaDTO;
import ec.com.smx.corpv2.dto.LocalizacionDTO;
import ec.com.smx.corpv2.vo.EmpresaVO;
import ec.com.smx.facturacion.dto.ClienteDTO;
import ec.com.smx.facturacion.dto.DetalleDocumentoDTO;
import ec.com.smx.facturacion.dto.DocumentoDTO;
import ec.com.smx.sim.SimTestBase;
import ec.com.smx.sim.common.enumeration.InmobiliariaSecuenciasEnum;
import ec.com.smx.sim.common.resources.SIMMessages;
import ec.com.smx.sim.common.util.InmobiliariaConstantes;
import ec.com.smx.sim.exception.SIMException;
import ec.com.smx.sim.gestor.cliente.IClienteGestor;
import ec.com.smx.sim.gestor.cobro.ICobroGestor;
import ec.com.smx.sim.mdl.dto.ClienteInmobiliarioDTO;
import ec.com.smx.sim.mdl.dto.DetallePagoBienContratoDTO;
import ec.com.smx.sim.mdl.dto.DetallePagoDocumentoDTO;
import ec.com.smx.sim.mdl.vo.ClienteInmobiliarioVO;
import ec.com.smx.sim.mdl.vo.ContratoVO;
import ec.com.smx.sim.mdl.vo.DetallePagoBienContratoVO;
import ec.com.smx.sim.persistencia.dao.DetallePagoDocumentoDAO;

/**
 * Integracion con facturacion de la compania 50: rechazo de prefacturas y conversion a concesionario.
 */
class IntegracionGestorTest extends SimTestBase {

	/**
	 * User code passed as the rejecting user; the DAO test expects it as the modifying user of
	 * each link, shown as "REC/RECHAZA50".
	 */
	private static final String RECHAZA = "RECHAZA50";
	/**
	 * Counter appended to each generated RUC, so two RUCs stay distinct even if nanoTime gives the
	 * same remainder twice.
	 */
	private static int rucs;

	/**
	 * JUnit creates a new instance for each test method by default, so these beans are looked up
	 * again for every test.
	 */
	private final IIntegracionGestor integracionGestor = bean("integracionGestor", IIntegracionGestor.class);
	private final DataService dataService = bean("dataService", DataService.class);

	@Test
	void rechazarPrefacturasDevuelveSusPagosAPendientesDeFacturar() {
		List<DetallePagoBienContratoDTO> pagos = pagosFacturados();
		// The first prefactura links payments 0 and 1, the second links payment 2 and the third
		// links payment 3, so one document can cover several payments.
		List<DocumentoDTO> documentos = List.of(prefactura(pagos.get(0), pagos.get(1)), prefactura(pagos.get(2)), prefactura(pagos.get(3)));

		// Only the first two documents are rejected, which covers payments 0, 1 and 2.
		integracionGestor.rechazarPrefacturas(documentos.subList(0, 2), RECHAZA);

		for (DetallePagoBienContratoDTO pago : pagos.subList(0, 3)) {
			assertEquals(InmobiliariaConstantes.ESTADO_PEN_FACT, leer(pago).getEstado());
		}
		// Payment 3 belongs to the third prefactura, which was not rejected, so it stays
		// ESTADO_FACT; rejection only touches the payments of the documents given.
		assertEquals(InmobiliariaConstantes.ESTADO_FACT, leer(pagos.get(3)).getEstado());
		// An empty document list is refused with SIMException.
		assertThrows(SIMException.class, () -> integracionGestor.rechazarPrefacturas(new ArrayList<>(), RECHAZA));
	}

	@Test
	void daoRechazarPrefacturasMarcaLosEnlacesDeLosDocumentos() {
		List<DetallePagoBienContratoDTO> pagos = pagosFacturados();
		List<DocumentoDTO> documentos = List.of(prefactura(pagos.get(0), pagos.get(1)), prefactura(pagos.get(2)), prefactura(pagos.get(3)));
		DetallePagoDocumentoDAO dao = bean("detallePagoDocumentoDAO", DetallePagoDocumentoDAO.class);

		// The DAO takes document codes, not DTOs; codigoDocumento is filled in by the cobro gestor
		// inside prefactura.
		dao.rechazarPrefacturas(List.of(documentos.get(0).getId().getCodigoDocumento(), documentos.get(1).getId().getCodigoDocumento()), RECHAZA);

		// The first document has two links, one per payment, and both are marked REC with RECHAZA
		// as the modifying user.
		assertEquals(List.of("REC/" + RECHAZA, "REC/" + RECHAZA), enlaces(documentos.get(0)));
		assertEquals(List.of("REC/" + RECHAZA), enlaces(documentos.get(1)));
		// The document that was not rejected keeps ESTADO_ACT, and creating the link leaves
		// usuarioModificacion null, which prints as "null".
		assertEquals(List.of(InmobiliariaConstantes.ESTADO_ACT + "/null"), enlaces(documentos.get(2)));
		// A null code list is refused with SIMException.
		assertThrows(SIMException.class, () -> dao.rechazarPrefacturas(null, RECHAZA));
	}

	@Test
	void nombreSecuenciaCalificadoLlevaElEsquemaConfigurado() {
		String esquema = SIMMessages.getString("ec.com.smx.sim.commons.esquema.nombre");
		// The expected name is read from the same SIMMessages key, so the test follows whatever
		// schema is configured: schema, a dot, then the sequence name.
		assertEquals(esquema + ".SSPCOSECAUT", InmobiliariaSecuenciasEnum.PROYECTOS.getNombreSecuenciaCalificado());
	}

	@Test
	void convertirClienteConcesionadoBuscaPorPersonaAntesQuePorLocalizacionYAvisaAlUsuario() throws Exception {
		usuario();
		ClienteInmobiliarioDTO porPersona = clientePersona("CLIENTE PERSONA INTEGRACION", true);
		ClienteInmobiliarioDTO porLocalizacion = clienteEmpresa("EMPRESA INTEGRACION");
		// This billing client carries both porPersona's person code and porLocalizacion's
		// localization code; converting porPersona shows that the person lookup wins.
		ClienteDTO facturacionPersona = clienteFacturacion(porPersona.getCodigoPersona(), porLocalizacion.getCodigoLocalizacion());
		// With a null person only the localization can match, so this converts the company client.
		ClienteDTO facturacionEmpresa = clienteFacturacion(null, porLocalizacion.getCodigoLocalizacion());
		// Emptying every mailbox first means the later counts only include notices sent by this
		// test.
		CORREO.purgeEmailFromAllMailboxes();

		integracionGestor.convertirClienteConcesionado(facturacionPersona);
		assertConcesionado(porPersona, facturacionPersona);
		// The company client shares the localization but was not converted by the first call, so
		// it is still pending.
		assertTrue(leer(porLocalizacion).getNotificacionPendiente());
		integracionGestor.convertirClienteConcesionado(facturacionEmpresa);
		assertConcesionado(porLocalizacion, facturacionEmpresa);

		MimeMessage[] correos = correos();
		// One notice per successful conversion, in the order the conversions ran.
		assertEquals(2, correos.length);
		assertAviso(correos[0], facturacionPersona, "CLIENTE PERSONA INTEGRACION");
		assertAviso(correos[1], facturacionEmpresa, "EMPRESA INTEGRACION");

		// Ya convertidos, no quedan pendientes de notificacion: no se busca ni se envia nada
		integracionGestor.convertirClienteConcesionado(facturacionPersona);
		// Neither client is pending any more, so these calls send nothing and leave the stored
		// billing code unchanged.
		integracionGestor.convertirClienteConcesionado(facturacionEmpresa);
		assertEquals(2, correos().length);
		assertEquals(facturacionEmpresa.getId().getCodigoCliente(), leer(porLocalizacion).getCodigoClienteFacturacion());

		// Sin el usuario que lo registro la conversion falla y el cliente sigue pendiente
		ClienteInmobiliarioDTO sinUsuario = clientePersona("CLIENTE SIN USUARIO", true);
		sinUsuario.setUsuarioRegistro("NADIE50");
		// The new registering user is persisted before the conversion so the gestor reads it from
		// the database.
		dataGestor().update(sinUsuario);
		// A null localization leaves only the person lookup.
		ClienteDTO facturacionSinUsuario = clienteFacturacion(sinUsuario.getCodigoPersona(), null);
		assertThrows(SIMException.class, () -> integracionGestor.convertirClienteConcesionado(facturacionSinUsuario));
		assertTrue(leer(sinUsuario).getNotificacionPendiente());
	}

	/** Cuatro pagos de un contrato vigente, cada uno ya facturado. */
	private List<DetallePagoBienContratoDTO> pagosFacturados() {
		ContratoVO contrato = contratoVigente(clientePersona("CLIENTE PREFACTURAS", false), dia(-100), dia(100));
		DetallePagoBienContratoDTO plantilla = new DetallePagoBienContratoDTO();
		plantilla.getId().setCodigoCompania(COMPANIA);
		// Payments are filtered by the secuencialBienContrato of the first bien contrato's first
		// payment configuration, so they all belong to one contract item.
		plantilla.setSecuencialBienContrato(contrato.getBienContratoVOCol().iterator().next().getConfiguracionPagosSelVO().iterator().next().getBaseDTO().getId().getSecuencialBienContrato());
		// Sorting by fechaPago makes indexes 0 to 3 the earliest payments, so each test picks the
		// same rows.
		plantilla.setOrderByField(OrderBy.orderAsc("fechaPago"));
		List<DetallePagoBienContratoDTO> pagos = new ArrayList<>(dataService.findObjects(plantilla));
		// The tests use indexes 0 to 3, so fewer than four payments would make them fail on the
		// index rather than on the behavior under test.
		assertTrue(pagos.size() >= 4);
		return pagos;
	}

	/** Prefactura con un detalle, enlazada a los pagos dados por el trabajo de cobro. */
	private static DocumentoDTO prefactura(DetallePagoBienContratoDTO... pagos) {
		DocumentoDTO documento = new DocumentoDTO();
		documento.getId().setCodigoCompania(COMPANIA);
		documento.setUserId(USUARIO);
		documento.setDetalles(new ArrayList<>(List.of(new DetalleDocumentoDTO())));
		List<DetallePagoBienContratoVO> pagosVO = new ArrayList<>();
		for (DetallePagoBienContratoDTO pago : pagos) {
			DetallePagoBienContratoVO pagoVO = new DetallePagoBienContratoVO();
			pagoVO.setBaseDTO(pago);
			pagosVO.add(pagoVO);
		}
		// The cobro gestor creates one DetallePagoDocumento link per payment; the tests then read
		// the document's codigoDocumento, which this helper never sets itself.
		bean("cobroGestor", ICobroGestor.class).crearDetallePagoDocumento(pagosVO, documento);
		return documento;
	}

	/** Estado/usuario de modificacion de los enlaces del documento. */
	private List<String> enlaces(DocumentoDTO documento) {
		DetallePagoDocumentoDTO plantilla = new DetallePagoDocumentoDTO();
		// Filtering by document code alone returns every link of that document, in whatever order
		// the query gives.
		plantilla.getId().setCodigoDocumento(documento.getId().getCodigoDocumento());
		List<String> enlaces = new ArrayList<>();
		for (DetallePagoDocumentoDTO enlace : dataService.findObjects(plantilla)) {
			// String concatenation prints a null modifying user as "null", which the assertions
			// depend on.
			enlaces.add(enlace.getEstado() + "/" + enlace.getUsuarioModificacion());
		}
		return enlaces;
	}

	private static ClienteInmobiliarioDTO clienteEmpresa(String razonSocial) {
		EmpresaDTO empresa = new EmpresaDTO();
		empresa.getId().setCodigoCompania(COMPANIA);
		// The RUC is "50", then nanoTime mod 100000000, then the counter, then "001"; for example
		// a remainder of 12345678 with rucs at 1 gives "50123456781001".
		empresa.setNumeroRuc("50" + System.nanoTime() % 100000000 + (++rucs) + "001");
		empresa.setRazonSocialEmpresa(razonSocial);
		empresa.setUserId(USUARIO);
		// A single empty localization is supplied; the conversion test reads the created client's
		// codigoLocalizacion.
		empresa.setLocalizaciones(new ArrayList<>(List.of(new LocalizacionDTO())));
		EmpresaVO empresaVO = new EmpresaVO();
		empresaVO.setBaseDTO(empresa);
		ClienteInmobiliarioVO clienteVO = new ClienteInmobiliarioVO();
		clienteVO.setBaseDTO(new ClienteInmobiliarioDTO());
		clienteVO.setEmpresaVO(empresaVO);
		// The flag is passed as a string array holding "true", and the test then expects the
		// client to be pending notification.
		clienteVO.setNotificacionPendiente(new String[] { "true" });
		return bean("clienteGestor", IClienteGestor.class).crearEmpresaInmobiliario(clienteVO);
	}

	private DetallePagoBienContratoDTO leer(DetallePagoBienContratoDTO pago) {
		DetallePagoBienContratoDTO plantilla = new DetallePagoBienContratoDTO();
		// Copies the whole id so exactly the stored payment is returned; next() throws
		// NoSuchElementException if nothing matches.
		plantilla.setId(pago.getId());
		return dataService.findObjects(plantilla).iterator().next();
	}

	private ClienteInmobiliarioDTO leer(ClienteInmobiliarioDTO cliente) {
		ClienteInmobiliarioDTO plantilla = new ClienteInmobiliarioDTO();
		plantilla.getId().setCodigoCompania(COMPANIA);
		plantilla.getId().setCodigoClienteInmobiliario(cliente.getId().getCodigoClienteInmobiliario());
		return dataService.findObjects(plantilla).iterator().next();
	}

	private void assertConcesionado(ClienteInmobiliarioDTO cliente, ClienteDTO facturacion) {
		ClienteInmobiliarioDTO leido = leer(cliente);
		// Converting clears the pending flag, sets the concesionado type and the billing code, and
		// drops both the person and the localization codes.
		assertFalse(leido.getNotificacionPendiente());
		assertEquals(InmobiliariaConstantes.TIPO_CLIENTE_CONSECIONADO, leido.getTipoCliente());
		assertEquals(facturacion.getId().getCodigoCliente(), leido.getCodigoClienteFacturacion());
		assertNull(leido.getCodigoPersona());
		assertNull(leido.getCodigoLocalizacion());
	}

	private static void assertAviso(MimeMessage correo, ClienteDTO facturacion, String nombre) throws Exception {
		// The first recipient must be CORREO_USUARIO, the mail of the user fixture that registered
		// the client.
		assertEquals(CORREO_USUARIO, correo.getAllRecipients()[0].toString());
		assertEquals("sim@localhost", correo.getFrom()[0].toString());
		// The cast requires a single-part text message; a multipart body would throw
		// ClassCastException.
		String cuerpo = (String) correo.getContent();
		assertTrue(cuerpo.contains(nombre), cuerpo);
		// Matching ": " plus the code checks the code appears as a labelled value, not just as
		// digits inside another number.
		assertTrue(cuerpo.contains(": " + facturacion.getId().getCodigoCliente()), cuerpo);
	}
}
