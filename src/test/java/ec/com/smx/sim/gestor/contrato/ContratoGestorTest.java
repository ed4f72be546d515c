/*
 * Integration tests that run the contract manager bean from the application context through
 * creating, activating, updating, cancelling, terminating, ceding and paging contracts, and then
 * read rows back through a Hibernate session or the data manager to check their stored states.
 * Other tests check the payment tables that ContratoUtil builds in memory. The static factories
 * build the test data from the inside out: sub and conf build configurations, pago wraps them in a
 * payment, bien wraps payments in a good, and contrato wraps goods in a contract. The tests that
 * store a contract call recargar between creation and activation. The concept created once in
 * catalogos and the document counter are static state shared by every test.
 */
package ec.com.smx.sim.gestor.contrato;

import static ec.com.smx.sim.common.util.InmobiliariaConstantes.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.Serializable;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.hibernate.SessionFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ec.com.kruger.utilitario.dao.commons.dto.OrderBy;
import ec.com.smx.corpv2.dto.PersonaDTO;
import ec.com.smx.corpv2.vo.PersonaVO;
import ec.com.smx.sim.SimTestBase;
import ec.com.smx.sim.exception.SIMException;
import ec.com.smx.sim.gestor.cliente.IClienteGestor;
import ec.com.smx.sim.mdl.dto.*;
import ec.com.smx.sim.mdl.vo.*;
import ec.com.smx.sim.util.ContratoUtil;
import ec.com.smx.sim.vista.dto.VistaBusquedaContratoDTO;

/**
 * Trabajos de IContratoGestor por el bean del contexto, y reglas de la tabla de pagos de ContratoUtil.
 */
class ContratoGestorTest extends SimTestBase {

	/**
	 * Company code set on every contract, good, client and search filter, so the paging test only
	 * finds data from this class.
	 */
	private static final Integer CIA = 20;
	/**
	 * User id written on contracts and clients; also the user passed to the cession call.
	 */
	private static final String USUARIO = "CONTRATO";
	/** Estado de un contrato guardado que aun no se activa. */
	private static final Long CONTRATO_NUEVO = 0L;
	/** Los pagos son del proximo anio: la tarea de caducidad no toca estos contratos. */
	private static final int ANIO = Calendar.getInstance().get(Calendar.YEAR) + 1;
	/**
	 * Looked up from the context when the class initializes, so the context must already be
	 * available at that point.
	 */
	private static final IContratoGestor GESTOR = bean("contratoGestor", IContratoGestor.class);
	/**
	 * Concession concept that every configuration built by conf points to; it stays null until
	 * catalogos has run.
	 */
	private static ConceptoConcesionDTO arriendo;
	/**
	 * Catalog value code set as codigoPeriodo on every sub, whatever period string that sub
	 * carries.
	 */
	private static Long mensual;
	/**
	 * Counter that gives each created client a distinct document number and name.
	 */
	private static int documentos;

	/**
	 * Runs once before any test, because conf reads arriendo's id and sub reads mensual.
	 */
	@BeforeAll
	static void catalogos() {
		arriendo = new ConceptoConcesionDTO();
		arriendo.setDescripcion("ARRIENDO");
		dataGestor().create(arriendo);
		mensual = periodo("M1").getId().getCodigoValorCatalogo();
	}

	/**
	 * Creation alone stores the contract, goods, guarantee, configurations, file and client link,
	 * but no payment rows.
	 */
	@Test
	void crearNuevoContrato() {
		var cliente = cliente(CONFIGURACION_FACTURA_CONCEPTO);
		var pago = pago(trimestre(100), trimestre(120));
		BienContratoVO local = garantia(bien(pago)), bodega = bien(pago(trimestre(40)));
		var ajuste = conf(TIPO_MOV_AJUSTE, 3, pago.getConfiguracionAjusteCol(), pago);
		var descuento = descuento(local, pago, TIPO_VALOR_VALOR_FIJO, 10);
		var archivo = archivo();
		var contrato = contrato(cliente, local, bodega);
		contrato.setListDefinicionArchivoDTOArchivos(List.of(archivo));

		GESTOR.crearNuevoContrato(contrato);
		// Replaces each good's DTO with its stored row, so sec(local) and the following reads use
		// the stored sequentials.
		recargar(contrato);

		var secuencial = contrato.getBaseDTO().getId().getSecuencialContrato();
		// The second good received the new contract's sequential.
		assertEquals(secuencial, bodega.getBaseDTO().getSecuencialContrato());
		assertEquals(List.of(archivo.getId().getSecuencialDefinicionArchivo()), definiciones(secuencial));
		assertNotNull(leer(ArchivoDTO.class, archivo.getArchivoDTO().getId()));
		var garantia = leer(GarantiaBienContratoDTO.class, local.getGarantiaBienContratoActualDTO().getId());
		// The receipt is given as "rc-20" and read back as "RC-20", and the guarantee is tied to
		// its good.
		assertEquals(List.of("RC-20", sec(local)), List.of(garantia.getNumeroRecibo(), garantia.getSecuencialBienContrato()));
		// The pago's two subconfigurations, the adjustment and the discount must each record pago
		// as their parent and local as their good.
		for (var hija : subs(pago, ajuste, descuento)) {
			var guardada = leer(ConfiguracionBienContratoDTO.class, hija.getId());
			assertEquals(List.of(sec(pago.getBaseDTO()), sec(local)), List.of(guardada.getSecuencialConfBienPadre(), guardada.getId().getSecuencialBienContrato()));
		}
		assertEquals(cliente.getId().getCodigoClienteInmobiliario(), vinculo(secuencial).getCodigoClienteInmobiliario());
		assertTrue(filas(sec(local), null).isEmpty());
		// A contract without a client is rejected with SIMException.
		assertThrows(SIMException.class, () -> GESTOR.crearNuevoContrato(contrato(null, bien(pago(trimestre(1))))));
	}

