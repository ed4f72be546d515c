/*
 * Integration tests for the collection manager on company 30, run against a real data layer.
 * Catalog data is created once and kept in static fields. Each test then builds new clients and
 * contracts through the person, client and contract managers, calls one ICobroGestor operation,
 * and checks the stored state. Stored state is read back through template queries on the shared
 * data manager. Each new person gets a unique number from a static counter, so tests can share the
 * company without clashing. Rows from earlier tests stay in the company, so query helpers filter
 * by contract, client or configuration.
 */
package ec.com.smx.sim.gestor.cobro;

import static ec.com.smx.sim.common.util.InmobiliariaConstantes.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ec.com.kruger.utilitario.dao.commons.dto.OrderBy;
import ec.com.smx.corpv2.dto.PersonaDTO;
import ec.com.smx.corpv2.gestor.impl.PersonasGestor;
import ec.com.smx.corpv2.vo.PersonaVO;
import ec.com.smx.facturacion.dto.*;
import ec.com.smx.framework.common.util.ConverterUtil;
import ec.com.smx.sim.SimTestBase;
import ec.com.smx.sim.common.resources.SIMMessages;
import ec.com.smx.sim.exception.SIMException;
import ec.com.smx.sim.gestor.cliente.IClienteGestor;
import ec.com.smx.sim.gestor.contrato.IContratoGestor;
import ec.com.smx.sim.gestor.tareaprogramada.TareasProgramadasServicioTest;
import ec.com.smx.sim.mdl.dto.*;
import ec.com.smx.sim.mdl.vo.*;

/**
 * Cobros de la compania 30 por el gestor del contexto: pendientes, valores de pago, prefacturas,
 * ajuste por inflacion, anulaciones y pagos no cobrados.
 */
public class CobroGestorTest extends SimTestBase {

	private static final Integer CIA = 30;
	/**
	 * User id set on entities before manager calls and passed as the acting user.
	 */
	private static final String USR = "COBRO30";
	/**
	 * Value types of a payment configuration. Only MEDIDOR rows pass their final reading on to the
	 * next row, which the second test checks.
	 */
	private static final Long FIJO = TIPO_VALOR_VALOR_FIJO, INFLACION = TIPO_VALOR_PORCENTAJE_INFLACION, MEDIDOR = TIPO_VALOR_MEDIDOR;
	/**
	 * Incremented by each cliente call, so every person gets a distinct document number and name
	 * for as long as the class is loaded.
	 */
	private static int personas;
	/**
	 * Created once in catalogos. arriendo maps to billing code 9101 and alicuota to 9102, both for
	 * goods of type 1 only.
	 */
	private static ConceptoConcesionDTO arriendo, alicuota;
	/**
	 * Monthly and one-time period catalog values that pago copies onto each configuration.
	 */
	private static CatalogoValorDTO mensual, unaVez;
	/**
	 * local is of type 1, which the concept mappings cover. bodega is of type 99, which has no
	 * mapping, so billing its rows fails.
	 */
	private static BienDTO local, bodega;

	/**
	 * Manager under test, looked up for each test instance.
	 */
	private final ICobroGestor cobro = bean("cobroGestor", ICobroGestor.class);

	@BeforeAll
	static void catalogos() {
		arriendo = concepto("ARRIENDO LOCAL", 9101L);
		alicuota = concepto("ALICUOTA", 9102L);
		mensual = periodo("M1");
		unaVez = periodo("U1");
		ProyectoDTO plaza = proyecto("PLAZA COBRO", null);
		ProyectoDTO fase = proyecto("FASE UNO", plaza.getId().getSecuencialProyecto());
		local = bien("LOCAL COBRO", 1L, fase);
		// tipo de bien sin concepto de facturacion
		bodega = bien("BODEGA COBRO", 99L, fase);
	}

	@Test
	void obtenerCobrosPendientesHastaElUltimoInstanteDelMesAnterior() {
		// One second before the current month starts. For example, if the current month begins on
		// the 1st at 00:00:00, this is 23:59:59 on the last day of the previous month.
		Date finMesAnterior = new Date(mes(0).getTime() - 1000);
		// A one-time meter reading dated at that last instant. It is the latest row that should
		// still count as a previous-month row.
		ConfiguracionBienContratoDTO lectura = pago(alicuota, MEDIDOR, unaVez, finMesAnterior, mes(1), 0.0);
		ClienteInmobiliarioDTO ana = cliente("ANA");
		// The rent from last month gives one pending row at mes(-1); its current-month row must
		// not appear.
		ContratoDTO reciente = contrato(ana, local, padre(fijo(arriendo, -1, 100.0)), padre(lectura));
		// A contract that ended earlier, with monthly rows at mes(-3) and mes(-2). Both are still
		// pending.
		ContratoDTO antiguo = contrato(cliente("LUIS"), local, padre(pago(arriendo, FIJO, mensual, mes(-3), mes(-2), 80.0)));

		List<DetallePagoBienContratoDTO> pendientes = pendientes(reciente, antiguo);

		// Rows from both contracts come back in one list ordered by payment date, and the row
		// dated mes(0) is left out.
		assertEquals(Arrays.asList(mes(-3).getTime(), mes(-2).getTime(), mes(-1).getTime(), finMesAnterior.getTime()),
				pendientes.stream().map(d -> d.getFechaPago().getTime()).collect(Collectors.toList()));
		// The meter row sits in the state of a row still awaiting calculation, not one awaiting
		// billing.
		assertEquals(ESTADO_PEN_CALC, pendientes.get(3).getEstado());
		// Solo los pendientes de la compania pedida
		assertTrue(cobro.obtenerCobrosPendientesMesesAnteriores(CIA + 1).isEmpty());
		// A null company is rejected with an exception instead of an empty list.
		assertThrows(SIMException.class, () -> cobro.obtenerCobrosPendientesMesesAnteriores(null));
	}

