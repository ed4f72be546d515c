/*
 * Tests the project and property (bien) gestors and the audit gestor that builds their XML
 * modification logs, all with company CIA. A one-time setup creates catalog values,
 * characteristics and cities, and keeps their codes in static fields shared by every test and
 * helper. Each test builds current and previous DTOs in a VO; the gestors compare the two to
 * decide what to save and whether to write a log. The results are read back inside enTransaccion:
 * phases, linked files, characteristics, levels and log XML. Characteristic maps use keys "c<id>"
 * for a header and "c<header>_d<detail>" for a detail under it.
 */
package ec.com.smx.sim.gestor.proyecto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ec.com.kruger.utilitario.dao.commons.dto.OrderBy;
import ec.com.smx.corpv2.dto.DivisionGeoPoliticaDTO;
import ec.com.smx.frameworkv2.auditoria.dto.LogAuditoriaContenidoDTO;
import ec.com.smx.frameworkv2.auditoria.dto.LogAuditoriaDTO;
import ec.com.smx.sim.SimTestBase;
import ec.com.smx.sim.common.util.CaracteristicasBien;
import ec.com.smx.sim.common.util.InmobiliariaConstantes;
import ec.com.smx.sim.exception.SIMException;
import ec.com.smx.sim.gestor.administracion.IAuditoriaInmobiliarioGestor;
import ec.com.smx.sim.mdl.dto.ArchivoDTO;
import ec.com.smx.sim.mdl.dto.BienDTO;
import ec.com.smx.sim.mdl.dto.CaracteristicaBienDTO;
import ec.com.smx.sim.mdl.dto.CatalogoValorDTO;
import ec.com.smx.sim.mdl.dto.DefinicionArchivoDTO;
import ec.com.smx.sim.mdl.dto.DefinicionArchivoDetalleDTO;
import ec.com.smx.sim.mdl.dto.InformacionBienDTO;
import ec.com.smx.sim.mdl.dto.InformacionBienDetalleDTO;
import ec.com.smx.sim.mdl.dto.InformacionNivelBienDTO;
import ec.com.smx.sim.mdl.dto.ProyectoDTO;
import ec.com.smx.sim.mdl.vo.BienVO;
import ec.com.smx.sim.mdl.vo.ProyectoVO;

/**
 * Proyectos, bienes y sus logs de auditoria, por los gestores del contexto.
 */
class ProyectoGestorTest extends SimTestBase {

	/**
	 * Every fixture DTO carries this company, and every read-back query filters on it.
	 */
	private static final Integer CIA = 40;
	private static final String USR = "PROYECTO";
	/**
	 * Used as the active state for projects, bienes, levels and file definitions.
	 */
	private static final String ACT = InmobiliariaConstantes.ESTADO_ACT;

	private final IProyectoGestor gestor = bean("proyectoGestor", IProyectoGestor.class);
	private final IAuditoriaInmobiliarioGestor auditoria = bean("auditoriaInmobiliarioGestor", IAuditoriaInmobiliarioGestor.class);

	private static Long venta, arriendo, propia, terceros, seccion;
	private static Long area, parqueadero, numero, cubierto, amoblado, bodega, vista;

	@BeforeAll
	static void catalogos() {
		enTransaccion(() -> {
			// seccion must be created first, because caracteristica() assigns it as the section of
			// every characteristic that follows.
			seccion = catalogo(4000001L, 90L, "GENERAL");
			venta = catalogo(4000002L, InmobiliariaConstantes.OPERACION_BIEN, "VENTA");
			arriendo = catalogo(4000003L, InmobiliariaConstantes.OPERACION_BIEN, "ARRIENDO");
			propia = catalogo(4000004L, InmobiliariaConstantes.PROPIEDAD_BIEN, "PROPIA");
			terceros = catalogo(4000005L, InmobiliariaConstantes.PROPIEDAD_BIEN, "TERCEROS");
			area = caracteristica("Area");
			parqueadero = caracteristica("Parqueadero");
			numero = caracteristica("Numero");
			cubierto = caracteristica("Cubierto");
			amoblado = caracteristica("Amoblado");
			bodega = caracteristica("Bodega");
			vista = caracteristica("Vista");
			// City codes used by obtenerCiudad and by the project audit, which resolves a city
			// name from its code.
			ciudad("P40UIO", "QUITO");
			ciudad("P40GYE", "GUAYAQUIL");
			// The block returns null only because enTransaccion is given a value-returning lambda.
			return null;
		});
	}