	@Test
	void activarContratoYLeerSuTabla() {
		// local gets three monthly rows. bodega pays 40 a month from January of ANIO to December
		// of ANIO+2, which gives 12 × 3 = 36 rows.
		BienContratoVO local = bien(pago(trimestre(100))), bodega = bien(pago(sub("M1", 40, fecha(ANIO, 1, 1), fecha(ANIO + 2, 12, 31), fecha(ANIO, 1, 1), "PRE")));
		var agua = medidor(TIPO_CONCEPTO_AGUA, 10, 1);
		// The meter keeps its water value type, but its concept code is replaced with the stored
		// arriendo concept before saving.
		agua.setCodigoConceptoConcesion(arriendo.getId().getCodigoConceptoConcesion());
		BienContratoVO conMedidor = bien(pago(agua));
		var contrato = activo(cliente(CONFIGURACION_FACTURA_CONCEPTO), local, bodega, conMedidor);

		var guardado = leer(ContratoDTO.class, contrato.getBaseDTO().getId());
		assertEquals(CONTRATO_ACTIVO, guardado.getEstadoContrato());
		// Activation sets the subscription date to today.
		assertTrue(DateUtils.isSameDay(new Date(), guardado.getFechaSuscripcion()));
		var filas = filas(sec(local), null);
		// trimestre(100) is prepaid monthly from January 1, so the rows fall on the first of
		// January, February and March of ANIO.
		assertEquals(List.of(fecha(ANIO, 1, 1).getTime(), fecha(ANIO, 2, 1).getTime(), fecha(ANIO, 3, 1).getTime()), lista(filas, f -> f.getFechaPago().getTime()));
		assertEquals(List.of(ESTADO_PEN_FACT, ESTADO_PEN_FACT, ESTADO_PEN_FACT), lista(filas, DetallePagoBienContratoDTO::getEstado));
		assertEquals(36, ContratoUtil.verTablaPagosBase(bodega).size());
		// Con todos los pagos guardados la tabla combinada es la guardada
		assertEquals(36, ContratoUtil.verTablaBaseMemoria(bodega).size());
		// The meter runs from January 1 to February 28 and yields two rows, both pending
		// calculation instead of pending invoicing.
		assertEquals(List.of(ESTADO_PEN_CALC, ESTADO_PEN_CALC), lista(filas(sec(conMedidor), null), DetallePagoBienContratoDTO::getEstado));

		// Tabla guardada mas la de un pago aun no guardado, en un solo orden por fecha de pago
		bodega.getConfiguracionPagosSelVO().add(pago(sub("M1", 50, fecha(ANIO, 1, 15), fecha(ANIO, 2, 28), fecha(ANIO, 1, 15), "PRE")));
		var todas = new ArrayList<>(ContratoUtil.verTablaBaseMemoria(bodega));
		// Worked example of the merged order. January 1 gives 40 (stored). January 15 gives 28.33,
		// which is 50 × 17/30 for January 15 to 31. February 1 gives stored 40, then new 50. March
		// 1 gives 40.
		assertEquals(List.of(40.0, 28.33, 40.0, 50.0, 40.0), valores(todas.subList(0, 5)));
		// The unsaved row has no detail sequential, which tells it apart from the stored rows.
		assertNull(todas.get(1).getId().getSecuencialDetallePago());
		var fechas = lista(todas, f -> f.getFechaPago().getTime());
		assertEquals(fechas.stream().sorted().collect(Collectors.toList()), fechas);
		// Activation rejects a contract without a client or goods.
		assertThrows(SIMException.class, () -> GESTOR.activarContrato(contrato(null)));
		// A good without payments has no base table and throws.
		assertThrows(SIMException.class, () -> ContratoUtil.verTablaPagosBase(bien()));
	}