	@Test
	void guardarValorPagoLlevaLaLecturaFinalSoloAlSiguienteMedidorPendiente() {
		// Meter rows run monthly from mes(-2), so indexes 0, 1 and 2 are mes(-2), mes(-1) and
		// mes(0).
		ConfiguracionBienContratoDTO medidor = pago(alicuota, MEDIDOR, mensual, mes(-2), mes(1), 0.0);
		ConfiguracionBienContratoDTO porcentaje = pago(arriendo, INFLACION, mensual, mes(-2), mes(1), 0.0);
		contrato(cliente("MARIA"), local, padre(medidor), padre(porcentaje));

		// Rows are read back after every call, because the manager writes to the database and the
		// earlier lists hold stale objects.
		guardarValor(filas(medidor).get(0), 25.5, 120.0);
		List<DetallePagoBienContratoDTO> lecturas = filas(medidor);
		// The stored total equals the value entered (25.5), and the row moves to the
		// awaiting-billing state.
		assertEquals(25.5, lecturas.get(0).getTotalPago());
		assertEquals(ESTADO_PEN_FACT, lecturas.get(0).getEstado());
		// The final reading 120.0 becomes the initial reading of the next row only. The row after
		// it keeps a null initial reading.
		assertEquals(120.0, lecturas.get(1).getValorInicial());
		assertNull(lecturas.get(2).getValorInicial());

		// una lectura final en cero, o un valor que no es de medidor, no pasa al siguiente
		guardarValor(lecturas.get(1), 10.0, 0.0);
		assertNull(filas(medidor).get(2).getValorInicial());
		// An inflation-percentage row keeps its own value, 3.0, but its final reading of 50.0 is
		// not passed on.
		guardarValor(filas(porcentaje).get(0), 3.0, 50.0);
		assertEquals(3.0, filas(porcentaje).get(0).getValor());
		assertNull(filas(porcentaje).get(1).getValorInicial());

		// A freshly read row with no user id set, which guardarValorPago rejects.
		DetallePagoBienContratoDTO sinUsuario = filas(medidor).get(2);
		assertThrows(SIMException.class, () -> cobro.guardarValorPago(sinUsuario));
	}

	@Test
	void crearDocumentosPrefacturasPorConceptoUnaPorClienteYElMensajeDelQueFalla() {
		ClienteInmobiliarioDTO ana = cliente("ANA"), luis = cliente("LUIS"), pedro = cliente("PEDRO"), jorge = cliente("JORGE");
		// This client has three pending rows: rent at mes(-2) and mes(-1), and the fee at mes(-1).
		ContratoDTO c1 = contrato(ana, local, padre(fijo(arriendo, -2, 100.0)), padre(fijo(alicuota, -1, 20.0)));
		ContratoDTO c2 = contrato(luis, local, padre(fijo(arriendo, -1, 200.0)));
		List<DetallePagoBienContratoDTO> filasAna = pendientes(c1), filasPedro = pendientes(contrato(pedro, bodega, padre(fijo(arriendo, -1, 300.0))));
		// el mismo pago dos veces hace fallar el guardado de su documento, en su propia transaccion
		List<DetallePagoBienContratoDTO> filasJorge = pendientes(contrato(jorge, local, padre(fijo(arriendo, -1, 400.0))));
		// The same row is listed twice.
		filasJorge.add(filasJorge.get(0));

		// Input order is this client, then the second, third and fourth clients. Failures come
		// back as messages in that same order and do not stop the other clients.
		List<String> errores = new ArrayList<>(cobro.crearDocumentosPrefacturas(Arrays.asList(porFacturar(filasAna), porFacturar(pendientes(c2)), porFacturar(filasPedro), porFacturar(filasJorge)), CIA, USR));

		// The message text includes the client's full name and the group name set by porFacturar.
		// The third client fails because a storeroom has no billing concept; the fourth fails
		// because of the repeated row.
		assertEquals(Arrays.asList(pedro, jorge).stream().map(c -> "No se genero el documento para el cliente " + c.getPersonaDTO().getNombreCompleto() + " de la agrupacion LOCALES").collect(Collectors.toList()), errores);
		// Under per-concept billing, all three rows of the first client land in one document
		// described "ARRIENDO LOCAL", with one line per row.
		assertEquals(Map.of("ARRIENDO LOCAL", Arrays.asList(9101L, 9101L, 9102L)), conceptosPorDocumento(ana));
		assertEquals(1, documentos(luis).size());
		DetalleDocumentoDTO linea = lineas(documentos(luis).get(0)).get(0);
		assertEquals(200.0, linea.getValorUnitario());
		AnexoDetalleDocumentoDTO anexo = new AnexoDetalleDocumentoDTO();
		anexo.setCodigoDetalleDocumento(linea.getId().getCodigoDetalleDocumento());
		// The annex describes the good, the top-level project (not the phase it belongs to) and
		// the row's payment date formatted by ConverterUtil.
		assertEquals("POR PAGO DEL BIEN: LOCAL COBRO, PROYECTO: PLAZA COBRO, FECHA: " + ConverterUtil.parseDateToString(mes(-1)), dataGestor().findUnique(anexo).getDescripcionReferencia());
		for (DetallePagoBienContratoDTO fila : filasAna) {
			// Every billed row is linked to the client's single document.
			assertEquals(documentos(ana).get(0).getId().getCodigoDocumento(), enlace(fila).getId().getCodigoDocumento());
		}
		// Billed rows stop being pending.
		assertTrue(pendientes(c1, c2).isEmpty());
		assertTrue(documentos(pedro).isEmpty() && documentos(jorge).isEmpty());
		// Failed clients keep no document, and their rows stay awaiting billing. The failed save
		// did not leave partial changes behind.
		assertEquals(ESTADO_PEN_FACT, leer(filasPedro.get(0)).getEstado());
		assertEquals(ESTADO_PEN_FACT, leer(filasJorge.get(0)).getEstado());
		// An empty client list is rejected.
		assertThrows(SIMException.class, () -> cobro.crearDocumentosPrefacturas(new ArrayList<>(), CIA, USR));
	}