	@Test
	void crearNuevoProyectoConFasesImagenesYArchivos() {
		ProyectoVO vo = proyectoVO(proyecto("Torre 40", null), null);
		// Two phases with orders 1 and 2, one image and two files.
		Long secuencial = gestor.crearNuevoProyecto(vo, List.of(proyecto("Fase 1", 1), proyecto("Fase 2", 2)),
				List.of(archivo("render.jpg")), List.of(archivo("memoria.pdf"), archivo("permiso.pdf")));

		// The returned id is the one written back into the VO's DTO.
		assertEquals(vo.getBaseDTO().getId().getSecuencialProyecto(), secuencial);
		assertEquals(List.of("Fase 1:ACT", "Fase 2:ACT"), fases(secuencial));
		// Images and files are both stored as linked definitions; the helper sorts them by name,
		// so the image comes last.
		assertEquals(List.of("memoria.pdf", "permiso.pdf", "render.jpg"), archivosEnlazados(secuencial, null));
		// Calling create again with the same VO, whose DTO now has an id, and null lists is
		// refused.
		assertThrows(SIMException.class, () -> gestor.crearNuevoProyecto(vo, null, null, null));
	}

	@Test
	void actualizarProyectoCambiaFasesArchivosYRegistraElLogSoloSiHayCambios() {
		ProyectoDTO fase1 = proyecto("Fase 1", 1), fase2 = proyecto("Fase 2", 2), fase3 = proyecto("Fase 3", 3);
		DefinicionArchivoDTO imagen = archivo("render.jpg"), memoria = archivo("memoria.pdf"), permiso = archivo("permiso.pdf");
		ProyectoDTO anterior = proyecto("Torre", null);
		Long secuencial = gestor.crearNuevoProyecto(proyectoVO(anterior, null), List.of(fase1, fase2, fase3), List.of(imagen),
				List.of(memoria, permiso));

		ProyectoDTO actual = proyecto("Torre Norte", null);
		// Sharing the stored id makes this an update of the existing project, and anterior is the
		// previous state the log compares against.
		actual.setId(anterior.getId());
		ProyectoDTO fase2b = proyecto("Fase 2B", 5);
		// Taking phase 2's id and parent turns this into an update that renames phase 2 and moves
		// it to order 5.
		fase2b.setId(fase2.getId());
		fase2b.setSecuencialProyectoPadre(secuencial);
		ProyectoVO vo = proyectoVO(actual, anterior);
		// Judging by the assertions below, the arguments are: phases to deactivate (fase1), phases
		// to update, new phases, new images, images to delete, files to keep or add (acta plus the
		// stored memoria), and files to delete.
		gestor.actualizarProyecto(vo, List.of(fase1), List.of(proyectoVO(fase2b, fase2)), List.of(proyecto("Fase 4", 4)),
				List.of(archivo("patio.jpg")), List.of(imagen), List.of(archivo("acta.pdf"), memoria), List.of(permiso));

		// Phases are listed by orden (1, 3, 4, 5), so the deactivated phase 1 is still returned,
		// now INA, and the renamed phase comes last.
		assertEquals(List.of("Fase 1:INA", "Fase 3:ACT", "Fase 4:ACT", "Fase 2B:ACT"), fases(secuencial));
		// memoria.pdf was passed again with the new files but is listed only once.
		assertEquals(List.of("acta.pdf", "memoria.pdf", "patio.jpg"), archivosEnlazados(secuencial, null));
		// Deleting a file or image removes its archive row as well as the link.
		assertTrue(archivoBorrado(permiso) && archivoBorrado(imagen));
		List<String> logs = logs(InmobiliariaConstantes.TIPO_LOG_PROYECTO_MODIFICACION, secuencial);
		// All the changes of one update go into a single log.
		assertEquals(1, logs.size());
		// The "Fase " label has a trailing space, as the audit writes it.
		contiene(logs.get(0), cambio("Nombre del proyecto", "Torre", "Torre Norte"), detalle("Fase ", "Fase 4"), detalle("Archivo", "permiso.pdf"));

		// Sin cambios no hay log nuevo; sin usuario se rechaza
		gestor.actualizarProyecto(proyectoVO(actual, actual), null, null, null, null, null, null, null);
		assertEquals(1, logs(InmobiliariaConstantes.TIPO_LOG_PROYECTO_MODIFICACION, secuencial).size());
		// Without a user on the current DTO the update is refused.
		actual.setUserId(null);
		assertThrows(SIMException.class, () -> gestor.actualizarProyecto(proyectoVO(actual, anterior), null, null, null, null, null, null, null));
	}

