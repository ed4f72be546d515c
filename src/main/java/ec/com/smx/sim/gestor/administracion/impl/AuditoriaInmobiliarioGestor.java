/*
 * Builds XML audit-log text that records how an asset or a project changed. It compares the
 * current DTO of a value object with its previous DTO, and it lists the attached records the value
 * object marks as inserted, deleted or updated. Each public method runs four private generators,
 * wraps their fragments in one logAuditoria element with an escaped id, and then raises a Boolean
 * flag on the value object for each fragment that is non-empty. In the field-by-field comparisons,
 * a caracteristica element is added only when a value appears, disappears or differs, and N/D is
 * written for the absent side. Stored codes are turned into readable names through the injected
 * project manager. The asset generators also rewrite characteristic objects inside the value
 * object as they go.
 */
package ec.com.smx.sim.gestor.administracion.impl;

import ec.com.smx.sim.common.util.CaracteristicasBien;
import ec.com.smx.sim.common.util.InmobiliariaUtil;
import ec.com.smx.sim.exception.SIMException;
import ec.com.smx.sim.gestor.administracion.IAuditoriaInmobiliarioGestor;
import ec.com.smx.sim.gestor.proyecto.IProyectoGestor;
import ec.com.smx.sim.mdl.dto.BienDTO;
import ec.com.smx.sim.mdl.dto.DefinicionArchivoDTO;
import ec.com.smx.sim.mdl.dto.ProyectoDTO;
import ec.com.smx.sim.mdl.vo.BienVO;
import ec.com.smx.sim.mdl.vo.ProyectoVO;

import java.text.SimpleDateFormat;
import java.util.Objects;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.time.FastDateFormat;

/**
 * Holds no per-call state apart from the injected manager and the shared static formatter. Every
 * other value lives in local builders, so each log is assembled from scratch on every call.
 */
public class AuditoriaInmobiliarioGestor implements IAuditoriaInmobiliarioGestor {
	/**
	 * Source of the name lookups used when a stored code must be shown as text: property,
	 * operation, parent asset, characteristic labels and city. It stays null until
	 * setProyectoGestor is called. The generators reach it through getProyectoGestor, and only the
	 * branches that resolve such a code dereference it, so a log with no such change can be built
	 * without it.
	 */
	private IProyectoGestor proyectoGestor;

	/**
	 * One thread-safe formatter instance is shared by every call, for both change detection and
	 * display of day-level dates. Changing its pattern changes both what counts as a change and
	 * what is logged.
	 */
	private static FastDateFormat formato = FastDateFormat.getInstance("dd/MM/yyyy");

	

	/**
	 * Produces the asset log and, as a side effect, marks on bienVO which sections contain
	 * entries. The four fragments are computed in a fixed order before any XML is written. The
	 * inserted and deleted generators may replace numeric titles, labels and true values inside
	 * the characteristic objects, and the updated generator swaps the update collection for the
	 * ordered one, so bienVO differs after the call. bienVO and its current DTO must be non-null.
	 */
	@Override
	public String generarLogAuditoriaBien(BienVO bienVO) throws SIMException {

		String caracteristicas = generarXmlCaracteristica(bienVO);
		String detallesInsertados = generarXmlDetallesInsertadosBien(bienVO);
		String detallesEliminados = generarXmlDetallesEliminadosBien(bienVO);
		String detallesActualizados = generarXmlDetallesActualizadosBien(bienVO);

		// The five section tags are written even when a fragment is empty, so every log has the
		// same children under logAuditoria. An empty section shows up only as an element with no
		// content.
		StringBuilder contenidoXML = new StringBuilder();
		contenidoXML.append("<logAuditoria>");
		contenidoXML.append("<id>");
		// The id is the current asset name, escaped so that characters such as & or < become
		// entities; for example, A & B is written as A &amp; B.
		contenidoXML.append(StringEscapeUtils.escapeXml(bienVO.getBaseDTO().getNombre()));
		contenidoXML.append("</id>");
		contenidoXML.append("<caracteristicas>");
		contenidoXML.append(caracteristicas);
		contenidoXML.append("</caracteristicas>");
		contenidoXML.append("<detallesInsertados>");
		contenidoXML.append(detallesInsertados);
		contenidoXML.append("</detallesInsertados>");
		contenidoXML.append("<detallesEliminados>");
		contenidoXML.append(detallesEliminados);
		contenidoXML.append("</detallesEliminados>");
		contenidoXML.append("<detallesActualizados>");
		contenidoXML.append(detallesActualizados);
		contenidoXML.append("</detallesActualizados>");
		contenidoXML.append("</logAuditoria>");

		// Flags are only ever set to TRUE here. An empty fragment leaves the existing flag value
		// untouched, so a value object reused across calls keeps a TRUE from an earlier call.
		// Example: if only one file was added, just setDetallesInsertados is called.
		if (!caracteristicas.isEmpty()) {
			bienVO.setDetalleCaracteristicas(Boolean.TRUE);
		}
		if (!detallesInsertados.isEmpty()) {
			bienVO.setDetallesInsertados(Boolean.TRUE);
		}
		if (!detallesEliminados.isEmpty()) {
			bienVO.setDetallesEliminados(Boolean.TRUE);
		}
		if (!detallesActualizados.isEmpty()) {
			bienVO.setDetallesActualizados(Boolean.TRUE);
		}

		return contenidoXML.toString();

	}

	/**
	 * Produces the project log and marks on proyectoVO which sections contain entries, the same
	 * way as the asset version. proyectoVO, its current DTO and its previous DTO must be non-null.
	 * Every phase value object in the update list also needs both of its DTOs.
	 */
	@Override
	public String generarLogAuditoriaProyecto(ProyectoVO proyectoVO) {
		// These four results decide only the flags set at the end of the method. The XML body
		// below embeds fresh results from calling each generator again.
		String caracteristicas = generarXmlCaracteristicaProyecto(proyectoVO);
		String detallesInsertados = generarXmlDetallesInsertadosProyecto(proyectoVO);
		String detallesEliminados = generarXmlDetallesEliminadosProyecto(proyectoVO);
		String detallesActualizados = generarXmlDetallesActualizadosProyecto(proyectoVO);

		StringBuilder contenidoXML = new StringBuilder();
		contenidoXML.append("<logAuditoria>");
		contenidoXML.append("<id>");
		contenidoXML.append(StringEscapeUtils.escapeXml(proyectoVO.getBaseDTO().getNombre()));
		contenidoXML.append("</id>");
		contenidoXML.append("<caracteristicas>");
		// Writes the output of a second call rather than the stored caracteristicas. The project
		// generators shown only read the value object, so both calls yield the same text as long
		// as the lookups through the project manager return the same names.
		contenidoXML.append(generarXmlCaracteristicaProyecto(proyectoVO));
		contenidoXML.append("</caracteristicas>");
		contenidoXML.append("<detallesInsertados>");
		contenidoXML.append(generarXmlDetallesInsertadosProyecto(proyectoVO));
		contenidoXML.append("</detallesInsertados>");
		contenidoXML.append("<detallesEliminados>");
		contenidoXML.append(generarXmlDetallesEliminadosProyecto(proyectoVO));
		contenidoXML.append("</detallesEliminados>");
		contenidoXML.append("<detallesActualizados>");
		contenidoXML.append(generarXmlDetallesActualizadosProyecto(proyectoVO));
		contenidoXML.append("</detallesActualizados>");
		contenidoXML.append("</logAuditoria>");

		// Flags come from the first round of results. They are only raised, never cleared, so an
		// empty section leaves whatever value the flag already had.
		if (!caracteristicas.isEmpty()) {
			proyectoVO.setDetalleCaracteristicas(Boolean.TRUE);
		}
		if (!detallesInsertados.isEmpty()) {
			proyectoVO.setDetallesInsertados(Boolean.TRUE);
		}
		if (!detallesEliminados.isEmpty()) {
			proyectoVO.setDetallesEliminados(Boolean.TRUE);
		}
		if (!detallesActualizados.isEmpty()) {
			proyectoVO.setDetallesActualizados(Boolean.TRUE);
		}

		return contenidoXML.toString();
	}