	@Test
	void crearDocumentosPrefacturasPersonalizadaUnaPorGrupoYOtraSinGrupo() {
		ClienteInmobiliarioDTO rosa = cliente("ROSA"), juan = cliente("JUAN");
		ConfiguracionBienContratoVO agrupado = padre(fijo(arriendo, -2, 100.0));
		ContratoDTO contrato = contrato(rosa, local, agrupado, padre(fijo(alicuota, -2, 20.0)));
		// Only the rent configuration goes into the "LOCALES" group. This call must follow the
		// contract so the configuration has been stored.
		personalizar(rosa, agrupado);
		ContratoDTO sinGrupos = contrato(juan, local, padre(fijo(arriendo, -1, 50.0)));
		// Personalized billing with no groups at all.
		personalizar(juan);

		// Rows are read after personalizar has run. An empty result means no client failed.
		assertTrue(cobro.crearDocumentosPrefacturas(Arrays.asList(porFacturar(pendientes(contrato))), CIA, USR).isEmpty());

		// Grouped and ungrouped configurations each produce a separate document, with two monthly
		// lines each.
		assertEquals(Map.of("ARRIENDO LOCAL", Arrays.asList(9101L, 9101L), "ALICUOTA", Arrays.asList(9102L, 9102L)), conceptosPorDocumento(rosa));
		ClienteInmobiliarioVO sinGrupo = porFacturar(pendientes(sinGrupos));
		// Unlike the per-client failures in the previous test, which come back as messages, a
		// personalized client without groups makes the whole call throw.
		assertThrows(SIMException.class, () -> cobro.crearDocumentosPrefacturas(Arrays.asList(sinGrupo), CIA, USR));
	}

	@Test
	void crearDetallePagoDocumentoGuardaElDocumentoYEnlazaLosPagos() {
		ClienteInmobiliarioDTO cliente = cliente("CARLOS");
		// Monthly rows from mes(-2) to mes(1), ordered by date.
		List<DetallePagoBienContratoDTO> filas = filas(contratoMensual(cliente));

		DocumentoDTO documento = facturar(cliente, filas.subList(0, 2));

		// One document line per billed row, matching the empty details that documento adds.
		assertEquals(2, lineas(documento).size());
		for (DetallePagoBienContratoDTO fila : filas.subList(0, 2)) {
			// Each billed row is marked billed and gets an active link to the document's code.
			assertEquals(ESTADO_FACT, leer(fila).getEstado());
			assertEquals(ESTADO_ACT, enlace(fila).getEstado());
			assertEquals(documento.getId().getCodigoDocumento(), enlace(fila).getId().getCodigoDocumento());
		}
		DocumentoDTO sinUsuario = documento(cliente, filas.subList(2, 3));
		sinUsuario.setUserId(null);
		// A document without a user is rejected.
		assertThrows(SIMException.class, () -> cobro.crearDetallePagoDocumento(vos(filas.subList(2, 3)), sinUsuario));
		// The row is left awaiting billing after that failure.
		assertEquals(ESTADO_PEN_FACT, leer(filas.get(2)).getEstado());
	}