	@Test
	void crearBienGuardaCaracteristicasNivelesYArchivos() {
		BienVO vo = crearBien("Casa 40");
		Long secuencial = vo.getBaseDTO().getId().getSecuencialBien();

		BienDTO leido = gestor.obtenerBienCaracteristicas(secuencial);
		// Vista was saved as false, so neither it nor its Numero detail is stored; true values
		// come back as "true". Map equality ignores the TreeMap's order.
		assertEquals(Map.of("Amoblado", "NO", "Area", "120", "Bodega", "true", "Bodega/Numero", "7", "Parqueadero", "true",
				"Parqueadero/Cubierto", "true", "Parqueadero/Numero", "2"), caracteristicas(leido));
		// The level with a null name is not saved, and the total follows the levels.
		assertEquals(List.of("PB", "P1", "TOTAL"), niveles(leido));
		assertEquals(List.of("escritura.pdf", "fachada.jpg", "planos.pdf"), archivosEnlazados(null, secuencial));

		// Una clave que no se lee como numero anula todo el bien
		BienVO rechazado = bienVO(bienDTO("Casa rechazada 40"), null);
		// "cX" does not parse as a characteristic id after the "c" prefix.
		rechazado.setInfoBien(mapa("cX", "1"));
		assertThrows(SIMException.class, () -> gestor.crearBien(rechazado));
		BienDTO plantilla = bienDTO("Casa rechazada 40");
		// No bien with that name exists, so the failure undid the bien insert as well, not just
		// the characteristics.
		assertTrue(enTransaccion(() -> dataGestor().findObjects(plantilla)).isEmpty());
		// A null id is refused rather than returning null.
		assertThrows(SIMException.class, () -> gestor.obtenerBienCaracteristicas(null));
	}

	@Test
	void actualizarBienAplicaElMapaLosNivelesYArchivosYRegistraElLog() {
		BienVO creado = crearBien("Casa 41");
		Long secuencial = creado.getBaseDTO().getId().getSecuencialBien();
		BienDTO leido = gestor.obtenerBienCaracteristicas(secuencial);
		List<InformacionNivelBienDTO> niveles = new ArrayList<>(leido.getInfoNivelBienCol());
		// Renaming the first saved level makes it an update rather than a new level.
		niveles.get(0).setNivel("PB1");

		BienDTO actual = bienDTO("Casa 41B");
		actual.setId(creado.getBaseDTO().getId());
		BienVO vo = bienVO(actual, creado.getBaseDTO());
		// The saved header rows are passed so the gestor can tell updates from inserts.
		vo.setListInformacionBienDTOs(new ArrayList<>(leido.getInfoBienCol()));
		// Relative to the saved map: Area changes to 150, Parqueadero Numero to 3, Cubierto
		// becomes null, Amoblado changes from NO to true, Bodega turns false (removing it and its
		// Numero), and Vista is added with Numero 5.
		vo.setInfoBien(mapa(c(area), "150", c(parqueadero), true, d(parqueadero, numero), "3", d(parqueadero, cubierto), null,
				c(amoblado), true, c(bodega), false, c(vista), "SI", d(vista, numero), "5"));
		// PB1 is updated, P2 is new with order 3, and P1 is removed.
		vo.setNiveles(List.of(niveles.get(0), nivel("P2", 3)));
		vo.setNivelesEliminados(List.of(niveles.get(1)));
		List<DefinicionArchivoDTO> archivos = new ArrayList<>(creado.getListaArchivos());
		// Only planos.pdf of the saved files is kept; escritura.pdf is passed as deleted, the
		// stored fachada image is deleted through the third argument, and patio.jpg is added.
		vo.setListaArchivos(List.of(archivos.get(1)));
		vo.setListaImagenes(List.of(archivo("patio.jpg")));
		gestor.actualizarBien(vo, List.of(archivos.get(0)), new ArrayList<>(creado.getListaImagenes()));

		leido = gestor.obtenerBienCaracteristicas(secuencial);
		// Bodega and Parqueadero/Cubierto are gone and Vista appears, as the map above requires.
		assertEquals(Map.of("Amoblado", "true", "Area", "150", "Parqueadero", "true", "Parqueadero/Numero", "3", "Vista", "SI",
				"Vista/Numero", "5"), caracteristicas(leido));
		assertEquals(List.of("PB1", "P2", "TOTAL"), niveles(leido));
		// escritura.pdf and fachada.jpg are no longer linked.
		assertEquals(List.of("patio.jpg", "planos.pdf"), archivosEnlazados(null, secuencial));
		assertTrue(archivoBorrado(archivos.get(0)));
		List<String> logs = logs(InmobiliariaConstantes.TIPO_LOG_BIEN_MODIFICACION, secuencial);
		assertEquals(1, logs.size());
		// Cabecera Boolean y detalle actualizados: el valor anterior es el guardado
		contiene(logs.get(0), cambio("Nombre del bien", "Casa 41", "Casa 41B"), cambio("Amoblado", "NO", "true"), cambio("Area", "120", "150"),
				"<nombreDetalle>Parqueadero</nombreDetalle><caracteristica>" + cambio("Numero", "2", "3"), detalle("Numero Vista", "5"),
				detalle("Numero Bodega", "7"), detalle("Cubierto Parqueadero", " "));

		// Sin cambios no hay log nuevo; sin bien se rechaza
		gestor.actualizarBien(bienVO(actual, actual), null, null);
		assertEquals(1, logs(InmobiliariaConstantes.TIPO_LOG_BIEN_MODIFICACION, secuencial).size());
		// Niveles guardados con un primer total nuevo; luego un nivel nuevo con el total guardado editado
		List<InformacionNivelBienDTO> guardados = new ArrayList<>(gestor.obtenerBienCaracteristicas(secuencial).getInfoNivelBienCol());
		BienVO totales = bienVO(actual, creado.getBaseDTO());
		// First pass: the saved first level is unchanged and a new total "TOTAL 2" is added with
		// order 10.
		totales.setNiveles(List.of(guardados.get(0)));
		totales.setTotalNiveles(List.of(nivel("TOTAL 2", 10)));
		gestor.actualizarBien(totales, null, null);
		// Index 2 is the saved TOTAL level, since levels are returned before totals.
		guardados.get(2).setNivel("TOTAL B");
		totales = bienVO(actual, creado.getBaseDTO());
		// Second pass: a new level P3 with order 4, plus an edit of the saved total.
		totales.setNiveles(List.of(nivel("P3", 4)));
		totales.setTotalNiveles(List.of(guardados.get(2)));
		gestor.actualizarBien(totales, null, null);
		// New levels go before the totals, and totals keep their own order: TOTAL B (9) then TOTAL
		// 2 (10).
		assertEquals(List.of("PB1", "P2", "P3", "TOTAL B", "TOTAL 2"), niveles(gestor.obtenerBienCaracteristicas(secuencial)));
		// Each of the two level passes wrote its own log, which gives three in all.
		assertEquals(3, logs(InmobiliariaConstantes.TIPO_LOG_BIEN_MODIFICACION, secuencial).size());
		// A VO with no bien DTO is refused.
		assertThrows(SIMException.class, () -> gestor.actualizarBien(new BienVO(), null, null));

		// Sin filas guardadas, una cabecera de fecha se guarda con su formato
		BienVO conFecha = bienVO(bienDTO("Casa 41 fecha"), null);
		// The bien is created with no characteristics, so the update below has no saved rows to
		// compare with.
		Long conFechaSecuencial = gestor.crearBien(conFecha);
		conFecha = bienVO(conFecha.getBaseDTO(), conFecha.getBaseDTO());
		// A Date value for a header is stored as text formatted year-month-day
		// hours:minutes:seconds.
		conFecha.setInfoBien(mapa(c(area), fecha(1, 8)));
		gestor.actualizarBien(conFecha, null, null);
		assertEquals(Map.of("Area", "2024-03-01 08:00:00"), caracteristicas(gestor.obtenerBienCaracteristicas(conFechaSecuencial)));
	}