	/**
	 * Compares seven asset fields between the previous and the current state, in this order: name,
	 * description, state, cost centre, property, operation and parent asset. It returns one
	 * caracteristica element per field that changed. Fields that are equal in both states, or null
	 * in both, produce nothing, so an unchanged asset yields the empty string and its
	 * caracteristicas section stays empty.
	 */
	private String generarXmlCaracteristica(BienVO bienVO) {
		StringBuilder xmlCaracteristica = new StringBuilder();

		// The previous DTO must be non-null, because every field comparison below dereferences it.
		BienDTO bienDTO = bienVO.getBaseDTO();
		BienDTO bienAnteriorDTO = bienVO.getBaseDTOAnterior();

		// Every field uses the same three-way test: added (previous null, current set), removed
		// (previous set, current null), or changed (both set and not equal by equals, which is
		// case- and space-sensitive). Example: a previous name Casa A and a current name Casa B
		// take the third branch and write valorAnterior Casa A and valorNuevo Casa B under the
		// label Nombre del bien.
		if (bienAnteriorDTO.getNombre() == null && bienDTO.getNombre() != null) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Nombre del bien");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append("N/D");
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(bienDTO.getNombre()));
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		} else if (bienAnteriorDTO.getNombre() != null && bienDTO.getNombre() == null) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Nombre del bien");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(bienAnteriorDTO.getNombre()));
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append("N/D");
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		} else if (bienAnteriorDTO.getNombre() != null && bienDTO.getNombre() != null
				&& !bienAnteriorDTO.getNombre().equals(bienDTO.getNombre())) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Nombre del bien");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(bienAnteriorDTO.getNombre()));
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(bienDTO.getNombre()));
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		}
		// Descriptions are compared as whole strings, so a difference in a single character or in
		// trailing spaces is logged with both full texts.
		if (bienAnteriorDTO.getDescripcion() == null && bienDTO.getDescripcion() != null) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Descripcion del bien");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append("N/D");
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(bienDTO.getDescripcion()));
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		} else if (bienAnteriorDTO.getDescripcion() != null && bienDTO.getDescripcion() == null) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Descripcion del bien");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(bienAnteriorDTO.getDescripcion()));
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append("N/D");
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		} else if (bienAnteriorDTO.getDescripcion() != null && bienDTO.getDescripcion() != null
				&& !bienAnteriorDTO.getDescripcion().equals(bienDTO.getDescripcion())) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Descripcion del bien");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(bienAnteriorDTO.getDescripcion()));
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(bienDTO.getDescripcion()));
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		}
		// The state is logged as stored, without a name lookup, unlike the property and operation
		// fields further down.
		if (bienAnteriorDTO.getEstado() == null && bienDTO.getEstado() != null) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Estado del bien");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append("N/D");
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(bienDTO.getEstado()));
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		} else if (bienAnteriorDTO.getEstado() != null && bienDTO.getEstado() == null) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Estado del bien");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(bienAnteriorDTO.getEstado()));
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append("N/D");
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		} else if (bienAnteriorDTO.getEstado() != null && bienDTO.getEstado() != null
				&& !bienAnteriorDTO.getEstado().equals(bienDTO.getEstado())) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Estado del bien");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(bienAnteriorDTO.getEstado()));
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(bienDTO.getEstado()));
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		}
		// The cost centre is read from the value object's own current and previous properties
		// rather than from the two DTOs. Whoever fills bienVO must set both of them for this
		// comparison to see a change.
		if (bienVO.getCentroCostoAnterior() == null && bienVO.getCentroCosto() != null) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Centro de costo");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append("N/D");
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(bienVO.getCentroCosto()));
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		} else if (bienVO.getCentroCostoAnterior() != null && bienVO.getCentroCosto() == null) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Centro de costo");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(bienVO.getCentroCostoAnterior()));
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append("N/D");
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		} else if (bienVO.getCentroCostoAnterior() != null && bienVO.getCentroCosto() != null
				&& !bienVO.getCentroCostoAnterior().equals(bienVO.getCentroCosto())) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Centro de costo");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(bienVO.getCentroCostoAnterior()));
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(bienVO.getCentroCosto()));
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		}
		// Change detection uses the stored property code, but the readable names come from two
		// sources. The new name is looked up through the project manager by code. The old name is
		// read from the catalogue object attached to the previous DTO, which must therefore be
		// loaded whenever the previous code is set.
		if (bienAnteriorDTO.getPropiedadBien() == null && bienDTO.getPropiedadBien() != null) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Propiedad del bien");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append("N/D");
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(getProyectoGestor()
					.obtenerPropiedadBien(bienDTO.getPropiedadBien())));
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		} else if (bienAnteriorDTO.getPropiedadBien() != null && bienDTO.getPropiedadBien() == null) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Propiedad del bien");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			// The old property name comes from getPropiedadCatalogoDTO on the previous DTO, not
			// from a lookup, so it shows whatever catalogue object was loaded with that DTO.
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(bienAnteriorDTO.getPropiedadCatalogoDTO().getNombre()));
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append("N/D");
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		} else if (bienAnteriorDTO.getPropiedadBien() != null && bienDTO.getPropiedadBien() != null
				&& !bienAnteriorDTO.getPropiedadBien().equals(bienDTO.getPropiedadBien())) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Propiedad del bien");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(bienAnteriorDTO.getPropiedadCatalogoDTO().getNombre()));
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(getProyectoGestor()
					.obtenerPropiedadBien(bienDTO.getPropiedadBien())));
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		}
		// Same pattern as the property field: the value is compared by code, the new name is
		// resolved with obtenerOperacionBien, and the old name is taken from the previous DTO's
		// attached operation catalogue object.
		if (bienAnteriorDTO.getOperacionBien() == null && bienDTO.getOperacionBien() != null) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Operacion del bien");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append("N/D");
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(getProyectoGestor()
					.obtenerOperacionBien(bienDTO.getOperacionBien())));
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		} else if (bienAnteriorDTO.getOperacionBien() != null && bienDTO.getOperacionBien() == null) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Operacion del bien");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica
					.append(StringEscapeUtils.escapeXml(bienAnteriorDTO.getOperacionCatalogoDTO().getNombre()));
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append("N/D");
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		} else if (bienAnteriorDTO.getOperacionBien() != null && bienDTO.getOperacionBien() != null
				&& !bienAnteriorDTO.getOperacionBien().equals(bienDTO.getOperacionBien())) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Operacion del bien");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica
					.append(StringEscapeUtils.escapeXml(bienAnteriorDTO.getOperacionCatalogoDTO().getNombre()));
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(getProyectoGestor()
					.obtenerOperacionBien(bienDTO.getOperacionBien())));
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		}
		// A null parent sequence number means the asset is at the top level. Gaining a parent
		// therefore logs Bien de Primer Nivel as the previous value instead of N/D.
		if (bienAnteriorDTO.getSecuencialBienPadre() == null && bienDTO.getSecuencialBienPadre() != null) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Bien padre del bien");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append("Bien de Primer Nivel");
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			// The parent is fetched by its sequence number. When the lookup returns null, the
			// value falls back to N/D instead of failing.
			BienDTO bienPadre = getProyectoGestor().obtenerBienPadre(bienDTO.getSecuencialBienPadre());
			if (bienPadre != null) {
				xmlCaracteristica.append(StringEscapeUtils.escapeXml(bienPadre.getNombre()));
			} else {
				xmlCaracteristica.append("N/D");
			}
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		} else if (bienAnteriorDTO.getSecuencialBienPadre() != null && bienDTO.getSecuencialBienPadre() == null) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Bien padre del bien");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			BienDTO bienPadre = getProyectoGestor().obtenerBienPadre(bienAnteriorDTO.getSecuencialBienPadre());
			if (bienPadre != null) {
				xmlCaracteristica.append(StringEscapeUtils.escapeXml(bienPadre.getNombre()));
			} else {
				xmlCaracteristica.append("N/D");
			}
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append("N/D");
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		} else if (bienAnteriorDTO.getSecuencialBienPadre() != null && bienDTO.getSecuencialBienPadre() != null
				&& !bienAnteriorDTO.getSecuencialBienPadre().equals(bienDTO.getSecuencialBienPadre())) {
			// A move between two parents needs two lookups, one per sequence number. Each side
			// falls back to N/D on its own when its parent is not found.
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Bien padre del bien");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			BienDTO bienPadre = getProyectoGestor().obtenerBienPadre(bienAnteriorDTO.getSecuencialBienPadre());
			if (bienPadre != null) {
				xmlCaracteristica.append(StringEscapeUtils.escapeXml(bienPadre.getNombre()));
			} else {
				xmlCaracteristica.append("N/D");
			}
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			BienDTO bienPadreNuevo = getProyectoGestor().obtenerBienPadre(bienDTO.getSecuencialBienPadre());
			if (bienPadreNuevo != null) {
				xmlCaracteristica.append(StringEscapeUtils.escapeXml(bienPadreNuevo.getNombre()));
			} else {
				xmlCaracteristica.append("N/D");
			}
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		}
		// Returns the empty string when no field changed, which the caller reads as no
		// characteristic changes.
		return xmlCaracteristica.toString();
	}

	/**
	 * Lists inserted attachments as detalle elements: first new files, then new images, then new
	 * characteristics. Each detalle carries a fixed label or a resolved characteristic name, plus
	 * a value. No comparison is made; every element in the lists becomes one entry.
	 */
	private String generarXmlDetallesInsertadosBien(BienVO bienVO) {

		StringBuilder xmlDetallesInsertados = new StringBuilder();

		// A null list is skipped and an empty list contributes nothing, so with all three lists
		// null or empty the method returns the empty string.
		if (bienVO.getListArchivoNuevos() != null) {
			for (DefinicionArchivoDTO archivoNuevo : bienVO.getListArchivoNuevos()) {
				xmlDetallesInsertados.append("<detalle>");
				xmlDetallesInsertados.append("<nombre>");
				xmlDetallesInsertados.append("Archivo");
				xmlDetallesInsertados.append("</nombre>");
				xmlDetallesInsertados.append("<valor>");
				xmlDetallesInsertados.append(StringEscapeUtils.escapeXml(archivoNuevo.getNombre()));
				xmlDetallesInsertados.append("</valor>");
				xmlDetallesInsertados.append("</detalle>");
			}
		}

		if (bienVO.getListImagenNuevas() != null) {
			for (DefinicionArchivoDTO imagenNueva : bienVO.getListImagenNuevas()) {
				xmlDetallesInsertados.append("<detalle>");
				xmlDetallesInsertados.append("<nombre>");
				xmlDetallesInsertados.append("Imagen");
				xmlDetallesInsertados.append("</nombre>");
				xmlDetallesInsertados.append("<valor>");
				xmlDetallesInsertados.append(StringEscapeUtils.escapeXml(imagenNueva.getNombre()));
				xmlDetallesInsertados.append("</valor>");
				xmlDetallesInsertados.append("</detalle>");
			}
		}

		// Characteristic entries are resolved and rewritten in place. Numeric titles and labels
		// are replaced on the objects themselves, so afterwards the caller's collection holds
		// names instead of ids. A later pass over the same objects sees the stored names rather
		// than the ids.
		if (bienVO.getColCaractBienNuevas() != null) {
			for (CaracteristicasBien caraBienNueva : bienVO.getColCaractBienNuevas()) {
				xmlDetallesInsertados.append("<detalle>");
				xmlDetallesInsertados.append("<nombre>");

				// When a title is present, the entry name is the label plus the title; without a
				// title, it is the label alone.
				if (caraBienNueva.getTitulo() != null) {

					// Text that InmobiliariaUtil.isNumeric accepts is treated as a characteristic
					// id. It is parsed with Long.valueOf and replaced by the etiqueta of the
					// characteristic the project manager returns; for instance, a title of 15
					// becomes the label of characteristic 15. The lookup result is dereferenced
					// directly, so the id has to exist.
					if (InmobiliariaUtil.isNumeric(caraBienNueva.getTitulo())) {
						caraBienNueva.setTitulo(getProyectoGestor()
								.obtenerCaracteristicaBien(Long.valueOf(caraBienNueva.getTitulo())).getEtiqueta());
					}

					if (InmobiliariaUtil.isNumeric(caraBienNueva.getEtiqueta())) {

						caraBienNueva.setEtiqueta(getProyectoGestor()
								.obtenerCaracteristicaBien(Long.valueOf(caraBienNueva.getEtiqueta())).getEtiqueta());
					}

					// Label and title are joined with one space before escaping; a label Area and
					// a title Piscina give the name Area Piscina.
					xmlDetallesInsertados.append(StringEscapeUtils.escapeXml(caraBienNueva.getEtiqueta() + " " + caraBienNueva.getTitulo()));
				} else {
					if (InmobiliariaUtil.isNumeric(caraBienNueva.getEtiqueta())) {

						caraBienNueva.setEtiqueta(getProyectoGestor()
								.obtenerCaracteristicaBien(Long.valueOf(caraBienNueva.getEtiqueta())).getEtiqueta());
					}
					xmlDetallesInsertados.append(StringEscapeUtils.escapeXml(caraBienNueva.getEtiqueta()));
				}
				xmlDetallesInsertados.append("</nombre>");
				xmlDetallesInsertados.append("<valor>");

				// The value must be non-null because toLowerCase is called on it. Boolean.valueOf
				// returns true only for the text true in any letter case. A value of True or TRUE
				// is therefore replaced by a single space on the object itself, and the entry
				// shows a blank value. false or any other text is written as it is.
				if (Boolean.valueOf(caraBienNueva.getValor().toLowerCase())) {
					caraBienNueva.setValor(" ");
				}

				xmlDetallesInsertados.append(StringEscapeUtils.escapeXml(caraBienNueva.getValor()));
				xmlDetallesInsertados.append("</valor>");
				xmlDetallesInsertados.append("</detalle>");
			}
		}

		// Empty when nothing was inserted; the caller then leaves the inserted flag alone.
		return xmlDetallesInsertados.toString();
	}

	/**
	 * Mirror of the inserted generator for removed records: deleted files, then deleted images,
	 * then characteristics to delete. It uses the same null-list skipping, the same in-place
	 * resolution of numeric titles and labels, and the same replacement of true values by a single
	 * space.
	 */
	private String generarXmlDetallesEliminadosBien(BienVO bienVO) {
		StringBuilder xmlDetallesEliminados = new StringBuilder();

		if (bienVO.getListArchivoEliminados() != null) {
			for (DefinicionArchivoDTO archivoEliminado : bienVO.getListArchivoEliminados()) {
				xmlDetallesEliminados.append("<detalle>");
				xmlDetallesEliminados.append("<nombre>");
				xmlDetallesEliminados.append("Archivo");
				xmlDetallesEliminados.append("</nombre>");
				xmlDetallesEliminados.append("<valor>");
				xmlDetallesEliminados.append(StringEscapeUtils.escapeXml(archivoEliminado.getNombre()));
				xmlDetallesEliminados.append("</valor>");
				xmlDetallesEliminados.append("</detalle>");
			}
		}

		if (bienVO.getListImagenEliminadas() != null) {
			for (DefinicionArchivoDTO imagenEliminada : bienVO.getListImagenEliminadas()) {
				xmlDetallesEliminados.append("<detalle>");
				xmlDetallesEliminados.append("<nombre>");
				xmlDetallesEliminados.append("Imagen");
				xmlDetallesEliminados.append("</nombre>");
				xmlDetallesEliminados.append("<valor>");
				xmlDetallesEliminados.append(StringEscapeUtils.escapeXml(imagenEliminada.getNombre()));
				xmlDetallesEliminados.append("</valor>");
				xmlDetallesEliminados.append("</detalle>");
			}
		}

		// Each characteristic to delete is rewritten in place exactly as in the inserted
		// generator, so the caller's delete collection ends up holding names instead of ids.
		if (bienVO.getColCaractBienBorrar() != null) {
			for (CaracteristicasBien caraBienEliminado : bienVO.getColCaractBienBorrar()) {
				xmlDetallesEliminados.append("<detalle>");
				xmlDetallesEliminados.append("<nombre>");

				if (caraBienEliminado.getTitulo() != null) {

					if (InmobiliariaUtil.isNumeric(caraBienEliminado.getTitulo())) {
						caraBienEliminado.setTitulo(getProyectoGestor()
								.obtenerCaracteristicaBien(Long.valueOf(caraBienEliminado.getTitulo())).getEtiqueta());
					}

					if (InmobiliariaUtil.isNumeric(caraBienEliminado.getEtiqueta())) {

						caraBienEliminado.setEtiqueta(getProyectoGestor()
								.obtenerCaracteristicaBien(Long.valueOf(caraBienEliminado.getEtiqueta()))
								.getEtiqueta());
					}

					xmlDetallesEliminados.append(StringEscapeUtils.escapeXml(caraBienEliminado.getEtiqueta() + " " + caraBienEliminado.getTitulo()));
				} else {

					if (InmobiliariaUtil.isNumeric(caraBienEliminado.getEtiqueta())) {

						caraBienEliminado.setEtiqueta(getProyectoGestor()
								.obtenerCaracteristicaBien(Long.valueOf(caraBienEliminado.getEtiqueta()))
								.getEtiqueta());
					}

					xmlDetallesEliminados.append(StringEscapeUtils.escapeXml(caraBienEliminado.getEtiqueta()));
				}
				xmlDetallesEliminados.append("</nombre>");
				xmlDetallesEliminados.append("<valor>");
				// As in the inserted list, the value must be non-null, and a true value in any
				// letter case is stored back as a single space before being written.
				if (Boolean.valueOf(caraBienEliminado.getValor().toLowerCase())) {
					caraBienEliminado.setValor(" ");
				}
				xmlDetallesEliminados.append(StringEscapeUtils.escapeXml(caraBienEliminado.getValor()));
				xmlDetallesEliminados.append("</valor>");
				xmlDetallesEliminados.append("</detalle>");
			}
		}
		return xmlDetallesEliminados.toString();

	}

	/**
	 * Lists every characteristic in the update collection with its previous and current values.
	 * Unlike the field comparisons, there is no equality check, so an entry whose valorAnterior
	 * equals its valor is still logged. Which entries appear depends only on what the caller put
	 * in that collection.
	 */
	private String generarXmlDetallesActualizadosBien(BienVO bienVO) {

		StringBuilder xmldetallesActualizados = new StringBuilder();

		if (bienVO.getColCaractBienActualizar() != null) {
			// The collection is ordered by its titulo property through InmobiliariaUtil.getOrder,
			// and the result is stored back on bienVO in place of the caller's collection. The
			// ordering happens before numeric titles are resolved, so it follows the stored text,
			// ids included, rather than the resolved names.
			String[] campos = { "titulo" };
			bienVO.setColCaractBienActualizar(InmobiliariaUtil.getOrder(bienVO.getColCaractBienActualizar(), campos));
			for (CaracteristicasBien carBienActualizadas : bienVO.getColCaractBienActualizar()) {

				xmldetallesActualizados.append("<detalle>");
				xmldetallesActualizados.append("<nombreDetalle>");

				// The nombreDetalle heading is the resolved title when there is one, otherwise the
				// label. Unlike the inserted and deleted lists, the label is not prefixed here,
				// because it is written separately in the nested nombre element.
				if (carBienActualizadas.getTitulo() != null) {

					if (InmobiliariaUtil.isNumeric(carBienActualizadas.getTitulo())) {
						carBienActualizadas.setTitulo(getProyectoGestor()
								.obtenerCaracteristicaBien(Long.valueOf(carBienActualizadas.getTitulo()))
								.getEtiqueta());
					}

					if (InmobiliariaUtil.isNumeric(carBienActualizadas.getEtiqueta())) {

						carBienActualizadas.setEtiqueta(getProyectoGestor()
								.obtenerCaracteristicaBien(Long.valueOf(carBienActualizadas.getEtiqueta()))
								.getEtiqueta());
					}

					xmldetallesActualizados.append(StringEscapeUtils.escapeXml(carBienActualizadas.getTitulo()));
				} else {

					if (InmobiliariaUtil.isNumeric(carBienActualizadas.getEtiqueta())) {

						carBienActualizadas.setEtiqueta(getProyectoGestor()
								.obtenerCaracteristicaBien(Long.valueOf(carBienActualizadas.getEtiqueta()))
								.getEtiqueta());
					}

					xmldetallesActualizados.append(StringEscapeUtils.escapeXml(carBienActualizadas.getEtiqueta()));
				}
				xmldetallesActualizados.append("</nombreDetalle>");
				// Each detalle holds exactly one nested caracteristica whose name is the resolved
				// label, with the previous and current values escaped as they are. True values are
				// not blanked here, unlike in the inserted and deleted lists.
				xmldetallesActualizados.append("<caracteristica>");
				xmldetallesActualizados.append("<nombre>");
				xmldetallesActualizados.append(StringEscapeUtils.escapeXml(carBienActualizadas.getEtiqueta()));
				xmldetallesActualizados.append("</nombre>");
				xmldetallesActualizados.append("<valorAnterior>");
				xmldetallesActualizados.append(StringEscapeUtils.escapeXml(carBienActualizadas.getValorAnterior()));
				xmldetallesActualizados.append("</valorAnterior>");
				xmldetallesActualizados.append("<valorNuevo>");
				xmldetallesActualizados.append(StringEscapeUtils.escapeXml(carBienActualizadas.getValor()));
				xmldetallesActualizados.append("</valorNuevo>");
				xmldetallesActualizados.append("</caracteristica>");
				xmldetallesActualizados.append("</detalle>");
			}

		}

		return xmldetallesActualizados.toString();
	}

	/**
	 * Compares six project fields in a fixed order: name, description, address, reference, start
	 * date and city. The output and empty-result rules match the asset comparison. Every branch
	 * reads the previous DTO, so it has to be present.
	 */
	private String generarXmlCaracteristicaProyecto(ProyectoVO proyectoVO) {
		StringBuilder xmlCaracteristica = new StringBuilder();

		ProyectoDTO proyectoDTO = proyectoVO.getBaseDTO();
		ProyectoDTO proyectoAnteriorDTO = proyectoVO.getBaseDTOAnterior();

		// Same added, removed or changed test as for the asset fields; text fields are compared
		// with equals and written escaped.
		if (proyectoAnteriorDTO.getNombre() == null && proyectoDTO.getNombre() != null) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Nombre del proyecto");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append("N/D");
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(proyectoDTO.getNombre()));
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		} else if (proyectoAnteriorDTO.getNombre() != null && proyectoDTO.getNombre() == null) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Nombre del proyecto");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(proyectoAnteriorDTO.getNombre()));
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append("N/D");
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		} else if (proyectoAnteriorDTO.getNombre() != null && proyectoDTO.getNombre() != null
				&& !proyectoAnteriorDTO.getNombre().equals(proyectoDTO.getNombre())) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Nombre del proyecto");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(proyectoAnteriorDTO.getNombre()));
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(proyectoDTO.getNombre()));
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		}
		if (proyectoAnteriorDTO.getDescripcion() == null && proyectoDTO.getDescripcion() != null) {

			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Descripcion del proyecto");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append("N/D");
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(proyectoDTO.getDescripcion()));
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		} else if (proyectoAnteriorDTO.getDescripcion() != null && proyectoDTO.getDescripcion() == null) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Descripcion del proyecto");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(proyectoAnteriorDTO.getDescripcion()));
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append("N/D");
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		} else if (proyectoAnteriorDTO.getDescripcion() != null && proyectoDTO.getDescripcion() != null
				&& !proyectoAnteriorDTO.getDescripcion().equals(proyectoDTO.getDescripcion())) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Descripcion del proyecto");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(proyectoAnteriorDTO.getDescripcion()));
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(proyectoDTO.getDescripcion()));
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		}
		if (proyectoAnteriorDTO.getDireccion() == null && proyectoDTO.getDireccion() != null) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Direccion");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append("N/D");
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(proyectoDTO.getDireccion()));
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		} else if (proyectoAnteriorDTO.getDireccion() != null && proyectoDTO.getDireccion() == null) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Direccion");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(proyectoAnteriorDTO.getDireccion()));
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append("N/D");
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		} else if (proyectoAnteriorDTO.getDireccion() != null && proyectoDTO.getDireccion() != null
				&& !proyectoAnteriorDTO.getDireccion().equals(proyectoDTO.getDireccion())) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Direccion");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(proyectoAnteriorDTO.getDireccion()));
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(proyectoDTO.getDireccion()));
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		}
		if (proyectoAnteriorDTO.getReferencia() == null && proyectoDTO.getReferencia() != null) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Referencia");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append("N/D");
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(proyectoDTO.getReferencia()));
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		} else if (proyectoAnteriorDTO.getReferencia() != null && proyectoDTO.getReferencia() == null) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Referencia");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(proyectoAnteriorDTO.getReferencia()));
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append("N/D");
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		} else if (proyectoAnteriorDTO.getReferencia() != null && proyectoDTO.getReferencia() != null
				&& !proyectoAnteriorDTO.getReferencia().equals(proyectoDTO.getReferencia())) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Referencia");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(proyectoAnteriorDTO.getReferencia()));
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(proyectoDTO.getReferencia()));
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		}
		// Start dates are compared by their formatted day text, not by equals on the date objects.
		// Two values on the same calendar day with different times therefore count as no change.
		// When the days differ, both sides are written in the same day format.
		if (proyectoAnteriorDTO.getFechaInicio() == null && proyectoDTO.getFechaInicio() != null) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Fecha inicio");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append("N/D");
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append(formato.format(proyectoDTO.getFechaInicio()));
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		} else if (proyectoAnteriorDTO.getFechaInicio() != null && proyectoDTO.getFechaInicio() == null) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Fecha inicio");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append(formato.format(proyectoAnteriorDTO.getFechaInicio()));
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append("N/D");
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		} else if (proyectoAnteriorDTO.getFechaInicio() != null && proyectoDTO.getFechaInicio() != null
				&& !formato.format(proyectoAnteriorDTO.getFechaInicio())
						.equals(formato.format(proyectoDTO.getFechaInicio()))) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Fecha inicio");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append(formato.format(proyectoAnteriorDTO.getFechaInicio()));
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append(formato.format(proyectoDTO.getFechaInicio()));
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		}
		// Whether the city is set is judged by the attached division object, but the comparison
		// and the new name use the division code. The new name comes from obtenerCiudad with the
		// current code. The old name is read from the previous DTO's attached division object.
		if (proyectoAnteriorDTO.getDivisionGeoPolDTO() == null && proyectoDTO.getDivisionGeoPolDTO() != null) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Ciudad");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append("N/D");
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(getProyectoGestor().obtenerCiudad(proyectoDTO.getCodigoDivGeoPol())));
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		} else if (proyectoAnteriorDTO.getDivisionGeoPolDTO() != null && proyectoDTO.getDivisionGeoPolDTO() == null) {
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Ciudad");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(proyectoAnteriorDTO.getDivisionGeoPolDTO().getNombreDivGeoPol()));
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append("N/D");
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		} else if (proyectoAnteriorDTO.getDivisionGeoPolDTO() != null && proyectoDTO.getDivisionGeoPolDTO() != null
				&& !proyectoAnteriorDTO.getCodigoDivGeoPol().equals(proyectoDTO.getCodigoDivGeoPol())) {
			// Reached only when both division objects exist and the previous code differs from the
			// current one by equals; the previous code must then be non-null. Two different
			// division objects carrying the same code produce no entry.
			xmlCaracteristica.append("<caracteristica>");
			xmlCaracteristica.append("<nombre>");
			xmlCaracteristica.append("Ciudad");
			xmlCaracteristica.append("</nombre>");
			xmlCaracteristica.append("<valorAnterior>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(proyectoAnteriorDTO.getDivisionGeoPolDTO().getNombreDivGeoPol()));
			xmlCaracteristica.append("</valorAnterior>");
			xmlCaracteristica.append("<valorNuevo>");
			xmlCaracteristica.append(StringEscapeUtils.escapeXml(getProyectoGestor().obtenerCiudad(proyectoDTO.getCodigoDivGeoPol())));
			xmlCaracteristica.append("</valorNuevo>");
			xmlCaracteristica.append("</caracteristica>");
		}
		// Empty when none of the six fields changed.
		return xmlCaracteristica.toString();
	}

	/**
	 * Compares one phase's previous and current DTOs, which are the same DTO type as a project. It
	 * returns caracteristica elements for order, name, description, construction start and
	 * construction end. The project updated generator calls it once per updated phase. The labels
	 * carry a trailing space, except the construction end label.
	 */
	private String generarXmlCaracteristicaFases(ProyectoVO proyectoVO) {
		StringBuilder xmlCaracteristicaFases = new StringBuilder();

		ProyectoDTO faseDTO = proyectoVO.getBaseDTO();

		ProyectoDTO faseAnteriorDTO = proyectoVO.getBaseDTOAnterior();

		// The order is compared with equals and appended through StringBuilder.append(Object), so
		// it is written as its string form without XML escaping.
		if (faseAnteriorDTO.getOrden() == null && faseDTO.getOrden() != null) {
			xmlCaracteristicaFases.append("<caracteristica>");
			xmlCaracteristicaFases.append("<nombre>");
			xmlCaracteristicaFases.append("Orden ");
			xmlCaracteristicaFases.append("</nombre>");
			xmlCaracteristicaFases.append("<valorAnterior>");
			xmlCaracteristicaFases.append("N/D");
			xmlCaracteristicaFases.append("</valorAnterior>");
			xmlCaracteristicaFases.append("<valorNuevo>");
			xmlCaracteristicaFases.append(faseDTO.getOrden());
			xmlCaracteristicaFases.append("</valorNuevo>");
			xmlCaracteristicaFases.append("</caracteristica>");
		} else if (faseAnteriorDTO.getOrden() != null && faseDTO.getOrden() == null) {
			xmlCaracteristicaFases.append("<caracteristica>");
			xmlCaracteristicaFases.append("<nombre>");
			xmlCaracteristicaFases.append("Orden ");
			xmlCaracteristicaFases.append("</nombre>");
			xmlCaracteristicaFases.append("<valorAnterior>");
			xmlCaracteristicaFases.append(faseAnteriorDTO.getOrden());
			xmlCaracteristicaFases.append("</valorAnterior>");
			xmlCaracteristicaFases.append("<valorNuevo>");
			xmlCaracteristicaFases.append("N/D");
			xmlCaracteristicaFases.append("</valorNuevo>");
			xmlCaracteristicaFases.append("</caracteristica>");
		} else if (faseAnteriorDTO.getOrden() != null && faseDTO.getOrden() != null
				&& !faseAnteriorDTO.getOrden().equals(faseDTO.getOrden())) {
			xmlCaracteristicaFases.append("<caracteristica>");
			xmlCaracteristicaFases.append("<nombre>");
			xmlCaracteristicaFases.append("Orden ");
			xmlCaracteristicaFases.append("</nombre>");
			xmlCaracteristicaFases.append("<valorAnterior>");
			xmlCaracteristicaFases.append(faseAnteriorDTO.getOrden());
			xmlCaracteristicaFases.append("</valorAnterior>");
			xmlCaracteristicaFases.append("<valorNuevo>");
			xmlCaracteristicaFases.append(faseDTO.getOrden());
			xmlCaracteristicaFases.append("</valorNuevo>");
			xmlCaracteristicaFases.append("</caracteristica>");
		}
		// Phase names go through the same three-way test as project names, under the label Nombre
		// with a trailing space.
		if (faseAnteriorDTO.getNombre() == null && faseDTO.getNombre() != null) {
			xmlCaracteristicaFases.append("<caracteristica>");
			xmlCaracteristicaFases.append("<nombre>");
			xmlCaracteristicaFases.append("Nombre ");
			xmlCaracteristicaFases.append("</nombre>");
			xmlCaracteristicaFases.append("<valorAnterior>");
			xmlCaracteristicaFases.append("N/D");
			xmlCaracteristicaFases.append("</valorAnterior>");
			xmlCaracteristicaFases.append("<valorNuevo>");
			xmlCaracteristicaFases.append(StringEscapeUtils.escapeXml(faseDTO.getNombre()));
			xmlCaracteristicaFases.append("</valorNuevo>");
			xmlCaracteristicaFases.append("</caracteristica>");
		} else if (faseAnteriorDTO.getNombre() != null && faseDTO.getNombre() == null) {
			xmlCaracteristicaFases.append("<caracteristica>");
			xmlCaracteristicaFases.append("<nombre>");
			xmlCaracteristicaFases.append("Nombre ");
			xmlCaracteristicaFases.append("</nombre>");
			xmlCaracteristicaFases.append("<valorAnterior>");
			xmlCaracteristicaFases.append(StringEscapeUtils.escapeXml(faseAnteriorDTO.getNombre()));
			xmlCaracteristicaFases.append("</valorAnterior>");
			xmlCaracteristicaFases.append("<valorNuevo>");
			xmlCaracteristicaFases.append("N/D");
			xmlCaracteristicaFases.append("</valorNuevo>");
			xmlCaracteristicaFases.append("</caracteristica>");
		} else if (faseAnteriorDTO.getNombre() != null && faseDTO.getNombre() != null
				&& !faseAnteriorDTO.getNombre().equals(faseDTO.getNombre())) {
			xmlCaracteristicaFases.append("<caracteristica>");
			xmlCaracteristicaFases.append("<nombre>");
			xmlCaracteristicaFases.append("Nombre ");
			xmlCaracteristicaFases.append("</nombre>");
			xmlCaracteristicaFases.append("<valorAnterior>");
			xmlCaracteristicaFases.append(StringEscapeUtils.escapeXml(faseAnteriorDTO.getNombre()));
			xmlCaracteristicaFases.append("</valorAnterior>");
			xmlCaracteristicaFases.append("<valorNuevo>");
			xmlCaracteristicaFases.append(StringEscapeUtils.escapeXml(faseDTO.getNombre()));
			xmlCaracteristicaFases.append("</valorNuevo>");
			xmlCaracteristicaFases.append("</caracteristica>");
		}
		if (faseAnteriorDTO.getDescripcion() == null && faseDTO.getDescripcion() != null) {

			xmlCaracteristicaFases.append("<caracteristica>");
			xmlCaracteristicaFases.append("<nombre>");
			xmlCaracteristicaFases.append("Descripcion ");
			xmlCaracteristicaFases.append("</nombre>");
			xmlCaracteristicaFases.append("<valorAnterior>");
			xmlCaracteristicaFases.append("N/D");
			xmlCaracteristicaFases.append("</valorAnterior>");
			xmlCaracteristicaFases.append("<valorNuevo>");
			xmlCaracteristicaFases.append(StringEscapeUtils.escapeXml(faseDTO.getDescripcion()));
			xmlCaracteristicaFases.append("</valorNuevo>");
			xmlCaracteristicaFases.append("</caracteristica>");
		} else if (faseAnteriorDTO.getDescripcion() != null && faseDTO.getDescripcion() == null) {
			xmlCaracteristicaFases.append("<caracteristica>");
			xmlCaracteristicaFases.append("<nombre>");
			xmlCaracteristicaFases.append("Descripcion ");
			xmlCaracteristicaFases.append("</nombre>");
			xmlCaracteristicaFases.append("<valorAnterior>");
			xmlCaracteristicaFases.append(StringEscapeUtils.escapeXml(faseAnteriorDTO.getDescripcion()));
			xmlCaracteristicaFases.append("</valorAnterior>");
			xmlCaracteristicaFases.append("<valorNuevo>");
			xmlCaracteristicaFases.append("N/D");
			xmlCaracteristicaFases.append("</valorNuevo>");
			xmlCaracteristicaFases.append("</caracteristica>");
		} else if (faseAnteriorDTO.getDescripcion() != null && faseDTO.getDescripcion() != null
				&& !faseAnteriorDTO.getDescripcion().equals(faseDTO.getDescripcion())) {
			xmlCaracteristicaFases.append("<caracteristica>");
			xmlCaracteristicaFases.append("<nombre>");
			xmlCaracteristicaFases.append("Descripcion ");
			xmlCaracteristicaFases.append("</nombre>");
			xmlCaracteristicaFases.append("<valorAnterior>");
			xmlCaracteristicaFases.append(StringEscapeUtils.escapeXml(faseAnteriorDTO.getDescripcion()));
			xmlCaracteristicaFases.append("</valorAnterior>");
			xmlCaracteristicaFases.append("<valorNuevo>");
			xmlCaracteristicaFases.append(StringEscapeUtils.escapeXml(faseDTO.getDescripcion()));
			xmlCaracteristicaFases.append("</valorNuevo>");
			xmlCaracteristicaFases.append("</caracteristica>");
		}
		// The construction start is compared by day through the shared formatter but written with
		// a minute-level pattern. A change of time within the same day is not logged, while a
		// logged change shows hours and minutes on both sides, for example 08:30 against 14:00.
		if (faseAnteriorDTO.getFechaInicioConstruccion() == null && faseDTO.getFechaInicioConstruccion() != null) {
			// A new SimpleDateFormat is built in each branch that needs it. It stays local to the
			// call, so no instance of this non-thread-safe class is shared.
			SimpleDateFormat formatoHora = new SimpleDateFormat("dd/MM/yyyy HH:mm");

			xmlCaracteristicaFases.append("<caracteristica>");
			xmlCaracteristicaFases.append("<nombre>");
			xmlCaracteristicaFases.append("Fecha inicio ");
			xmlCaracteristicaFases.append("</nombre>");
			xmlCaracteristicaFases.append("<valorAnterior>");
			xmlCaracteristicaFases.append("N/D");
			xmlCaracteristicaFases.append("</valorAnterior>");
			xmlCaracteristicaFases.append("<valorNuevo>");
			xmlCaracteristicaFases.append(formatoHora.format(faseDTO.getFechaInicioConstruccion()));
			xmlCaracteristicaFases.append("</valorNuevo>");
			xmlCaracteristicaFases.append("</caracteristica>");
		} else if (faseAnteriorDTO.getFechaInicioConstruccion() != null && faseDTO.getFechaInicioConstruccion() == null) {
			SimpleDateFormat formatoHora = new SimpleDateFormat("dd/MM/yyyy HH:mm");
			xmlCaracteristicaFases.append("<caracteristica>");
			xmlCaracteristicaFases.append("<nombre>");
			xmlCaracteristicaFases.append("Fecha inicio ");
			xmlCaracteristicaFases.append("</nombre>");
			xmlCaracteristicaFases.append("<valorAnterior>");
			xmlCaracteristicaFases.append(formatoHora.format(faseAnteriorDTO.getFechaInicioConstruccion()));
			xmlCaracteristicaFases.append("</valorAnterior>");
			xmlCaracteristicaFases.append("<valorNuevo>");
			xmlCaracteristicaFases.append("N/D");
			xmlCaracteristicaFases.append("</valorNuevo>");
			xmlCaracteristicaFases.append("</caracteristica>");
		} else if (faseAnteriorDTO.getFechaInicioConstruccion() != null && faseDTO.getFechaInicioConstruccion() != null
				&& !formato.format(faseAnteriorDTO.getFechaInicioConstruccion())
						.equals(formato.format(faseDTO.getFechaInicioConstruccion()))) {
			// Reached when the day text of the two dates differs; the minute pattern is used only
			// for display.
			SimpleDateFormat formatoHora = new SimpleDateFormat("dd/MM/yyyy HH:mm");
			xmlCaracteristicaFases.append("<caracteristica>");
			xmlCaracteristicaFases.append("<nombre>");
			xmlCaracteristicaFases.append("Fecha inicio ");
			xmlCaracteristicaFases.append("</nombre>");
			xmlCaracteristicaFases.append("<valorAnterior>");
			xmlCaracteristicaFases.append(formatoHora.format(faseAnteriorDTO.getFechaInicioConstruccion()));
			xmlCaracteristicaFases.append("</valorAnterior>");
			xmlCaracteristicaFases.append("<valorNuevo>");
			xmlCaracteristicaFases.append(formatoHora.format(faseDTO.getFechaInicioConstruccion()));
			xmlCaracteristicaFases.append("</valorNuevo>");
			xmlCaracteristicaFases.append("</caracteristica>");
		}
		// The construction end date is compared and written with the shared day-level formatter,
		// so it never shows a time.
		if (faseAnteriorDTO.getFechaFinConstruccion() == null && faseDTO.getFechaFinConstruccion() != null) {
			xmlCaracteristicaFases.append("<caracteristica>");
			xmlCaracteristicaFases.append("<nombre>");
			xmlCaracteristicaFases.append("Fecha fin construccion");
			xmlCaracteristicaFases.append("</nombre>");
			xmlCaracteristicaFases.append("<valorAnterior>");
			xmlCaracteristicaFases.append("N/D");
			xmlCaracteristicaFases.append("</valorAnterior>");
			xmlCaracteristicaFases.append("<valorNuevo>");
			xmlCaracteristicaFases.append(formato.format(faseDTO.getFechaFinConstruccion()));
			xmlCaracteristicaFases.append("</valorNuevo>");
			xmlCaracteristicaFases.append("</caracteristica>");
		} else if (faseAnteriorDTO.getFechaFinConstruccion() != null && faseDTO.getFechaFinConstruccion() == null) {
			xmlCaracteristicaFases.append("<caracteristica>");
			xmlCaracteristicaFases.append("<nombre>");
			xmlCaracteristicaFases.append("Fecha fin construccion");
			xmlCaracteristicaFases.append("</nombre>");
			xmlCaracteristicaFases.append("<valorAnterior>");
			xmlCaracteristicaFases.append(formato.format(faseAnteriorDTO.getFechaFinConstruccion()));
			xmlCaracteristicaFases.append("</valorAnterior>");
			xmlCaracteristicaFases.append("<valorNuevo>");
			xmlCaracteristicaFases.append("N/D");
			xmlCaracteristicaFases.append("</valorNuevo>");
			xmlCaracteristicaFases.append("</caracteristica>");
		} else if (faseAnteriorDTO.getFechaFinConstruccion() != null && faseDTO.getFechaFinConstruccion() != null
				&& !formato.format(faseAnteriorDTO.getFechaFinConstruccion())
						.equals(formato.format(faseDTO.getFechaFinConstruccion()))) {
			xmlCaracteristicaFases.append("<caracteristica>");
			xmlCaracteristicaFases.append("<nombre>");
			xmlCaracteristicaFases.append("Fecha fin construccion");
			xmlCaracteristicaFases.append("</nombre>");
			xmlCaracteristicaFases.append("<valorAnterior>");
			xmlCaracteristicaFases.append(formato.format(faseAnteriorDTO.getFechaFinConstruccion()));
			xmlCaracteristicaFases.append("</valorAnterior>");
			xmlCaracteristicaFases.append("<valorNuevo>");
			xmlCaracteristicaFases.append(formato.format(faseDTO.getFechaFinConstruccion()));
			xmlCaracteristicaFases.append("</valorNuevo>");
			xmlCaracteristicaFases.append("</caracteristica>");
		}

		return xmlCaracteristicaFases.toString();
	}

	/**
	 * Lists as inserted every phase, file and image in the project's lists, in that order. No
	 * check against the previous state is made here, so the entries depend entirely on what the
	 * caller placed in those lists. Null lists are skipped.
	 */
	private String generarXmlDetallesInsertadosProyecto(ProyectoVO proyectoVO) {

		StringBuilder xmlDetallesInsertados = new StringBuilder();
		if (proyectoVO.getListFasesDTOs() != null) {
			// The phase label is Fase followed by a trailing space, while the deleted-phase label
			// has none.
			for (ProyectoDTO fasesNueva : proyectoVO.getListFasesDTOs()) {
				xmlDetallesInsertados.append("<detalle>");
				xmlDetallesInsertados.append("<nombre>");
				xmlDetallesInsertados.append("Fase ");
				xmlDetallesInsertados.append("</nombre>");
				xmlDetallesInsertados.append("<valor>");
				xmlDetallesInsertados.append(StringEscapeUtils.escapeXml(fasesNueva.getNombre()));
				xmlDetallesInsertados.append("</valor>");
				xmlDetallesInsertados.append("</detalle>");

			}

		}

		// Project files use the same Archivo label as asset files, so attachment entries have one
		// format for both kinds of log.
		if (proyectoVO.getListArchivoDTOs() != null) {

			for (DefinicionArchivoDTO archivoNuevo : proyectoVO.getListArchivoDTOs()) {
				xmlDetallesInsertados.append("<detalle>");
				xmlDetallesInsertados.append("<nombre>");
				xmlDetallesInsertados.append("Archivo");
				xmlDetallesInsertados.append("</nombre>");
				xmlDetallesInsertados.append("<valor>");
				xmlDetallesInsertados.append(StringEscapeUtils.escapeXml(archivoNuevo.getNombre()));
				xmlDetallesInsertados.append("</valor>");
				xmlDetallesInsertados.append("</detalle>");
			}

		}

		if (proyectoVO.getListImageDTOs() != null) {

			for (DefinicionArchivoDTO imagenNueva : proyectoVO.getListImageDTOs()) {
				xmlDetallesInsertados.append("<detalle>");
				xmlDetallesInsertados.append("<nombre>");
				xmlDetallesInsertados.append("Imagen");
				xmlDetallesInsertados.append("</nombre>");
				xmlDetallesInsertados.append("<valor>");
				xmlDetallesInsertados.append(StringEscapeUtils.escapeXml(imagenNueva.getNombre()));
				xmlDetallesInsertados.append("</valor>");
				xmlDetallesInsertados.append("</detalle>");
			}
		}
		return xmlDetallesInsertados.toString();
	}

	/**
	 * Counterpart for removed records: phases, files and images from the delete lists, each
	 * written as a detalle with a fixed label and the escaped name. Returns the empty string when
	 * all three lists are null or empty.
	 */
	private String generarXmlDetallesEliminadosProyecto(ProyectoVO proyectoVO) {

		StringBuilder xmlDetallesEliminados = new StringBuilder();

		if (proyectoVO.getListFasesDeleteDTOs() != null) {
			for (ProyectoDTO fasesEliminada : proyectoVO.getListFasesDeleteDTOs()) {
				xmlDetallesEliminados.append("<detalle>");
				xmlDetallesEliminados.append("<nombre>");
				xmlDetallesEliminados.append("Fase");
				xmlDetallesEliminados.append("</nombre>");
				xmlDetallesEliminados.append("<valor>");
				xmlDetallesEliminados.append(StringEscapeUtils.escapeXml(fasesEliminada.getNombre()));
				xmlDetallesEliminados.append("</valor>");
				xmlDetallesEliminados.append("</detalle>");
			}
		}

		if (proyectoVO.getListArchivoDeleteDTOs() != null) {
			for (DefinicionArchivoDTO archivoEliminado : proyectoVO.getListArchivoDeleteDTOs()) {
				xmlDetallesEliminados.append("<detalle>");
				xmlDetallesEliminados.append("<nombre>");
				xmlDetallesEliminados.append("Archivo");
				xmlDetallesEliminados.append("</nombre>");
				xmlDetallesEliminados.append("<valor>");
				xmlDetallesEliminados.append(StringEscapeUtils.escapeXml(archivoEliminado.getNombre()));
				xmlDetallesEliminados.append("</valor>");
				xmlDetallesEliminados.append("</detalle>");
			}

		}

		if (proyectoVO.getListImageDeleteDTOs() != null) {
			for (DefinicionArchivoDTO imagenEliminada : proyectoVO.getListImageDeleteDTOs()) {
				xmlDetallesEliminados.append("<detalle>");
				xmlDetallesEliminados.append("<nombre>");
				xmlDetallesEliminados.append("Imagen");
				xmlDetallesEliminados.append("</nombre>");
				xmlDetallesEliminados.append("<valor>");
				xmlDetallesEliminados.append(StringEscapeUtils.escapeXml(imagenEliminada.getNombre()));
				xmlDetallesEliminados.append("</valor>");
				xmlDetallesEliminados.append("</detalle>");
			}
		}
		return xmlDetallesEliminados.toString();
	}

	/**
	 * Builds one detalle per phase value object in the update list. Each detalle holds the field
	 * changes of that phase, produced by generarXmlCaracteristicaFases.
	 */
	private String generarXmlDetallesActualizadosProyecto(ProyectoVO proyectoVO) {

		StringBuilder xmldetallesActualizados = new StringBuilder();

		if (proyectoVO.getListFasesUpdateDTOs() != null) {

			for (ProyectoVO fasesActualizadas : proyectoVO.getListFasesUpdateDTOs()) {
				// A detalle element is opened for every phase in the list, even when no field of
				// that phase changed. A non-empty list therefore always yields a non-empty
				// fragment and raises the updated flag, and an unchanged phase shows up as an
				// empty detalle.
				xmldetallesActualizados.append("<detalle>");
				// Objects.equals tolerates null names on either side. A heading with the new name,
				// prefixed by Fase and a colon, is written only when the name differs, so a phase
				// whose name is unchanged has no heading. Both DTOs of the phase value object must
				// be non-null.
				if (!Objects.equals(fasesActualizadas.getBaseDTOAnterior().getNombre(), fasesActualizadas.getBaseDTO().getNombre())) {
					xmldetallesActualizados.append("<nombreDetalle>");
					xmldetallesActualizados.append("Fase: " + StringEscapeUtils.escapeXml(fasesActualizadas.getBaseDTO().getNombre()));
					xmldetallesActualizados.append("</nombreDetalle>");
				}

				// The phase fragment goes directly inside the detalle, after the optional heading.
				xmldetallesActualizados.append(generarXmlCaracteristicaFases(fasesActualizadas));
				xmldetallesActualizados.append("</detalle>");

			}
		}
		return xmldetallesActualizados.toString();
	}

	/**
	 * Every name lookup in the generators goes through this getter rather than the field.
	 */
	public IProyectoGestor getProyectoGestor() {
		return proyectoGestor;
	}

	/**
	 * Injects the project manager. There is no null check here, so a null value only surfaces when
	 * a generator needs a lookup.
	 */
	public void setProyectoGestor(IProyectoGestor proyectoGestor) {
		this.proyectoGestor = proyectoGestor;
	}
}