	@Test
	void anularPrefacturasDevuelveLosPagosAPendientes() {
		ClienteInmobiliarioDTO cliente = cliente("SOFIA");
		// Only the first three monthly rows are used: two in one document and one in another.
		List<DetallePagoBienContratoDTO> filas = filas(contratoMensual(cliente)).subList(0, 3);
		List<DocumentoDTO> documentos = Arrays.asList(facturar(cliente, filas.subList(0, 2)), facturar(cliente, filas.subList(2, 3)));

		cobro.anularPrefacturas(documentos, "ANULADOR");

		// Both documents of this client are voided and record the given user as the one who
		// modified them.
		assertEquals(Arrays.asList("ANU:ANULADOR", "ANU:ANULADOR"), documentos(cliente).stream().map(d -> d.getEstado() + ":" + d.getUsuarioModificacion()).collect(Collectors.toList()));
		for (DetallePagoBienContratoDTO fila : filas) {
			// Voiding returns the rows to the awaiting-billing state.
			assertEquals(ESTADO_PEN_FACT, leer(fila).getEstado());
		}
		DocumentoDTO inexistente = new DocumentoDTO();
		inexistente.getId().setCodigoCompania(CIA);
		inexistente.getId().setCodigoDocumento(-1L);
		// Voiding a document that does not exist throws.
		assertThrows(SIMException.class, () -> cobro.anularPrefacturas(Arrays.asList(inexistente), "ANULADOR"));
	}

	@Test
	void noCobrarPagoMesAnulaElPagoYAvisaPorCorreo() throws Exception {
		ClienteInmobiliarioDTO cliente = cliente("ELENA");
		List<DetallePagoBienContratoDTO> filas = filas(contratoMensual(cliente)).subList(0, 2);
		// El segundo aviso es de un concesionario, que solo tiene la persona de su cliente de facturacion
		String documento = TareasProgramadasServicioTest.concesionado("ELENA CONCESIONARIA").getPersonaDTO().getNumeroDocumento();
		// The first notice goes to the contract's own client. The second goes to a concessionaire
		// client found by its person's document number.
		List<ClienteInmobiliarioDTO> clientes = Arrays.asList(cliente, bean("clienteGestor", IClienteGestor.class).obtenerClientePorNumeroDocumento(documento));
		ClienteInmobiliarioVO vo = new ClienteInmobiliarioVO();
		// Clears the mailboxes so the count below includes only this test's mail.
		CORREO.purgeEmailFromAllMailboxes();

		for (int i = 0; i < filas.size(); i++) {
			// One VO is reused. Its client and row are replaced on each pass, and the user id is
			// set on the client being passed.
			vo.setBaseDTO(clientes.get(i));
			clientes.get(i).setUserId(USR);
			filas.get(i).setObservacion("local en remodelacion");
			// Each call handles one row, wrapped through vos.
			vo.setDetallePagoNoCobrar(vos(filas.subList(i, i + 1)).get(0));
			cobro.noCobrarPagoMes(vo);
		}

		for (DetallePagoBienContratoDTO fila : filas) {
			DetallePagoBienContratoDTO anulado = leer(fila);
			assertEquals(ESTADO_ANU, anulado.getEstado());
			assertEquals(TIPO_OBSERVACION_ANULACION, anulado.getTipoObservacion());
			// The observation is stored upper-cased. The row is voided and tagged as a voiding
			// observation.
			assertEquals("LOCAL EN REMODELACION", anulado.getObservacion());
		}
		MimeMessage[] correos = correos();
		assertEquals(2, correos.length);
		for (int i = 0; i < correos.length; i++) {
			// Both notices go to the same collections mailbox.
			assertEquals("cobranzas@localhost", correos[i].getAllRecipients()[0].toString());
			String texto = (String) correos[i].getContent();
			String nombre = i == 0 ? cliente.getPersonaDTO().getNombreCompleto() : "ELENA CONCESIONARIA";
			// The name in the text comes from the VO's client, not the row's contract. The second
			// row belongs to the first client's contract, yet the second mail carries the
			// concessionaire's name.
			assertTrue(texto.contains("LOCAL EN REMODELACION") && texto.contains("cliente " + nombre + " ("), texto);
		}
		vo.setDetallePagoNoCobrar(null);
		// A VO without a row to skip is rejected.
		assertThrows(SIMException.class, () -> cobro.noCobrarPagoMes(vo));
	}