	@Test
	void consultasDeCatalogoCiudadCaracteristicaYBienPadre() {
		// obtenerOperacionBien gives null for a code of the ownership type, while
		// obtenerPropiedadBien throws for a code of the operation type.
		assertEquals("VENTA", gestor.obtenerOperacionBien(venta));
		assertNull(gestor.obtenerOperacionBien(propia));
		assertEquals("PROPIA", gestor.obtenerPropiedadBien(propia));
		assertThrows(SIMException.class, () -> gestor.obtenerPropiedadBien(venta));
		assertEquals("QUITO", gestor.obtenerCiudad("P40UIO"));
		// An unknown city code throws instead of returning null.
		assertThrows(SIMException.class, () -> gestor.obtenerCiudad("P40XXX"));
		assertEquals("Area", gestor.obtenerCaracteristicaBien(area).getEtiqueta());

		// El padre es el bien con esa secuencia, no un hijo suyo
		Long padre = gestor.crearBien(bienVO(bienDTO("Edificio 40"), null));
		BienDTO hijo = bienDTO("Departamento 40");
		hijo.setSecuencialBienPadre(padre);
		gestor.crearBien(bienVO(hijo, null));
		// obtenerBienPadre returns the bien whose id is given, not a child that points to it.
		assertEquals("Edificio 40", gestor.obtenerBienPadre(padre).getNombre());
		// An id with no bien gives null.
		assertNull(gestor.obtenerBienPadre(-1L));
	}