	@Test
	void actualizarContrato() {
		ConfiguracionBienContratoVO queda = pago(trimestre(100)), quitado = pago(trimestre(30));
		BienContratoVO local = bien(queda, quitado), bodega = bien(pago(trimestre(80)));
		DefinicionArchivoDTO viejo = archivo(), nuevo = archivo();
		var contrato = contrato(cliente(CONFIGURACION_FACTURA_CONCEPTO), local, bodega);
		contrato.setListDefinicionArchivoDTOArchivos(List.of(viejo));
		GESTOR.crearNuevoContrato(contrato);
		recargar(contrato);
		GESTOR.activarContrato(contrato);
		// One stored row of bodega is marked as invoiced, to show that removing the good keeps it.
		var facturada = filas(sec(bodega), null).get(0);
		facturada.setEstado(ESTADO_FACT);
		dataGestor().update(facturada);

		// Se quitan un archivo, un pago del bien seleccionado y un bien; se agrega un bien con dos pagos
		ConfiguracionBienContratoVO primero = pago(trimestre(10)), segundo = pago(trimestre(20));
		// The removed payment leaves the selected list and is also listed as deleted.
		local.getConfiguracionPagosSelVO().remove(quitado);
		local.setConfiguracionPagosEliminadosSelVO(List.of(quitado));
		bodega.setEstadoBienContratoSuprimir(ESTADO_INA);
		contrato.setBienContratoVOCol(List.of(local, bien(primero, segundo)));
		contrato.setBienContratoVOColEliminados(List.of(bodega));
		contrato.setBienContratoVOSel(local);
		contrato.setListDefinicionArchivoDTOArchivos(List.of(viejo, nuevo));
		contrato.setListDefinicionArchivoDTOArchivosEliminados(List.of(viejo));
		// A second crearNuevoContrato on the already stored contract applies all these changes.
		GESTOR.crearNuevoContrato(contrato);

		assertEquals(List.of(nuevo.getId().getSecuencialDefinicionArchivo()), definiciones(contrato.getBaseDTO().getId().getSecuencialContrato()));
		// Hibernate's get returns null, so the dropped definition and its file were deleted, not
		// just marked inactive.
		assertNull(leer(DefinicionArchivoDTO.class, viejo.getId()));
		assertNull(leer(ArchivoDTO.class, viejo.getArchivoDTO().getId()));
		// La tabla del bien nuevo se guarda una sola vez: tres pagos de cada configuracion
		assertEquals(List.of(10.0, 20.0, 10.0, 20.0, 10.0, 20.0), valores(filas(primero.getBaseDTO().getId().getSecuencialBienContrato(), null)));
		assertEquals(3, filas(null, sec(subs(segundo).get(0))).size());
		assertEquals(ESTADO_INA, estado(bodega.getBaseDTO()));
		// Only the rows not yet invoiced become inactive.
		assertEquals(List.of(ESTADO_FACT, ESTADO_INA, ESTADO_INA), estados(filas(sec(bodega), null)));
		// Both the removed payment and its subconfiguration end inactive.
		assertEquals(List.of(ESTADO_INA, ESTADO_INA), estados(subs(quitado, quitado.getBaseDTO())));
		assertEquals(Collections.nCopies(3, ESTADO_INA), estados(filas(null, sec(subs(quitado).get(0)))));
		// The payment that stays keeps its three rows pending invoicing.
		assertEquals(Collections.nCopies(3, ESTADO_PEN_FACT), estados(filas(null, sec(subs(queda).get(0)))));

		// Without a company the update is rejected.
		contrato.getBaseDTO().getId().setCodigoCompania(null);
		assertThrows(SIMException.class, () -> GESTOR.crearNuevoContrato(contrato));
	}

	@Test
	void anularContrato() {
		var pago = pago(trimestre(100));
		BienContratoVO local = garantia(bien(pago)), bodega = bien(pago(trimestre(40)));
		var ajuste = conf(TIPO_MOV_AJUSTE, 3, pago.getConfiguracionAjusteCol(), pago);
		var descuento = descuento(local, pago, TIPO_VALOR_VALOR_FIJO, 5);
		var contrato = activo(cliente(CONFIGURACION_FACTURA_CONCEPTO), local, bodega);
		// The March row of local is marked invoiced before the cancellation.
		var facturada = filas(sec(local), null).get(2);
		facturada.setEstado(ESTADO_FACT);
		dataGestor().update(facturada);

		GESTOR.anularContrato(contrato);

		assertEquals(CONTRATO_ANULADO, leer(ContratoDTO.class, contrato.getBaseDTO().getId()).getEstadoContrato());
		// Contract, guarantee and both goods all end cancelled.
		assertEquals(Collections.nCopies(4, ESTADO_ANU), estados(List.of(contrato.getBaseDTO(), local.getGarantiaBienContratoActualDTO(), local.getBaseDTO(), bodega.getBaseDTO())));
		// The subconfiguration, the payment itself, the adjustment and the discount all end
		// cancelled.
		assertEquals(Collections.nCopies(4, ESTADO_ANU), estados(subs(pago, pago.getBaseDTO(), ajuste, descuento)));
		// Lo ya facturado no se anula
		assertEquals(List.of(ESTADO_ANU, ESTADO_ANU, ESTADO_FACT), estados(filas(sec(local), null)));
		// bodega had no invoiced row, so all three of its rows are cancelled.
		assertEquals(Collections.nCopies(3, ESTADO_ANU), estados(filas(sec(bodega), null)));

		contrato.getBaseDTO().setUserId(null);
		assertThrows(SIMException.class, () -> GESTOR.anularContrato(contrato));
	}