	@Test
	void guardarAjusteInflacionReescribeLosPagosCierraAjustesYCreaLaProximaInflacion() {
		int anio = new GregorianCalendar().get(Calendar.YEAR);
		ConfiguracionBienContratoDTO anterior = pago(arriendo, FIJO, mensual, mes(-2), mes(-1), 100.0);
		// The previous fixed rent ran from mes(-2) to mes(-1) and is flagged as holding the last
		// inflation adjustment.
		anterior.setUltimoAjusteInflacion(Boolean.TRUE);
		ConfiguracionBienContratoDTO actual = fijo(arriendo, 0, 100.0);
		// Adjustments pending calculation: one ends on June 30 of this year, the other on June 30
		// of next year.
		ConfiguracionBienContratoDTO vence = ajuste(new GregorianCalendar(anio, Calendar.JUNE, 30).getTime());
		ConfiguracionBienContratoDTO sigue = ajuste(new GregorianCalendar(anio + 1, Calendar.JUNE, 30).getTime());
		ConfiguracionBienContratoVO padre = padre(anterior, actual);
		padre.setConfiguracionAjusteCol(Arrays.asList(vo(vence), vo(sigue)));
		contrato(cliente("PABLO"), local, padre);
		InflacionDTO inflacion = new InflacionDTO();
		inflacion.getId().setCodigoCompania(CIA);
		// Inflation for January 1 of this year at 3.5%, pending.
		inflacion.setFechaInflacion(new GregorianCalendar(anio, Calendar.JANUARY, 1).getTime());
		inflacion.setPorcentaje(3.5);
		inflacion.setEstado(ESTADO_PEN);
		crear(inflacion);
		// 100.0 × 1.035 = 103.5, the adjusted value passed in for the current configuration.
		actual.setValor(103.5);
		ConfiguracionBienContratoVO ajusteVO = vo(actual);
		// The VO names the configuration the flag moves away from.
		ajusteVO.setConfiguracionBienContratoAnterior(anterior);

		cobro.guardarAjusteInflacion(Arrays.asList(ajusteVO), inflacion, USR);

		// The flag moves from the previous configuration to the current one, and the current one
		// becomes awaiting billing.
		assertNull(leer(anterior).getUltimoAjusteInflacion());
		assertEquals(Boolean.TRUE, leer(actual).getUltimoAjusteInflacion());
		assertEquals(ESTADO_PEN_FACT, leer(actual).getEstado());
		// The current configuration's rows, mes(0) and mes(1), are rewritten to 103.5. The
		// previous configuration's rows keep 100.0.
		assertEquals(Arrays.asList(103.5, 103.5), filas(actual).stream().map(DetallePagoBienContratoDTO::getTotalPago).collect(Collectors.toList()));
		assertEquals(100.0, filas(anterior).get(0).getValor());
		// The adjustment ending this year is closed. The one ending next year stays pending
		// calculation.
		assertEquals(ESTADO_CALC, leer(vence).getEstado());
		assertEquals(ESTADO_PEN_CALC, leer(sigue).getEstado());
		InflacionDTO plantilla = new InflacionDTO();
		plantilla.getId().setCodigoCompania(CIA);
		plantilla.setOrderByField(OrderBy.orderAsc("fechaInflacion"));
		// Queries by company only, ordered by date. The assertion expects exactly this test's
		// inflation plus the one the call created.
		List<InflacionDTO> inflaciones = new ArrayList<>(dataGestor().findObjects(plantilla));
		assertEquals(Arrays.asList(ESTADO_CALC, ESTADO_PEN), inflaciones.stream().map(InflacionDTO::getEstado).collect(Collectors.toList()));
		// The configured month is passed straight to GregorianCalendar, whose months count from
		// zero. The new inflation falls next year with a 0.0 percentage and pending state.
		Date proxima = new GregorianCalendar(anio + 1, SIMMessages.getInteger("valor.mes.inflacion"), SIMMessages.getInteger("valor.dia.inflacion")).getTime();
		assertEquals(proxima.getTime(), inflaciones.get(1).getFechaInflacion().getTime());
		assertEquals(0.0, inflaciones.get(1).getPorcentaje());
		// An empty adjustment list is rejected.
		assertThrows(SIMException.class, () -> cobro.guardarAjusteInflacion(new ArrayList<>(), inflacion, USR));
	}

	// ---- datos de prueba

	private static <T> T crear(T entidad) {
		// Returns the same object, so callers can read keys off it after creation, as concepto
		// does.
		dataGestor().create(entidad);
		return entidad;
	}

	/** Concepto con su codigo de facturacion para los bienes de tipo 1. */
	private static ConceptoConcesionDTO concepto(String descripcion, Long codigoFacturacion) {
		ConceptoConcesionDTO concepto = new ConceptoConcesionDTO();
		concepto.setDescripcion(descripcion);
		crear(concepto);
		// Maps the concept to a billing code for company 30, goods of type 1 and the payment
		// movement. Goods of any other type have no code.
		TipoBienMovimientoConceptoDTO mapeo = new TipoBienMovimientoConceptoDTO();
		mapeo.getId().setCodigoCompania(CIA);
		mapeo.getId().setCodigoConceptoConcesion(concepto.getId().getCodigoConceptoConcesion());
		mapeo.getId().setSecuenciaTipoBien(1L);
		mapeo.getId().setTipoMovimiento(TIPO_MOV_PAGO);
		mapeo.setCodigoConcepto(codigoFacturacion);
		mapeo.setEstado(ESTADO_ACT);
		crear(mapeo);
		return concepto;
	}

	/**
	 * A null parent makes a top-level project; otherwise the project becomes a child of the given
	 * sequence.
	 */
	private static ProyectoDTO proyecto(String nombre, Long padre) {
		ProyectoDTO proyecto = new ProyectoDTO();
		proyecto.getId().setCodigoCompania(CIA);
		proyecto.setNombre(nombre);
		proyecto.setSecuencialProyectoPadre(padre);
		return crear(proyecto);
	}

	/**
	 * The type of good decides whether any concept mapping applies to it.
	 */
	private static BienDTO bien(String nombre, Long tipoBien, ProyectoDTO proyecto) {
		BienDTO bien = new BienDTO();
		bien.getId().setCodigoCompania(CIA);
		bien.setNombre(nombre);
		bien.setTipoBien(tipoBien);
		bien.setSecuencialProyecto(proyecto.getId().getSecuencialProyecto());
		return crear(bien);
	}