	@Test
	void generarLogAuditoriaBienListaCadaCambioYLevantaLasBanderas() {
		Long norte = gestor.crearBien(bienVO(bienDTO("Edificio Norte 40"), null));
		Long sur = gestor.crearBien(bienVO(bienDTO("Edificio Sur 40"), null));
		BienDTO anterior = bienDTO("Local 1");
		// anterior carries catalog DTOs with names, while actual carries only codes, which the
		// audit resolves to TERCEROS and ARRIENDO.
		anterior.setPropiedadCatalogoDTO(catalogoDTO("PROPIA"));
		anterior.setOperacionCatalogoDTO(catalogoDTO("VENTA"));
		anterior.setSecuencialBienPadre(norte);
		// The "&" checks that the new name is escaped as "&amp;" in both the id element and the
		// change entry.
		BienDTO actual = bienDTO("Local & 2");
		actual.setDescripcion("Esquina");
		actual.setPropiedadBien(terceros);
		actual.setOperacionBien(arriendo);
		actual.setSecuencialBienPadre(sur);
		BienVO vo = bienVO(actual, anterior);
		// The current cost center is null, so the change shows "N/D" as the new value.
		vo.setCentroCostoAnterior("CC1");
		// For inserts and deletes the etiqueta holds a characteristic id as text, which the log
		// resolves to a label; a deleted detail is named by its label and then its header's label
		// ("Numero Parqueadero"). An inserted TRUE value is logged as a blank.
		vo.setColCaractBienNuevas(List.of(caracteristicaBien(parqueadero.toString(), null, null, "TRUE")));
		vo.setColCaractBienBorrar(List.of(caracteristicaBien(numero.toString(), parqueadero.toString(), null, "4")));
		vo.setColCaractBienActualizar(List.of(caracteristicaBien("Area", null, "120", "150")));
		// Las listas completas traen tambien los archivos e imagenes ya guardados
		DefinicionArchivoDTO nuevo = archivo("nuevo.pdf"), nueva = archivo("nueva.jpg");
		vo.setListArchivoNuevos(List.of(nuevo));
		// Only the "nuevos" lists produce insert entries, so viejo.pdf and vieja.jpg do not appear
		// in the log.
		vo.setListaArchivos(List.of(archivo("viejo.pdf"), nuevo));
		vo.setListImagenNuevas(List.of(nueva));
		vo.setListaImagenes(List.of(archivo("vieja.jpg"), nueva));

		String xml = auditoria.generarLogAuditoriaBien(vo);
		// The XML starts with the escaped new name as the id, then the change to the bien's name.
		assertTrue(xml.startsWith("<logAuditoria><id>Local &amp; 2</id><caracteristicas><caracteristica>"
				+ cambio("Nombre del bien", "Local 1", "Local &amp; 2")), xml);
		contiene(xml, cambio("Descripcion del bien", "N/D", "Esquina"), cambio("Centro de costo", "CC1", "N/D"),
				cambio("Propiedad del bien", "PROPIA", "TERCEROS"), cambio("Operacion del bien", "VENTA", "ARRIENDO"),
				cambio("Bien padre del bien", "Edificio Norte 40", "Edificio Sur 40"),
				"<detallesInsertados>" + detalle("Archivo", "nuevo.pdf") + detalle("Imagen", "nueva.jpg") + detalle("Parqueadero", " ") + "</detallesInsertados>",
				"<detallesEliminados>" + detalle("Numero Parqueadero", "4") + "</detallesEliminados>", cambio("Area", "120", "150"));
		// Each of the four flags is raised because the VO has header changes, inserts, deletes and
		// updates.
		assertTrue(vo.getDetalleCaracteristicas() && vo.getDetallesInsertados() && vo.getDetallesEliminados() && vo.getDetallesActualizados());

		BienVO igual = bienVO(anterior, anterior);
		// Even with no differences the sections are written, only empty.
		assertTrue(auditoria.generarLogAuditoriaBien(igual).contains("<caracteristicas></caracteristicas><detallesInsertados></detallesInsertados>"));
		assertFalse(igual.getDetalleCaracteristicas() || igual.getDetallesInsertados() || igual.getDetallesEliminados() || igual.getDetallesActualizados());
		// A property code with no catalog value makes the audit throw.
		actual.setPropiedadBien(-1L);
		assertThrows(SIMException.class, () -> auditoria.generarLogAuditoriaBien(bienVO(actual, anterior)));
	}