	/**
	 * A client with personalized invoicing and two active contracts, each with a payment placed in
	 * one invoice group.
	 */
	@Test
	void terminarContratoConFacturaPersonalizada() {
		var cliente = cliente(CONFIGURACION_FACTURA_PERSONALIZADA);
		ConfiguracionBienContratoVO pagoPrimero = pago(trimestre(100)), pagoSegundo = pago(trimestre(60));
		var local = bien(pagoPrimero);
		var primero = activo(cliente, local, bien(pago(trimestre(40))));
		var segundo = activo(cliente, bien(pagoSegundo));
		// The group is built only after both contracts exist, because each detail references a
		// stored payment.
		var grupo = agrupar(cliente, pagoPrimero, pagoSegundo);

		// Con otro contrato activo solo se inactiva el detalle de grupo de este contrato
		GESTOR.terminarContrato(primero);
		var terminado = leer(ContratoDTO.class, primero.getBaseDTO().getId());
		assertEquals(List.of(CONTRATO_CANCELADO, ESTADO_CAN, ESTADO_CAN), List.of(terminado.getEstadoContrato(), terminado.getEstado(), estado(local.getBaseDTO())));
		assertNotNull(terminado.getFechaTerminacionAnticipada());
		assertEquals(Collections.nCopies(3, ESTADO_CAN), estados(filas(sec(local), null)));
		// The group header comes first, then its details in configuration order. Only the detail
		// of the terminated contract's payment becomes inactive.
		assertEquals(List.of(ESTADO_ACT, ESTADO_INA, ESTADO_ACT), estadosGrupo(grupo));
		// While the client still has an active contract, it keeps personalized invoicing.
		assertEquals(CONFIGURACION_FACTURA_PERSONALIZADA, leer(ClienteInmobiliarioDTO.class, cliente.getId()).getConfiguracionFactura());

		// Sin otro contrato activo el cliente vuelve a la factura por concepto y sus grupos se inactivan
		GESTOR.terminarContrato(segundo);
		assertEquals(CONFIGURACION_FACTURA_CONCEPTO, leer(ClienteInmobiliarioDTO.class, cliente.getId()).getConfiguracionFactura());
		assertEquals(List.of(ESTADO_INA, ESTADO_INA, ESTADO_INA), estadosGrupo(grupo));

		// Terminating a contract without a client is rejected.
		segundo.setClienteInmobiliarioDTO(null);
		assertThrows(SIMException.class, () -> GESTOR.terminarContrato(segundo));
	}

	@Test
	void actualizaCesionDerecho() {
		ClienteInmobiliarioDTO cedente = cliente(CONFIGURACION_FACTURA_CONCEPTO), cesionario = cliente(CONFIGURACION_FACTURA_CONCEPTO);
		var secuencial = activo(cedente, bien(pago(trimestre(100))), bien(pago(trimestre(50)))).getBaseDTO().getId().getSecuencialContrato();
		// The active client link of the contract before the cession.
		var anterior = vinculo(secuencial);

		GESTOR.actualizaCesionDerecho(anterior, cesionario, USUARIO);

		// The previous link is made inactive rather than deleted, and a new active link names the
		// new client.
		assertEquals(ESTADO_INA, estado(anterior));
		assertEquals(cesionario.getId().getCodigoClienteInmobiliario(), vinculo(secuencial).getCodigoClienteInmobiliario());
		// An empty user is rejected.
		assertThrows(SIMException.class, () -> GESTOR.actualizaCesionDerecho(vinculo(secuencial), cedente, ""));
	}

	/**
	 * Two contracts for one client: the first is active, the second is only created.
	 */
	@Test
	void obtenerContratosPaginados() {
		var cliente = cliente(CONFIGURACION_FACTURA_CONCEPTO);
		var primero = activo(cliente, bien(pago(trimestre(100))));
		var segundo = contrato(cliente, bien(pago(trimestre(70))));
		GESTOR.crearNuevoContrato(segundo);
		var filtro = new VistaBusquedaContratoDTO();
		filtro.getId().setCodigoCompania(CIA);
		filtro.setCodigoClienteInmobiliario(cliente.getId().getCodigoClienteInmobiliario());
		filtro.setOrderByField(OrderBy.orderAsc("id.secuencialContrato"));

		// Page from index 0 with one result per page; the last argument asks for the total count.
		var pagina = GESTOR.<VistaBusquedaContratoDTO>obtenerContratosPaginados(filtro, 0, 1, true);

		// The count covers both contracts, even though only one is returned.
		assertEquals(List.of(2L, 1), List.of(pagina.getCountResults(), pagina.getResults().size()));
		var vista = pagina.getResults().get(0);
		assertEquals(List.of(primero.getBaseDTO().getId().getSecuencialContrato(), CONTRATO_ACTIVO), List.of(vista.getId().getSecuencialContrato(), vista.getEstadoContrato()));
		assertEquals(cliente.getPersonaDTO().getNombreCompleto(), vista.getNombreCliente());
		// The due date shown in the view is the end of the first contract's payments, March 31 of
		// ANIO.
		assertEquals(fecha(ANIO, 3, 31).getTime(), vista.getFechaVencimiento().getTime());
		// Asking from index 1 with size 1 returns the created-only contract.
		var siguiente = GESTOR.<VistaBusquedaContratoDTO>obtenerContratosPaginados(filtro, 1, 1, true).getResults();
		assertEquals(List.of(segundo.getBaseDTO().getId().getSecuencialContrato()), lista(siguiente, v -> v.getId().getSecuencialContrato()));
		// A null filter is rejected.
		assertThrows(SIMException.class, () -> GESTOR.obtenerContratosPaginados(null, 0, 1, true));
	}