	/** Cliente por concepto de una persona nueva, con su cliente de facturacion. */
	private static ClienteInmobiliarioDTO cliente(String nombre) {
		PersonaDTO persona = new PersonaDTO();
		// "30" followed by the counter padded to eight digits. For example, the third person gets
		// "3000000003".
		persona.setNumeroDocumento("30" + String.format("%08d", ++personas));
		// The counter in the name keeps names unique. Error messages and mails are matched on this
		// name.
		persona.setNombreCompleto(nombre + " COBRO " + personas);
		persona.setUserId(USR);
		PersonaVO personaVO = new PersonaVO();
		personaVO.setBaseDTO(persona);
		// The person must be registered first, because its generated code feeds the billing client
		// below.
		bean("personasGestor", PersonasGestor.class).registrarPersona(personaVO);
		ClienteDTO facturacion = new ClienteDTO();
		facturacion.getId().setCodigoCompania(CIA);
		facturacion.setCodigoPersona(persona.getId().getCodigoPersona());
		crear(facturacion).setPersonaV2DTO(persona);
		ClienteInmobiliarioVO vo = new ClienteInmobiliarioVO();
		vo.setBaseDTO(new ClienteInmobiliarioDTO());
		vo.getBaseDTO().getId().setCodigoCompania(CIA);
		vo.getBaseDTO().setCodigoClienteFacturacion(facturacion.getId().getCodigoCliente());
		// New clients start on per-concept billing, which personalizar changes.
		vo.getBaseDTO().setConfiguracionFactura(CONFIGURACION_FACTURA_CONCEPTO);
		vo.setPersonaVO(personaVO);
		vo.setNotificacionPendiente(new String[] { "false" });
		ClienteInmobiliarioDTO cliente = bean("clienteGestor", IClienteGestor.class).crearPersonaCorporativoInmobiliario(vo);
		// The billing client object is attached to the returned client alongside its code.
		cliente.setClienteFacturacionDTO(facturacion);
		return cliente;
	}

	/** Pasa el cliente a facturacion personalizada, con un grupo de las configuraciones dadas si las hay. */
	private static void personalizar(ClienteInmobiliarioDTO cliente, ConfiguracionBienContratoVO... agrupadas) {
		ClienteInmobiliarioVO vo = new ClienteInmobiliarioVO();
		vo.setBaseDTOAnterior(new ClienteInmobiliarioDTO());
		vo.getBaseDTOAnterior().setConfiguracionFactura(cliente.getConfiguracionFactura());
		cliente.setConfiguracionFactura(CONFIGURACION_FACTURA_PERSONALIZADA);
		cliente.setUserId(USR);
		vo.setBaseDTO(cliente);
		// When no configurations are given, no group list is set. The fourth test relies on this
		// for a client that then fails.
		if (agrupadas.length > 0) {
			GrupoFacturaVO grupo = new GrupoFacturaVO();
			grupo.setBaseDTO(new GrupoFacturaDTO());
			grupo.getBaseDTO().setDescripcion("LOCALES");
			grupo.setGrupoFacturaDetalleCol(Arrays.stream(agrupadas).map(c -> {
				GrupoFacturaDetalleVO detalle = new GrupoFacturaDetalleVO();
				detalle.setConfiguracionBienContratoVO(c);
				return detalle;
			}).collect(Collectors.toList()));
			vo.setGrupoFacturasConfiguradas(Arrays.asList(grupo));
		}
		bean("clienteGestor", IClienteGestor.class).actualizarClienteInmobiliario(vo);
	}

	/** Primer instante del mes a tantos meses del actual. */
	private static Date mes(int desplazamiento) {
		GregorianCalendar fecha = new GregorianCalendar();
		// Moves to the 1st of the current month at 00:00:00.
		fecha.set(fecha.get(Calendar.YEAR), fecha.get(Calendar.MONTH), 1, 0, 0, 0);
		// set with the time fields leaves milliseconds as they were, so they are cleared here to
		// make getTime comparisons exact.
		fecha.set(Calendar.MILLISECOND, 0);
		// add rolls over the year. For example, in January, -1 gives December 1 of the previous
		// year.
		fecha.add(Calendar.MONTH, desplazamiento);
		return fecha.getTime();
	}

	/** Subconfiguracion de pago prepagado del periodo dado, aplicada desde su inicio. */
	private static ConfiguracionBienContratoDTO pago(ConceptoConcesionDTO concepto, Long valorTipo, CatalogoValorDTO periodo, Date desde, Date hasta, Double valor) {
		ConfiguracionBienContratoDTO pago = new ConfiguracionBienContratoDTO();
		pago.setCodigoConceptoConcesion(concepto.getId().getCodigoConceptoConcesion());
		pago.setConceptoConcesionDTO(concepto);
		pago.setCodigoValorTipo(valorTipo);
		pago.setValorTipoDTO(valorTipo(valorTipo));
		pago.setCodigoPeriodo(periodo.getId().getCodigoValorCatalogo());
		pago.setPeriodoCatalogoDTO(periodo);
		pago.setTipoMovimiento(TIPO_MOV_PAGO);
		// The prepaid payment form is read from the message properties.
		pago.setFormaPago(SIMMessages.getString("valor.forma.pago.prepago"));
		pago.setEstado(ESTADO_ACT);
		pago.setFechaDesde(desde);
		// Application starts on the same date as the start.
		pago.setFechaAplicacion(desde);
		pago.setFechaHasta(hasta);
		pago.setValor(valor);
		return pago;
	}