	@Test
	void generarLogAuditoriaProyectoListaCadaCambioYLevantaLasBanderas() {
		ProyectoDTO anterior = proyecto("Torre A", null);
		anterior.setDescripcion("Vieja");
		anterior.setFechaInicio(fecha(1, 8));
		anterior.setCodigoDivGeoPol("P40UIO");
		// anterior carries the city name, while actual's division DTO is empty, so GUAYAQUIL must
		// be looked up from its code.
		anterior.setDivisionGeoPolDTO(new DivisionGeoPoliticaDTO());
		anterior.getDivisionGeoPolDTO().setNombreDivGeoPol("QUITO");
		ProyectoDTO actual = proyecto("Torre B", null);
		actual.setDireccion("Av. 1");
		actual.setFechaInicio(fecha(1, 17));
		actual.setCodigoDivGeoPol("P40GYE");
		actual.setDivisionGeoPolDTO(new DivisionGeoPoliticaDTO());
		// The phase update changes orden from 1 to 2 and moves the end-of-construction date
		// forward one day, logged in day/month/year form.
		ProyectoDTO faseAntes = proyecto("Fase Y", 1), fase = proyecto("Fase Y", 2);
		faseAntes.setFechaFinConstruccion(fecha(1, 8));
		fase.setFechaFinConstruccion(fecha(2, 8));
		ProyectoVO vo = proyectoVO(actual, anterior);
		// Two new phases and one new file are logged as inserts, and the image is logged as a
		// delete.
		vo.setListFasesDTOs(List.of(proyecto("Fase N1", 1), proyecto("Fase N2", 2)));
		vo.setListArchivoDTOs(List.of(archivo("a.pdf")));
		vo.setListImageDeleteDTOs(List.of(archivo("i.jpg")));
		vo.setListFasesUpdateDTOs(List.of(proyectoVO(fase, faseAntes)));

		String xml = auditoria.generarLogAuditoriaProyecto(vo);
		contiene(xml, cambio("Nombre del proyecto", "Torre A", "Torre B"), cambio("Descripcion del proyecto", "Vieja", "N/D"),
				cambio("Direccion", "N/D", "Av. 1"), cambio("Ciudad", "QUITO", "GUAYAQUIL"),
				"<detallesInsertados>" + detalle("Fase ", "Fase N1") + detalle("Fase ", "Fase N2") + detalle("Archivo", "a.pdf") + "</detallesInsertados>",
				"<detallesEliminados>" + detalle("Imagen", "i.jpg") + "</detallesEliminados>",
				"<detalle><caracteristica>" + cambio("Orden ", "1", "2"),
				cambio("Fecha fin construccion", "01/03/2024", "02/03/2024"));
		// El mismo dia a otra hora no es un cambio de fecha de inicio
		assertFalse(xml.contains("<nombre>Fecha inicio</nombre>"), xml);
		assertTrue(vo.getDetalleCaracteristicas() && vo.getDetallesInsertados() && vo.getDetallesEliminados() && vo.getDetallesActualizados());

		ProyectoVO igual = proyectoVO(anterior, anterior);
		// Identical states leave all four flags false.
		auditoria.generarLogAuditoriaProyecto(igual);
		assertFalse(igual.getDetalleCaracteristicas() || igual.getDetallesInsertados() || igual.getDetallesEliminados() || igual.getDetallesActualizados());
		// An unknown city code makes the project audit throw.
		actual.setCodigoDivGeoPol("P40XXX");
		assertThrows(SIMException.class, () -> auditoria.generarLogAuditoriaProyecto(proyectoVO(actual, anterior)));
	}

	/** Crea un bien con una imagen, dos archivos, cabeceras y detalles, dos niveles (y uno sin nivel) y un total. */
	private BienVO crearBien(String nombre) {
		BienVO vo = bienVO(bienDTO(nombre), null);
		vo.setListaImagenes(List.of(archivo("fachada.jpg")));
		vo.setListaArchivos(List.of(archivo("escritura.pdf"), archivo("planos.pdf")));
		// Una cabecera falsa no se guarda, ni sus detalles
		vo.setInfoBien(mapa(c(area), "120", c(parqueadero), true, d(parqueadero, numero), "2", d(parqueadero, cubierto), true,
				c(amoblado), "NO", c(bodega), true, d(bodega, numero), "7", c(vista), false, d(vista, numero), "9"));
		// The unnamed level with order 3 is not saved.
		vo.setNiveles(List.of(nivel("PB", 1), nivel("P1", 2), nivel(null, 3)));
		vo.setTotalNiveles(List.of(nivel("TOTAL", 9)));
		Long secuencial = gestor.crearBien(vo);
		assertEquals(vo.getBaseDTO().getId().getSecuencialBien(), secuencial);
		return vo;
	}

	/** Valores de las cabeceras activas y de sus detalles activos ("Cabecera/Detalle"), por etiqueta. */
	private static Map<String, String> caracteristicas(BienDTO bien) {
		// The TreeMap keeps labels sorted, which makes failure messages easier to compare.
		Map<String, String> valores = new TreeMap<>();
		for (InformacionBienDTO cabecera : bien.getInfoBienCol()) {
			String etiqueta = cabecera.getCaracteristicaBienDTO().getEtiqueta();
			valores.put(etiqueta, cabecera.getValor());
			// A detail's label and value are reached through its nested InformacionBienDTO.
			for (InformacionBienDetalleDTO detalle : cabecera.getInformacionBienCol()) {
				valores.put(etiqueta + "/" + detalle.getInformacionBienDTO().getCaracteristicaBienDTO().getEtiqueta(),
						detalle.getInformacionBienDTO().getValor());
			}
		}
		return valores;
	}