	@Test
	void tablaPorPeriodoConPrimerMesProrrateado() {
		// Monthly 300 starting January 20. The first row is prorated on a 30-day month: 12 days ×
		// 300 / 30 = 120.
		var prepago = sub("M1", 300, fecha(2030, 1, 20), fecha(2030, 3, 31), fecha(2030, 1, 1), "PRE");
		// Same plan paid in arrears: each row moves to the first of the following month.
		var vencido = sub("M1", 300, fecha(2030, 1, 20), fecha(2030, 3, 31), fecha(2030, 1, 1), "VEN");
		// Annual payments keep the day and month of the application date, February 15. 2030's
		// February 15 is before the March 1 start, so the first row falls in 2031.
		var anual = sub("A1", 900, fecha(2030, 3, 1), fecha(2032, 12, 31), fecha(2000, 2, 15), "PRE");
		// Every 15 days from January 1: the first row is January 16 and the next is February 15.
		var diario = sub("D15", 5, fecha(2030, 1, 1), fecha(2030, 2, 14), fecha(2030, 1, 1), "PRE");
		// A single payment falls on the application date.
		var unaVez = sub("U1", 70, fecha(2030, 1, 1), fecha(2030, 12, 31), fecha(2030, 6, 10), "PRE");
		// The application date of January 31 gives month-end dates for February and April.
		var finDeMes = sub("M1", 10, fecha(2030, 1, 1), fecha(2030, 4, 30), fecha(2030, 1, 31), "PRE");
		var tabla = ContratoUtil.verTabla(bien(pago(prepago), pago(vencido), pago(anual), pago(diario), pago(unaVez), pago(finDeMes)));

		assertEquals(List.of(fecha(2030, 1, 20), fecha(2030, 2, 1), fecha(2030, 3, 1)), fechas(tabla, prepago));
		assertEquals(List.of(120.0, 300.0, 300.0), valores(de(tabla, prepago)));
		assertEquals(List.of(fecha(2030, 2, 1), fecha(2030, 3, 1), fecha(2030, 4, 1)), fechas(tabla, vencido));
		assertEquals(List.of(fecha(2031, 2, 15), fecha(2032, 2, 15)), fechas(tabla, anual));
		// Un pago diario por mes como maximo
		assertEquals(List.of(fecha(2030, 1, 16), fecha(2030, 2, 15)), fechas(tabla, diario));
		assertEquals(List.of(fecha(2030, 6, 10)), fechas(tabla, unaVez));
		// El dia 31 cae en el ultimo dia de los meses cortos, sin saltar ninguno
		assertEquals(List.of(fecha(2030, 1, 31), fecha(2030, 2, 28), fecha(2030, 3, 31), fecha(2030, 4, 30)), fechas(tabla, finDeMes));

		// verTabla rejects a good with no payments and a null good.
		assertThrows(SIMException.class, () -> ContratoUtil.verTabla(bien()));
		assertThrows(SIMException.class, () -> ContratoUtil.verTabla(null));
	}

	@Test
	void tablaConDescuentos() {
		// A fixed discount of 15 whose start is moved to February 1, so January stays at 100.
		var fijo = sub("M1", 100, fecha(2030, 1, 1), fecha(2030, 3, 31), fecha(2030, 1, 1), "PRE");
		// For 115 with a 15 percent discount, the test expects a total of 100 and a discount of
		// 15. That is 115 / 1.15, not 115 × 0.85, which would give 97.75.
		var porcentaje = sub("M1", 115, fecha(2030, 1, 1), fecha(2030, 2, 28), fecha(2030, 1, 1), "PRE");
		ConfiguracionBienContratoVO pagoFijo = pago(fijo), pagoPorcentaje = pago(porcentaje);
		var bien = bien(pagoFijo, pagoPorcentaje);
		descuento(bien, pagoFijo, TIPO_VALOR_VALOR_FIJO, 15).setFechaDesde(fecha(2030, 2, 1));
		descuento(bien, pagoPorcentaje, TIPO_VALOR_PORCENTAJE_FIJO, 15);
		var tabla = ContratoUtil.verTabla(bien);

		// El descuento solo cae en su rango de fechas
		assertEquals(List.of(100.0, 85.0, 85.0), valores(de(tabla, fijo)));
		assertEquals(List.of(0.0, 15.0, 15.0), lista(de(tabla, fijo), DetallePagoBienContratoDTO::getValorDescuento));
		var fila = de(tabla, porcentaje).get(0);
		assertEquals(List.of(115.0, 100.0, 15.0, 15.0), List.of(fila.getValor(), fila.getTotalPago(), fila.getValorDescuento(), fila.getPorcentajeDescuento()));
		assertEquals(ESTADO_PEN_FACT, fila.getEstado());
	}

	@Test
	void tablaDeMedidoresPorCalcular() {
		// Electricity from March 1 to April 28, paid in arrears, gives rows on April 1 and May 1.
		var luz = medidor(TIPO_CONCEPTO_ELECTRICIDAD, 7, 3);
		// Water from January 1 to February 28 gives rows on February 1 and March 1. The later
		// water sub gives April 1 and May 1.
		ConfiguracionBienContratoDTO agua = medidor(TIPO_CONCEPTO_AGUA, 50, 1), aguaLuego = medidor(TIPO_CONCEPTO_AGUA, 80, 3);
		var pagoAgua = pago(agua, aguaLuego);
		var bien = bien(pago(luz), pagoAgua);
		// The discount takes the first water sub's dates, January 1 to February 28. Only the
		// February 1 row falls inside, so only that row carries 5.
		descuento(bien, pagoAgua, TIPO_VALOR_VALOR_FIJO, 5);
		var tabla = new ArrayList<>(ContratoUtil.verTabla(bien));

		// Ordenadas por fecha de pago; la lectura inicial solo en el primer pago de cada concepto
		assertEquals(Arrays.asList(agua, agua, luz, aguaLuego, luz, aguaLuego), lista(tabla, DetallePagoBienContratoDTO::getConfiguracionBienContratoDTO));
		// The later water sub's reading of 80 is never used, because water already had its first
		// row with 50.
		assertEquals(Arrays.asList(50.0, null, 7.0, null, null, null), lista(tabla, DetallePagoBienContratoDTO::getValorInicial));
		// Por calcular: valor cero y solo el valor del descuento
		assertEquals(List.of(5.0, 0.0, 0.0, 0.0, 0.0, 0.0), lista(tabla, DetallePagoBienContratoDTO::getValorDescuento));
		assertTrue(tabla.stream().allMatch(f -> f.getValor() == 0 && f.getTotalPago() == 0 && ESTADO_PEN_CALC.equals(f.getEstado())));
	}