	/** Pago mensual fijo desde el mes dado hasta el siguiente al actual. */
	private static ConfiguracionBienContratoDTO fijo(ConceptoConcesionDTO concepto, int desde, Double valor) {
		// Ends at mes(1), so monthly rows run from the start month through next month.
		return pago(concepto, FIJO, mensual, mes(desde), mes(1), valor);
	}

	/** Ajuste por inflacion pendiente de calculo que termina en la fecha dada. */
	private static ConfiguracionBienContratoDTO ajuste(Date hasta) {
		// Built like a payment, then switched to an adjustment movement that is pending
		// calculation.
		ConfiguracionBienContratoDTO ajuste = pago(arriendo, INFLACION, mensual, mes(0), hasta, 0.0);
		ajuste.setTipoMovimiento(TIPO_MOV_AJUSTE);
		ajuste.setEstado(ESTADO_PEN_CALC);
		return ajuste;
	}

	/** Configuracion padre vigente dos anios, con sus subconfiguraciones. */
	private static ConfiguracionBienContratoVO padre(ConfiguracionBienContratoDTO... subconfiguraciones) {
		// The parent takes its concept and start date from the first subconfiguration, so at least
		// one is required. It ends 24 months ahead with value 0.0.
		ConfiguracionBienContratoDTO padre = pago(subconfiguraciones[0].getConceptoConcesionDTO(), FIJO, mensual, subconfiguraciones[0].getFechaDesde(), mes(24), 0.0);
		padre.setSubConfBienContratoCol(Arrays.asList(subconfiguraciones));
		return vo(padre);
	}

	private static ConfiguracionBienContratoVO vo(ConfiguracionBienContratoDTO configuracion) {
		ConfiguracionBienContratoVO vo = new ConfiguracionBienContratoVO();
		vo.setBaseDTO(configuracion);
		return vo;
	}

	/** Contrato activo nuevo del cliente sobre el bien; guarda sus pagos. */
	private static ContratoDTO contrato(ClienteInmobiliarioDTO cliente, BienDTO bien, ConfiguracionBienContratoVO... padres) {
		// One good per contract, with every parent configuration attached to it.
		ContratoDTO contrato = new ContratoDTO();
		contrato.getId().setCodigoCompania(CIA);
		contrato.setUserId(USR);
		contrato.setEstado(ESTADO_ACT);
		contrato.setEstadoContrato(CONTRATO_ACTIVO);
		BienContratoVO bienContrato = new BienContratoVO();
		bienContrato.setBaseDTO(new BienContratoDTO());
		bienContrato.getBaseDTO().setBienDTO(bien);
		bienContrato.setConfiguracionPagosSelVO(Arrays.asList(padres));
		ContratoVO vo = new ContratoVO();
		vo.setBaseDTO(contrato);
		vo.setClienteInmobiliarioDTO(cliente);
		vo.setBienContratoVOCol(Arrays.asList(bienContrato));
		// The contract manager stores the contract and its payment rows. The same DTO is returned,
		// so pendientes can read its sequence.
		bean("contratoGestor", IContratoGestor.class).crearNuevoContrato(vo);
		return contrato;
	}

	/** Contrato del local con un arriendo mensual desde hace dos meses; devuelve su pago. */
	private static ConfiguracionBienContratoDTO contratoMensual(ClienteInmobiliarioDTO cliente) {
		// Monthly rent of 100.0 with rows from mes(-2) to mes(1). The returned configuration lets
		// filas find them.
		ConfiguracionBienContratoDTO pago = fijo(arriendo, -2, 100.0);
		contrato(cliente, local, padre(pago));
		return pago;
	}

	// ---- llamadas y consultas

	/** Los pendientes de meses anteriores que son de los contratos dados. */
	private List<DetallePagoBienContratoDTO> pendientes(ContratoDTO... contratos) {
		// The company-wide query also returns rows of other tests' contracts, so rows are kept
		// only when their contract sequence is among those given.
		List<Long> secuenciales = Arrays.stream(contratos).map(c -> c.getId().getSecuencialContrato()).collect(Collectors.toList());
		return cobro.obtenerCobrosPendientesMesesAnteriores(CIA).stream()
				.filter(d -> secuenciales.contains(d.getConfiguracionBienContratoDTO().getBienContratoDTO().getSecuencialContrato()))
				.collect(Collectors.toList());
	}

	private static ClienteInmobiliarioDTO clienteDe(DetallePagoBienContratoDTO fila) {
		// Takes the first client on the row's contract; every contract built here has exactly one.
		return fila.getConfiguracionBienContratoDTO().getBienContratoDTO().getContratoDTO().getClientesContratoCol().iterator().next().getClienteDTO();
	}

	private static List<DetallePagoBienContratoVO> vos(List<DetallePagoBienContratoDTO> filas) {
		return filas.stream().map(f -> {
			DetallePagoBienContratoVO vo = new DetallePagoBienContratoVO();
			vo.setBaseDTO(f);
			return vo;
		}).collect(Collectors.toList());
	}