	private static List<String> niveles(BienDTO bien) {
		List<String> niveles = new ArrayList<>();
		bien.getInfoNivelBienCol().forEach(nivel -> niveles.add(nivel.getNivel()));
		return niveles;
	}

	/** Fases del proyecto ("nombre:estado"), por orden. */
	private static List<String> fases(Long proyecto) {
		// Filtering by parent and company returns every phase, inactive ones included, ordered by
		// orden.
		ProyectoDTO plantilla = new ProyectoDTO();
		plantilla.getId().setCodigoCompania(CIA);
		plantilla.setSecuencialProyectoPadre(proyecto);
		plantilla.setOrderByField(OrderBy.orderAsc("orden"));
		List<String> fases = new ArrayList<>();
		enTransaccion(() -> dataGestor().findObjects(plantilla)).forEach(fase -> fases.add(fase.getNombre() + ":" + fase.getEstado()));
		return fases;
	}

	/** Nombres de las definiciones enlazadas al proyecto o bien que guardan su archivo (la FK asegura que existe). */
	private static List<String> archivosEnlazados(Long proyecto, Long bien) {
		// Each call passes either a project or a bien and leaves the other null, and only active
		// links are read.
		DefinicionArchivoDetalleDTO enlace = new DefinicionArchivoDetalleDTO();
		enlace.getId().setCodigoCompania(CIA);
		enlace.setSecuencialProyecto(proyecto);
		enlace.setSecuencialBien(bien);
		enlace.setEstado(ACT);
		return enTransaccion(() -> {
			List<String> nombres = new ArrayList<>();
			for (DefinicionArchivoDetalleDTO encontrado : dataGestor().findObjects(enlace)) {
				DefinicionArchivoDTO definicion = new DefinicionArchivoDTO();
				definicion.getId().setSecuencialDefinicionArchivo(encontrado.getSecuencialDefinicionArchivo());
				definicion = dataGestor().findUnique(definicion);
				// The " sin archivo" suffix marks a definition without a stored file; the expected
				// lists never contain it, so every linked definition keeps its file.
				nombres.add(definicion.getNombre() + (definicion.getSecuencialArchivo() == null ? " sin archivo" : ""));
			}
			// A null comparator sorts the names in natural String order.
			nombres.sort(null);
			return nombres;
		});
	}

	/** El archivo ya no existe (ni su definicion, que lo referencia). */
	private static boolean archivoBorrado(DefinicionArchivoDTO definicion) {
		ArchivoDTO archivo = new ArchivoDTO();
		archivo.getId().setSecuencialArchivo(definicion.getSecuencialArchivo());
		// findUnique gives null here once the archive row has been deleted.
		return enTransaccion(() -> dataGestor().findUnique(archivo)) == null;
	}

	/** XML de cada log de auditoria del tipo registrado para el proyecto o bien. */
	private static List<String> logs(Long tipo, Long secuencial) {
		return enTransaccion(() -> {
			LogAuditoriaDTO plantilla = new LogAuditoriaDTO();
			plantilla.getId().setComid(CIA);
			plantilla.setCodigoTipoLog(tipo);
			// Logs are keyed by the secuencial as text, together with the log type.
			plantilla.setIdContenido(secuencial.toString());
			List<String> xmls = new ArrayList<>();
			for (LogAuditoriaDTO log : dataGestor().findObjects(plantilla)) {
				LogAuditoriaContenidoDTO contenido = new LogAuditoriaContenidoDTO();
				contenido.setCodigoLogAuditoria(log.getId().getCodigoLogAuditoria());
				// The XML bytes are decoded with the platform default charset.
				xmls.add(new String(dataGestor().findUnique(contenido).getXmlDatos()));
			}
			return xmls;
		});
	}

	/** Catalogo con codigo fijo, lejos de los de la semilla y de la secuencia. */
	private static Long catalogo(Long codigo, Long tipo, String nombre) {
		CatalogoValorDTO catalogo = catalogoDTO(nombre);
		catalogo.getId().setCodigoValorCatalogo(codigo);
		catalogo.setCodigoTipoCatalogo(tipo);
		dataGestor().create(catalogo);
		// The fixed code is returned because it was set before create.
		return codigo;
	}

	private static CatalogoValorDTO catalogoDTO(String nombre) {
		CatalogoValorDTO catalogo = new CatalogoValorDTO();
		catalogo.setNombre(nombre);
		return catalogo;
	}

	private static Long caracteristica(String etiqueta) {
		CaracteristicaBienDTO caracteristica = new CaracteristicaBienDTO();
		caracteristica.setEtiqueta(etiqueta);
		caracteristica.setCodigoSeccion(seccion);
		dataGestor().create(caracteristica);
		// The characteristic id is read after create, which is when it gets set.
		return caracteristica.getId().getSecuenciaCaracteristica();
	}