	// ---------- lectura ----------

	private static Date fecha(int anio, int mes, int dia) {
		// Calendar months start at 0, so the month is shifted. The date is midnight in the default
		// time zone.
		return new GregorianCalendar(anio, mes - 1, dia).getTime();
	}

	private static <T, R> List<R> lista(Collection<T> elementos, Function<T, R> campo) {
		return elementos.stream().map(campo).collect(Collectors.toList());
	}

	private static List<Double> valores(Collection<DetallePagoBienContratoDTO> filas) {
		// Reads the total after discount, not the gross value.
		return lista(filas, DetallePagoBienContratoDTO::getTotalPago);
	}

	private static List<DetallePagoBienContratoDTO> de(Collection<DetallePagoBienContratoDTO> tabla, ConfiguracionBienContratoDTO sub) {
		// Matches by reference, so it only works on tables built in memory from the same
		// configuration instances.
		return tabla.stream().filter(f -> f.getConfiguracionBienContratoDTO() == sub).collect(Collectors.toList());
	}

	private static List<Date> fechas(Collection<DetallePagoBienContratoDTO> tabla, ConfiguracionBienContratoDTO sub) {
		return lista(de(tabla, sub), DetallePagoBienContratoDTO::getFechaPago);
	}

	private static Long sec(BienContratoVO bien) {
		return bien.getBaseDTO().getId().getSecuencialBienContrato();
	}

	private static Long sec(ConfiguracionBienContratoDTO configuracion) {
		return configuracion.getId().getSecuencialConfiguracionBien();
	}

	private static <T> T leer(Class<T> clase, Serializable id) {
		// Loads inside a transaction from the current session. Hibernate returns null when no row
		// has that id.
		return enTransaccion(() -> bean("sessionFactory", SessionFactory.class).getCurrentSession().get(clase, id));
	}

	private static String estado(Object entidad) {
		try {
			// Reads the entity's id reflectively and reloads the stored copy, so the entity must
			// expose both an id and an estado property.
			return (String) PropertyUtils.getProperty(leer(entidad.getClass(), (Serializable) PropertyUtils.getProperty(entidad, "id")), "estado");
		} catch (ReflectiveOperationException e) {
			// Reflection failures become unchecked exceptions, so tests fail without declaring
			// checked exceptions.
			throw new IllegalStateException(e);
		}
	}

	private static List<String> estados(List<?> entidades) {
		return lista(entidades, ContratoGestorTest::estado);
	}

	/** Pagos guardados del bien del contrato o de la configuracion, por fecha de pago. */
	private static List<DetallePagoBienContratoDTO> filas(Long bienContrato, Long configuracion) {
		DetallePagoBienContratoDTO plantilla = new DetallePagoBienContratoDTO();
		plantilla.setSecuencialBienContrato(bienContrato);
		plantilla.setSecuencialConfiguracionBien(configuracion);
		// Rows on the same date are ordered by configuration sequential, which keeps row lists
		// comparable.
		plantilla.setOrderByField(OrderBy.orderAsc("fechaPago", "secuencialConfiguracionBien"));
		return new ArrayList<>(dataGestor().findObjects(plantilla));
	}

	private static List<Long> definiciones(Long contrato) {
		DefinicionArchivoDetalleDTO plantilla = new DefinicionArchivoDetalleDTO();
		plantilla.setSecuencialContrato(contrato);
		return lista(dataGestor().findObjects(plantilla), DefinicionArchivoDetalleDTO::getSecuencialDefinicionArchivo);
	}

	private static ClienteContratoDTO vinculo(Long contrato) {
		ClienteContratoDTO plantilla = new ClienteContratoDTO();
		plantilla.setSecuencialContrato(contrato);
		plantilla.setEstado(ESTADO_ACT);
		// Only the active link of the contract is looked for.
		return dataGestor().findUnique(plantilla);
	}

	private static List<String> estadosGrupo(GrupoFacturaVO grupo) {
		GrupoFacturaDetalleDTO plantilla = new GrupoFacturaDetalleDTO();
		plantilla.getId().setSecuenciaGrupoFactura(grupo.getBaseDTO().getId().getSecuencialGrupoFactura());
		plantilla.setOrderByField(OrderBy.orderAsc("id.secuenciaConfiguracionBien"));
		// The group header's state comes first, followed by each detail row.
		List<Object> filas = new ArrayList<>(List.of(grupo.getBaseDTO()));
		filas.addAll(dataGestor().findObjects(plantilla));
		return estados(filas);
	}

	// ---------- datos de prueba ----------