	/** El cliente de las filas pendientes, como lo arma quien factura. */
	private static ClienteInmobiliarioVO porFacturar(List<DetallePagoBienContratoDTO> filas) {
		ClienteInmobiliarioVO vo = new ClienteInmobiliarioVO();
		// The client comes from the first row, so the rows passed in must be non-empty and belong
		// to one client. The group name appears in error messages.
		vo.setBaseDTO(clienteDe(filas.get(0)));
		vo.setNombreGrupoAgrupador("LOCALES");
		vo.setDetallePagoBienContratoVOs(vos(filas));
		return vo;
	}

	private void guardarValor(DetallePagoBienContratoDTO fila, Double valor, Double valorFinal) {
		fila.setValor(valor);
		fila.setValorFinal(valorFinal);
		// The state and user are set before the call, as guardarValorPago expects them on the row.
		fila.setEstado(ESTADO_PEN_FACT);
		fila.setUserId(USR);
		cobro.guardarValorPago(fila);
	}

	private static DocumentoDTO documento(ClienteInmobiliarioDTO cliente, List<DetallePagoBienContratoDTO> filas) {
		DocumentoDTO documento = new DocumentoDTO();
		documento.getId().setCodigoCompania(CIA);
		documento.setUserId(USR);
		// Pre-invoice type, with one empty detail per row so line counts can be checked against
		// row counts.
		documento.setCodigoTipoDocumento("PRE");
		documento.setCodigoCliente(cliente.getCodigoClienteFacturacion());
		documento.setDetalles(filas.stream().map(f -> new DetalleDocumentoDTO()).collect(Collectors.toList()));
		return documento;
	}

	private DocumentoDTO facturar(ClienteInmobiliarioDTO cliente, List<DetallePagoBienContratoDTO> filas) {
		DocumentoDTO documento = documento(cliente, filas);
		cobro.crearDetallePagoDocumento(vos(filas), documento);
		return documento;
	}

	/**
	 * Rows of one configuration ordered by payment date, so index 0 is the earliest month.
	 */
	private static List<DetallePagoBienContratoDTO> filas(ConfiguracionBienContratoDTO configuracion) {
		DetallePagoBienContratoDTO plantilla = new DetallePagoBienContratoDTO();
		plantilla.setSecuencialConfiguracionBien(configuracion.getId().getSecuencialConfiguracionBien());
		plantilla.setConfiguracionBienContratoDTO(new ConfiguracionBienContratoDTO());
		plantilla.setOrderByField(OrderBy.orderAsc("fechaPago"));
		return new ArrayList<>(dataGestor().findObjects(plantilla));
	}

	private static DetallePagoBienContratoDTO leer(DetallePagoBienContratoDTO fila) {
		DetallePagoBienContratoDTO plantilla = new DetallePagoBienContratoDTO();
		// Reads by id to get the stored state, not the caller's possibly stale copy.
		plantilla.setId(fila.getId());
		return dataGestor().findUnique(plantilla);
	}

	private static ConfiguracionBienContratoDTO leer(ConfiguracionBienContratoDTO configuracion) {
		ConfiguracionBienContratoDTO plantilla = new ConfiguracionBienContratoDTO();
		plantilla.setId(configuracion.getId());
		return dataGestor().findUnique(plantilla);
	}

	private static DetallePagoDocumentoDTO enlace(DetallePagoBienContratoDTO fila) {
		DetallePagoDocumentoDTO plantilla = new DetallePagoDocumentoDTO();
		plantilla.getId().setCodigoCompania(CIA);
		// Looks up the link by the row's sequence. findUnique expects a row to be linked to at
		// most one document.
		plantilla.getId().setCodigoDetallePago(fila.getId().getSecuencialDetallePago());
		return dataGestor().findUnique(plantilla);
	}

	private static List<DocumentoDTO> documentos(ClienteInmobiliarioDTO cliente) {
		DocumentoDTO plantilla = new DocumentoDTO();
		plantilla.getId().setCodigoCompania(CIA);
		// Finds documents by the billing client code, which is unique to each test client.
		plantilla.setCodigoCliente(cliente.getCodigoClienteFacturacion());
		return new ArrayList<>(dataGestor().findObjects(plantilla));
	}

	private static List<DetalleDocumentoDTO> lineas(DocumentoDTO documento) {
		DetalleDocumentoDTO plantilla = new DetalleDocumentoDTO();
		plantilla.setCodigoDocumento(documento.getId().getCodigoDocumento());
		return new ArrayList<>(dataGestor().findObjects(plantilla));
	}

	/** Codigos de concepto de las lineas de cada prefactura del cliente, por descripcion del documento. */
	private static Map<String, List<Long>> conceptosPorDocumento(ClienteInmobiliarioDTO cliente) {
		// TreeMap and sorted codes make the comparison independent of query order. Two documents
		// with the same description would overwrite each other here.
		Map<String, List<Long>> conceptos = new TreeMap<>();
		for (DocumentoDTO documento : documentos(cliente)) {
			conceptos.put(documento.getDescripcion(), lineas(documento).stream().map(DetalleDocumentoDTO::getCodigoConcepto).sorted().collect(Collectors.toList()));
		}
		return conceptos;
	}
}