	private static void ciudad(String codigo, String nombre) {
		DivisionGeoPoliticaDTO ciudad = new DivisionGeoPoliticaDTO();
		ciudad.getId().setCodigoDivGeoPol(codigo);
		ciudad.setNombreDivGeoPol(nombre);
		dataGestor().create(ciudad);
	}

	private static String c(Long cabecera) {
		// For example, id 12 gives "c12", and d(12, 15) gives "c12_d15".
		return "c" + cabecera;
	}

	private static String d(Long cabecera, Long detalle) {
		return "c" + cabecera + "_d" + detalle;
	}

	private static void contiene(String xml, String... partes) {
		for (String parte : partes) {
			assertTrue(xml.contains(parte), parte + " en " + xml);
		}
	}

	private static String cambio(String nombre, String anterior, String nuevo) {
		// For example, cambio("Area", "120", "150") matches the name, previous value and new value
		// elements written in that order.
		return "<nombre>" + nombre + "</nombre><valorAnterior>" + anterior + "</valorAnterior><valorNuevo>" + nuevo + "</valorNuevo>";
	}

	private static String detalle(String nombre, String valor) {
		return "<detalle><nombre>" + nombre + "</nombre><valor>" + valor + "</valor></detalle>";
	}

	private static Map<String, Object> mapa(Object... claveValor) {
		Map<String, Object> mapa = new HashMap<>();
		// Arguments are read as key/value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException, and HashMap accepts the null values some tests pass.
		for (int i = 0; i < claveValor.length; i += 2) {
			mapa.put((String) claveValor[i], claveValor[i + 1]);
		}
		return mapa;
	}

	private static CaracteristicasBien caracteristicaBien(String etiqueta, String titulo, String anterior, String valor) {
		CaracteristicasBien caracteristica = new CaracteristicasBien();
		caracteristica.setEtiqueta(etiqueta);
		caracteristica.setTitulo(titulo);
		caracteristica.setValorAnterior(anterior);
		caracteristica.setValor(valor);
		return caracteristica;
	}

	private static ProyectoDTO proyecto(String nombre, Integer orden) {
		ProyectoDTO proyecto = new ProyectoDTO();
		proyecto.getId().setCodigoCompania(CIA);
		proyecto.setNombre(nombre);
		proyecto.setOrden(orden);
		proyecto.setEstado(ACT);
		proyecto.setUserId(USR);
		return proyecto;
	}

	private static ProyectoVO proyectoVO(ProyectoDTO actual, ProyectoDTO anterior) {
		ProyectoVO vo = new ProyectoVO();
		vo.setBaseDTO(actual);
		vo.setBaseDTOAnterior(anterior);
		return vo;
	}

	private static BienDTO bienDTO(String nombre) {
		BienDTO bien = new BienDTO();
		bien.getId().setCodigoCompania(CIA);
		bien.setNombre(nombre);
		bien.setEstado(ACT);
		// Every bien defaults to the PROPIA ownership and VENTA operation created in setup.
		bien.setPropiedadBien(propia);
		bien.setOperacionBien(venta);
		bien.setUserId(USR);
		return bien;
	}

	private static BienVO bienVO(BienDTO actual, BienDTO anterior) {
		BienVO vo = new BienVO();
		vo.setBaseDTO(actual);
		vo.setBaseDTOAnterior(anterior);
		return vo;
	}

	private static InformacionNivelBienDTO nivel(String nombre, Integer orden) {
		InformacionNivelBienDTO nivel = new InformacionNivelBienDTO();
		nivel.getId().setCodigoCompania(CIA);
		nivel.setNivel(nombre);
		nivel.setOrden(orden);
		// Every level is tied to the Area characteristic.
		nivel.setSecuencialCaracteristica(area);
		nivel.setEstado(ACT);
		nivel.setUserId(USR);
		return nivel;
	}

	private static DefinicionArchivoDTO archivo(String nombre) {
		DefinicionArchivoDTO definicion = new DefinicionArchivoDTO();
		definicion.getId().setCodigoCompania(CIA);
		definicion.setNombre(nombre);
		definicion.setEstado(ACT);
		definicion.setUserId(USR);
		// Each definition carries a new archive DTO; archivoBorrado later reads the archive id set
		// on the definition.
		definicion.setArchivoDTO(new ArchivoDTO());
		definicion.getArchivoDTO().getId().setCodigoCompania(CIA);
		definicion.getArchivoDTO().setUserId(USR);
		return definicion;
	}

	/** Un dia de marzo de 2024 a la hora dada. */
	private static Date fecha(int dia, int hora) {
		// Minutes are zero, so two calls for the same day differ only by the hour.
		return new GregorianCalendar(2024, Calendar.MARCH, dia, hora, 0).getTime();
	}
}