	private static ClienteInmobiliarioDTO cliente(Long configuracionFactura) {
		PersonaVO persona = new PersonaVO();
		persona.setBaseDTO(new PersonaDTO());
		// The counter is incremented before use. The first client gets "20990" followed by 10001,
		// which is "2099010001".
		persona.getBaseDTO().setNumeroDocumento("20990" + (10000 + ++documentos));
		persona.getBaseDTO().setNombreCompleto("CLIENTE CONTRATO " + documentos);
		persona.getBaseDTO().setUserId(USUARIO);
		ClienteInmobiliarioVO vo = new ClienteInmobiliarioVO();
		vo.setBaseDTO(new ClienteInmobiliarioDTO());
		vo.getBaseDTO().getId().setCodigoCompania(CIA);
		vo.getBaseDTO().setConfiguracionFactura(configuracionFactura);
		vo.setPersonaVO(persona);
		vo.setNotificacionPendiente(new String[] {"false"});
		return bean("clienteGestor", IClienteGestor.class).crearPersonaCorporativoInmobiliario(vo);
	}

	/** Da al cliente un grupo de factura con los pagos dados, por la actualizacion del cliente. */
	private static GrupoFacturaVO agrupar(ClienteInmobiliarioDTO cliente, ConfiguracionBienContratoVO... pagos) {
		GrupoFacturaVO grupo = new GrupoFacturaVO();
		grupo.setBaseDTO(new GrupoFacturaDTO());
		grupo.getBaseDTO().setDescripcion("LOCALES");
		grupo.setGrupoFacturaDetalleCol(new ArrayList<>());
		for (var pago : pagos) {
			GrupoFacturaDetalleVO detalle = new GrupoFacturaDetalleVO();
			detalle.setConfiguracionBienContratoVO(pago);
			grupo.getGrupoFacturaDetalleCol().add(detalle);
		}
		ClienteInmobiliarioVO vo = new ClienteInmobiliarioVO();
		// Changes the user on the caller's DTO. The same object is passed as both current and
		// previous client.
		cliente.setUserId(USUARIO);
		vo.setBaseDTO(cliente);
		vo.setBaseDTOAnterior(cliente);
		vo.setGrupoFacturasConfiguradas(List.of(grupo));
		bean("clienteGestor", IClienteGestor.class).actualizarClienteInmobiliario(vo);
		return grupo;
	}

	private static DefinicionArchivoDTO archivo() {
		DefinicionArchivoDTO definicion = new DefinicionArchivoDTO();
		definicion.setNombre("CONTRATO.PDF");
		definicion.setArchivoDTO(new ArchivoDTO());
		return definicion;
	}

	/** Configuracion de arriendo a valor fijo; con lista y pago, hija de ese pago agregada a la lista. */
	private static ConfiguracionBienContratoDTO conf(Long tipoMovimiento, double valor, Collection<ConfiguracionBienContratoVO> lista, ConfiguracionBienContratoVO pago) {
		ConfiguracionBienContratoDTO conf = new ConfiguracionBienContratoDTO();
		conf.setTipoMovimiento(tipoMovimiento);
		conf.setCodigoConceptoConcesion(arriendo.getId().getCodigoConceptoConcesion());
		conf.setConceptoConcesionDTO(arriendo);
		conf.setCodigoValorTipo(TIPO_VALOR_VALOR_FIJO);
		conf.setValorTipoDTO(valorTipo(TIPO_VALOR_VALOR_FIJO));
		conf.setValor(valor);
		conf.setEstado(ESTADO_ACT);
		// With a list, pago must not be null: the new configuration becomes its child and is added
		// to that list wrapped in a VO.
		if (lista != null) {
			conf.setConfiguracionPadreDTO(pago.getBaseDTO());
			ConfiguracionBienContratoVO vo = new ConfiguracionBienContratoVO();
			vo.setBaseDTO(conf);
			lista.add(vo);
		}
		return conf;
	}

	private static ConfiguracionBienContratoDTO sub(String periodo, double valor, Date desde, Date hasta, Date aplicacion, String formaPago) {
		ConfiguracionBienContratoDTO sub = conf(TIPO_MOV_PAGO, valor, null, null);
		// The period string, such as "M1", "A1", "D15" or "U1", goes in the catalog value that the
		// table builder reads.
		sub.setCodigoPeriodo(mensual);
		sub.setPeriodoCatalogoDTO(new CatalogoValorDTO());
		sub.getPeriodoCatalogoDTO().setValor(periodo);
		sub.setFechaDesde(desde);
		sub.setFechaHasta(hasta);
		sub.setFechaAplicacion(aplicacion);
		sub.setFormaPago(formaPago);
		return sub;
	}

	/** Pago mensual prepagado del primer trimestre del proximo anio. */
	private static ConfiguracionBienContratoDTO trimestre(double valor) {
		return sub("M1", valor, fecha(ANIO, 1, 1), fecha(ANIO, 3, 31), fecha(ANIO, 1, 1), "PRE");
	}

	private static ConfiguracionBienContratoDTO medidor(Long concepto, double lectura, int mes) {
		// Starts on the given month and ends on day 28 of the next month, paid in arrears. Its
		// value is zero because it is calculated from readings.
		ConfiguracionBienContratoDTO sub = sub("M1", 0, fecha(2030, mes, 1), fecha(2030, mes + 1, 28), fecha(2030, mes, 1), "VEN");
		sub.setCodigoValorTipo(TIPO_VALOR_MEDIDOR);
		sub.setValorTipoDTO(valorTipo(TIPO_VALOR_MEDIDOR));
		sub.setCodigoConceptoConcesion(concepto);
		sub.setLecturaInicial(lectura);
		return sub;
	}

	private static ConfiguracionBienContratoVO pago(ConfiguracionBienContratoDTO... subs) {
		ConfiguracionBienContratoVO vo = new ConfiguracionBienContratoVO();
		vo.setBaseDTO(conf(TIPO_MOV_PAGO, 0, null, null));
		// Mutable lists, because the tests add subconfigurations, adjustments and discounts
		// afterwards.
		vo.getBaseDTO().setSubConfBienContratoCol(new ArrayList<>(List.of(subs)));
		vo.setConfiguracionAjusteCol(new ArrayList<>());
		vo.setConfiguracionDescuentoCol(new ArrayList<>());
		return vo;
	}

	private static List<ConfiguracionBienContratoDTO> subs(ConfiguracionBienContratoVO pago, ConfiguracionBienContratoDTO... otras) {
		// Copy of the payment's subconfigurations, followed by any extra configurations, for bulk
		// state checks.
		List<ConfiguracionBienContratoDTO> todas = new ArrayList<>(pago.getBaseDTO().getSubConfBienContratoCol());
		todas.addAll(List.of(otras));
		return todas;
	}

	/** Descuento del pago en las fechas de su primera subconfiguracion. */
	private static ConfiguracionBienContratoDTO descuento(BienContratoVO bien, ConfiguracionBienContratoVO pago, Long tipoValor, double valor) {
		// Has no movement type. It is added to the payment's discount list, and that whole list is
		// then copied into the good's selected discounts.
		ConfiguracionBienContratoDTO descuento = conf(null, valor, pago.getConfiguracionDescuentoCol(), pago);
		bien.getConfiguracionDescuentosSelVO().addAll(pago.getConfiguracionDescuentoCol());
		descuento.setCodigoValorTipo(tipoValor);
		// The dates come from the payment's first subconfiguration. Callers may narrow them
		// afterwards.
		descuento.setFechaDesde(subs(pago).get(0).getFechaDesde());
		descuento.setFechaHasta(subs(pago).get(0).getFechaHasta());
		return descuento;
	}

	private static BienContratoVO garantia(BienContratoVO bien) {
		bien.setGarantiaBienContratoActualDTO(new GarantiaBienContratoDTO());
		bien.getGarantiaBienContratoActualDTO().setNumeroRecibo("rc-20");
		bien.getGarantiaBienContratoActualDTO().setFechaRecibo(new Date());
		bien.getGarantiaBienContratoActualDTO().setValor(500.0);
		return bien;
	}

	private static BienContratoVO bien(ConfiguracionBienContratoVO... pagos) {
		BienContratoVO vo = new BienContratoVO();
		vo.setBaseDTO(new BienContratoDTO());
		vo.getBaseDTO().setBienDTO(new BienDTO());
		vo.getBaseDTO().getBienDTO().getId().setCodigoCompania(CIA);
		vo.getBaseDTO().getBienDTO().setNombre("LOCAL");
		if (pagos.length > 0) {
			// The physical good is stored only when payments are given, so bien() stays unsaved
			// and is used for rejected cases.
			dataGestor().create(vo.getBaseDTO().getBienDTO());
		}
		vo.setConfiguracionPagosSelVO(new ArrayList<>(List.of(pagos)));
		vo.setConfiguracionDescuentosSelVO(new ArrayList<>());
		return vo;
	}

	private static ContratoVO contrato(ClienteInmobiliarioDTO cliente, BienContratoVO... bienes) {
		ContratoVO vo = new ContratoVO();
		vo.setBaseDTO(new ContratoDTO());
		vo.getBaseDTO().getId().setCodigoCompania(CIA);
		vo.getBaseDTO().setEstadoContrato(CONTRATO_NUEVO);
		vo.getBaseDTO().setEstado(ESTADO_ACT);
		vo.getBaseDTO().setUserId(USUARIO);
		vo.setClienteInmobiliarioDTO(cliente);
		vo.setBienContratoVOCol(new ArrayList<>(List.of(bienes)));
		return vo;
	}

	private static ContratoVO activo(ClienteInmobiliarioDTO cliente, BienContratoVO... bienes) {
		ContratoVO contrato = contrato(cliente, bienes);
		GESTOR.crearNuevoContrato(contrato);
		recargar(contrato);
		// The stored DTOs placed by recargar are what activation works on.
		GESTOR.activarContrato(contrato);
		return contrato;
	}

	/** Pone en cada bien del contrato su fila guardada, como la lee quien llama. */
	private static void recargar(ContratoVO contrato) {
		for (var bien : contrato.getBienContratoVOCol()) {
			BienContratoDTO plantilla = new BienContratoDTO();
			plantilla.setSecuencialContrato(contrato.getBaseDTO().getId().getSecuencialContrato());
			plantilla.setSecuencialBien(bien.getBaseDTO().getBienDTO().getId().getSecuencialBien());
			plantilla.setBienDTO(new BienDTO());
			// Replaces the VO's DTO, so other references to the earlier DTO do not see the stored
			// values.
			bien.setBaseDTO(dataGestor().findUnique(plantilla));
		}
	}
}
