/*
 * Records and bills the payment details of real-estate contracts. It lists charges still pending
 * up to the end of the previous month, saves entered values, turns each client's pending details
 * into prefactura documents, annuls those documents, applies a yearly inflation adjustment and
 * marks a month as not to be charged. Payment details move through states from
 * InmobiliariaConstantes: pending calculation or pending billing, billed once
 * crearDetallePagoDocumento links them to a document, back to pending billing through
 * anularPrefacturas, and annulled through noCobrarPagoMes. crearDocumentosPrefacturas splits each
 * client's details by invoice configuration and passes each batch to generarCrearDocumento, which
 * builds the document and hands it, with the details, to the cobro service. guardarAjusteInflacion
 * closes one inflation period and opens the next through its two private helpers, and all methods
 * depend on the four collaborator fields filled through the setters.
 */
package ec.com.smx.sim.gestor.cobro.impl;

import ec.com.kruger.utilitario.dao.commons.dto.OrderBy;
import ec.com.kruger.utilitario.dao.commons.enumeration.ComparatorTypeEnum;
import ec.com.kruger.utilitario.dao.commons.gestor.DataGestor;
import ec.com.kruger.utilitario.dao.commons.hibernate.CriteriaSearch;
import ec.com.kruger.utilitario.dao.commons.hibernate.CriteriaSearchParameter;
import ec.com.smx.facturacion.commons.exception.FacturacionException;
import ec.com.smx.facturacion.commons.util.FacturacionConstantes;
import ec.com.smx.facturacion.dto.AnexoDetalleDocumentoDTO;
import ec.com.smx.facturacion.dto.ClienteDTO;
import ec.com.smx.facturacion.dto.DetalleDocumentoDTO;
import ec.com.smx.facturacion.dto.DocumentoDTO;
import ec.com.smx.facturacion.gestor.DocumentoFiscalG;
import ec.com.smx.framework.common.util.ConverterUtil;
import ec.com.smx.sim.common.factory.InmobiliarioFactory;
import ec.com.smx.sim.common.resources.SIMMessages;
import ec.com.smx.sim.common.util.InmobiliariaConstantes;
import ec.com.smx.sim.common.util.InmobiliariaLogger;
import ec.com.smx.sim.exception.SIMException;
import ec.com.smx.sim.gestor.cliente.impl.ClienteGestor;
import ec.com.smx.sim.gestor.cobro.ICobroGestor;
import ec.com.smx.sim.gestor.mail.IEnviarMailGestor;
import ec.com.smx.sim.mdl.dto.BienContratoDTO;
import ec.com.smx.sim.mdl.dto.ClienteInmobiliarioDTO;
import ec.com.smx.sim.mdl.dto.ConceptoConcesionDTO;
import ec.com.smx.sim.mdl.dto.ConfiguracionBienContratoDTO;
import ec.com.smx.sim.mdl.dto.ContratoDTO;
import ec.com.smx.sim.mdl.dto.DetallePagoBienContratoDTO;
import ec.com.smx.sim.mdl.dto.DetallePagoDocumentoDTO;
import ec.com.smx.sim.mdl.dto.GrupoFacturaDTO;
import ec.com.smx.sim.mdl.dto.InflacionDTO;
import ec.com.smx.sim.mdl.dto.TipoBienMovimientoConceptoDTO;
import ec.com.smx.sim.mdl.vo.ClienteInmobiliarioVO;
import ec.com.smx.sim.mdl.vo.ConfiguracionBienContratoVO;
import ec.com.smx.sim.mdl.vo.DetallePagoBienContratoVO;
import ec.com.smx.sim.util.TemplatesUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CobroGestor implements ICobroGestor {

	/**
	 * Persistence gateway used for every find, update and create in this class, except two lookups
	 * that go through the DAO service of InmobiliarioFactory.
	 */
	private DataGestor dataGestor;
	/**
	 * Fiscal-document module: crearDetallePagoDocumento creates documents through it and
	 * anularPrefacturas annuls them through it.
	 */
	private DocumentoFiscalG documentoFiscalG;
	/**
	 * Sends the notice once noCobrarPagoMes has saved the annulled detail.
	 */
	private IEnviarMailGestor enviarMailGestor;
	/**
	 * Supplies the invoice groups of a client whose invoice configuration is personalised.
	 */
	private ClienteGestor clienteGestor;

	/**
	 * Returns the company's payment details whose fechaPago is on or before the last instant of
	 * the previous month and whose state is pending billing or pending calculation, oldest first.
	 * A null company code is rejected before any query, and any failure while building or running
	 * the query comes back wrapped in SIMException.
	 */
	@Override
	public Collection<DetallePagoBienContratoDTO> obtenerCobrosPendientesMesesAnteriores(Integer codigoCompania) throws SIMException {
		if (codigoCompania == null) {
			throw new SIMException("No se puede obtener los pendientes de meses anteriores algunos parametros son vacios");
		}
		try {
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(ConverterUtil.getCurrentDate());
			// fechaH starts from the system clock, but year and month come from
			// ConverterUtil.getCurrentDate() and every smaller field is overwritten below, so only
			// that date decides the cut-off.
			GregorianCalendar fechaH = new GregorianCalendar();
			fechaH.set(GregorianCalendar.YEAR, calendar.get(GregorianCalendar.YEAR));
			fechaH.set(GregorianCalendar.MONTH, calendar.get(GregorianCalendar.MONTH));
			// dia 0: ultimo dia del mes anterior
			fechaH.set(GregorianCalendar.DAY_OF_MONTH, 0);
			// The time is pushed to the last millisecond so that payments dated at any hour of
			// that final day still pass the less-or-equal test. Example: a current date in March
			// gives the last day of February at 23:59:59.999, and in January the lenient calendar
			// rolls back to 31 December of the previous year.
			fechaH.set(GregorianCalendar.HOUR_OF_DAY, 23);
			fechaH.set(GregorianCalendar.MINUTE, 59);
			fechaH.set(GregorianCalendar.SECOND, 59);
			fechaH.set(GregorianCalendar.MILLISECOND, 999);
			InmobiliariaLogger.LOGSIM.info("Fecha Hasta: {}", fechaH.getTime());
			// The company code goes into the template's id, and the two criteria below add the
			// date ceiling and the pair of pending states.
			DetallePagoBienContratoDTO template = TemplatesUtil.templateDetallePago();
			template.getId().setCodigoCompania(codigoCompania);
			template.setCriteriaSearch(new CriteriaSearch());
			template.getCriteriaSearch().addCriteriaSearchParameter(new CriteriaSearchParameter("fechaPago", ComparatorTypeEnum.LESS_THAN_OR_EQUAL_COMPARATOR, new Object[] { fechaH.getTime() }));
			template.getCriteriaSearch().addCriteriaSearchParameter(new CriteriaSearchParameter("estado", ComparatorTypeEnum.IN_COMPARATOR, new String[] { InmobiliariaConstantes.ESTADO_PEN_FACT,
					InmobiliariaConstantes.ESTADO_PEN_CALC }));
			template.setOrderByField(OrderBy.orderAsc("fechaPago"));
			return dataGestor.findObjects(template);
		} catch (Exception e) {
			throw new SIMException("A ocurrido un error al obtener cobros pendientes meses anterirores {}", e);
		}
	}

	/**
	 * Saves an entered payment value, rejecting a null detail, configuration, value type or user.
	 * For meter-type configurations with a positive final reading, the reading is carried forward:
	 * the earliest detail still pending calculation for the same configuration and contract asset
	 * takes it as its starting reading. Example: saving valorFinal 1520 makes the next pending
	 * meter detail start at valorInicial 1520, while a null or zero valorFinal leaves later
	 * details untouched.
	 */
	@Override
	public void guardarValorPago(DetallePagoBienContratoDTO detallePagoBienContratoDTO) throws SIMException {
		if (detallePagoBienContratoDTO == null || detallePagoBienContratoDTO.getConfiguracionBienContratoDTO() == null || detallePagoBienContratoDTO.getConfiguracionBienContratoDTO().getCodigoValorTipo() == null || detallePagoBienContratoDTO.getUserId() == null) {
			throw new SIMException("Existen datos vacios al guardar el valor de pago");
		}
		try {
			// totalPago is overwritten with valor, and generarCrearDocumento later prices the
			// document line from totalPago, so the entered value is what gets billed.
			detallePagoBienContratoDTO.setTotalPago(detallePagoBienContratoDTO.getValor());
			dataGestor.update(detallePagoBienContratoDTO);
			if (detallePagoBienContratoDTO.getConfiguracionBienContratoDTO().getCodigoValorTipo().longValue() == InmobiliariaConstantes.TIPO_VALOR_MEDIDOR.longValue() && detallePagoBienContratoDTO.getValorFinal() != null && detallePagoBienContratoDTO.getValorFinal() > 0.0) {
				DetallePagoBienContratoDTO medidorSiguiente = new DetallePagoBienContratoDTO();
				medidorSiguiente.setSecuencialConfiguracionBien(detallePagoBienContratoDTO.getSecuencialConfiguracionBien());
				medidorSiguiente.setSecuencialBienContrato(detallePagoBienContratoDTO.getSecuencialBienContrato());
				medidorSiguiente.setEstado(InmobiliariaConstantes.ESTADO_PEN_CALC);
				// Ascending fechaPago order makes the first result the earliest pending reading,
				// the only one that receives the carried-over value.
				medidorSiguiente.setOrderByField(OrderBy.orderAsc("fechaPago"));
				Collection<DetallePagoBienContratoDTO> detalles = InmobiliarioFactory.getInmobiliarioDaoServicio().findObjects(medidorSiguiente);
				if (detalles != null && !detalles.isEmpty()) {
					DetallePagoBienContratoDTO detalleSiguiente = detalles.iterator().next();
					detalleSiguiente.setValorInicial(detallePagoBienContratoDTO.getValorFinal());
					detalleSiguiente.setUserId(detallePagoBienContratoDTO.getUserId());
					dataGestor.update(detalleSiguiente);
				}
			}
		} catch (Exception e) {
			// A failure in the first update, the lookup or the second update all arrive here and
			// are wrapped in SIMException.
			throw new SIMException("A ocurrido un error al guardar el valor de pago {}", e);
		}
	}

	/**
	 * Creates prefactura documents client by client and returns the messages collected from
	 * generarCrearDocumento, so one failed document does not stop the loop. Missing data throws
	 * SIMException at once instead: an entry without client DTO, billing client or payment
	 * details, or a personalised client without invoice groups, ends the whole call after the
	 * documents of earlier entries have already been attempted. A configuracionFactura matching
	 * neither constant yields no document and no message for that client.
	 */
	@Override
	public Collection<String> crearDocumentosPrefacturas(Collection<ClienteInmobiliarioVO> clienteInmobiliarioCol, Integer codigoCompania, String userID) throws SIMException {
		if (clienteInmobiliarioCol == null || clienteInmobiliarioCol.isEmpty()) {
			throw new SIMException("Existen datos vacios al guardar los documentos fiscales");
		}
		Collection<String> errores = new ArrayList<String>();
		ClienteInmobiliarioDTO clienteInmobiliarioDTO = null;
		ClienteDTO clienteFacturacion = null;
		for (ClienteInmobiliarioVO clienteInmobiliarioVO : clienteInmobiliarioCol) {
			if (clienteInmobiliarioVO.getBaseDTO() != null) {
				clienteInmobiliarioDTO = clienteInmobiliarioVO.getBaseDTO();
				if (clienteInmobiliarioDTO.getClienteFacturacionDTO() != null) {
					clienteFacturacion = clienteInmobiliarioDTO.getClienteFacturacionDTO();
					if (clienteInmobiliarioVO.getDetallePagoBienContratoVOs() != null && !clienteInmobiliarioVO.getDetallePagoBienContratoVOs().isEmpty()) {
						// Concept configuration: all of the client's pending details go into a
						// single document.
						if (clienteInmobiliarioDTO.getConfiguracionFactura().longValue() == InmobiliariaConstantes.CONFIGURACION_FACTURA_CONCEPTO.longValue()) {
							errores.addAll(generarCrearDocumento(codigoCompania, userID, clienteFacturacion, clienteInmobiliarioVO, clienteInmobiliarioVO.getDetallePagoBienContratoVOs()));
						} else {
							if (clienteInmobiliarioDTO.getConfiguracionFactura().longValue() == InmobiliariaConstantes.CONFIGURACION_FACTURA_PERSONALIZADA.longValue()) {
								// Personalised configuration: one document per invoice group that
								// has details, then one more for details without a group.
								Collection<GrupoFacturaDTO> grupoFacturaCol = clienteGestor.obtenerGruposFacturaClienteInmobiliario(codigoCompania, clienteInmobiliarioDTO.getId().getCodigoClienteInmobiliario());
								if (grupoFacturaCol != null && !grupoFacturaCol.isEmpty()) {
									Collection<DetallePagoBienContratoVO> detallePagoGrupoCol = null;
									for (GrupoFacturaDTO grupoFacturaDTO : grupoFacturaCol) {
										InmobiliariaLogger.LOGSIM.info("Grupo: {}", grupoFacturaDTO.getId().getSecuencialGrupoFactura());
										// A new list for each group keeps the lines of one group
										// out of every other group's document.
										detallePagoGrupoCol = new ArrayList<DetallePagoBienContratoVO>();
										for (DetallePagoBienContratoVO detallePagoBienContratoVO : clienteInmobiliarioVO.getDetallePagoBienContratoVOs()) {
											// The null test keeps longValue from failing on
											// ungrouped details, which are collected separately
											// after the group loop.
											if (detallePagoBienContratoVO.getBaseDTO().getConfiguracionBienContratoDTO().getConfiguracionPadreDTO().getSecuencialGrupoFactura() != null) {
												if (grupoFacturaDTO.getId().getSecuencialGrupoFactura().longValue() == detallePagoBienContratoVO.getBaseDTO().getConfiguracionBienContratoDTO().getConfiguracionPadreDTO().getSecuencialGrupoFactura().longValue()) {
													detallePagoGrupoCol.add(detallePagoBienContratoVO);
												}
											}
										}
										// Example: details whose parent configurations carry
										// groups 1, 1, 2 and none, with client groups 1, 2 and 3,
										// give a two-line document for group 1, a one-line
										// document for group 2, nothing for group 3 and, after
										// this loop, a one-line document for the ungrouped detail.
										// A detail whose group matches none of the client's groups
										// ends up in no document.
										if (detallePagoGrupoCol != null && !detallePagoGrupoCol.isEmpty()) {
											InmobiliariaLogger.LOGSIM.info("Tamano que corresponde al grupo: {}", detallePagoGrupoCol.size());
											errores.addAll(generarCrearDocumento(codigoCompania, userID, clienteFacturacion, clienteInmobiliarioVO, detallePagoGrupoCol));
										}
									}
									// Collects exactly the details skipped by the null test in the
									// group loop.
									Collection<DetallePagoBienContratoVO> detallePagoSinGrupo = new ArrayList<DetallePagoBienContratoVO>();
									for (DetallePagoBienContratoVO detallePagoBienContratoVO : clienteInmobiliarioVO.getDetallePagoBienContratoVOs()) {
										if (detallePagoBienContratoVO.getBaseDTO().getConfiguracionBienContratoDTO().getConfiguracionPadreDTO().getSecuencialGrupoFactura() == null) {
											detallePagoSinGrupo.add(detallePagoBienContratoVO);
										}
									}
									if (detallePagoSinGrupo != null && !detallePagoSinGrupo.isEmpty()) {
										errores.addAll(generarCrearDocumento(codigoCompania, userID, clienteFacturacion, clienteInmobiliarioVO, detallePagoSinGrupo));
									}
								} else {
									throw new SIMException("El cliente posee configuracion personalizada y no posee grupos de factura");
								}
							}
						}
					} else {
						throw new SIMException("No posee detalles pago el cliente inmobiliario: " + clienteInmobiliarioDTO.getId().getCodigoClienteInmobiliario());
					}
				} else {
					throw new SIMException("No posee cliente facturacion el cliente inmobiliario:" + clienteInmobiliarioDTO.getId().getCodigoClienteInmobiliario());
				}
			} else {
				throw new SIMException("No posee cliente inmobiliario");
			}
		}
		return errores;
	}

	/**
	 * Genera el template del documento y luego realiza todo el proceso de creacion
	 * 
	 * @param codigoCompania
	 * @param userID
	 * @param clienteFacturacion
	 * @param clienteInmobiliarioVO
	 * @param detallePagoBienContratoCol
	 */
	private Collection<String> generarCrearDocumento(Integer codigoCompania, String userID, ClienteDTO clienteFacturacion, ClienteInmobiliarioVO clienteInmobiliarioVO, Collection<DetallePagoBienContratoVO> detallePagoBienContratoCol) {
		// Exceptions raised while building or storing the document do not reach the caller: each
		// is logged and returned as one message naming the client and its grouping, so an empty
		// list means the document was created. Callers pass only non-empty collections; an empty
		// one would make iterator().next() fail and end up as such a message.
		Collection<String> errores = new ArrayList<String>(); 
		try {
			ClienteInmobiliarioDTO clienteInmobiliarioDTO = clienteInmobiliarioVO.getBaseDTO();
			ConfiguracionBienContratoDTO configuracionBienContratoDTO = null;
			ConceptoConcesionDTO conceptoConcesionDTO = null;
			DetalleDocumentoDTO detalleDocumentoDTO = null;
			List<AnexoDetalleDocumentoDTO> anexos = null;
			AnexoDetalleDocumentoDTO anexoDetalleDocumentoDTO = null;
			List<DetalleDocumentoDTO> detalles = new ArrayList<DetalleDocumentoDTO>();
			DocumentoDTO documentoDTO = new DocumentoDTO();
			documentoDTO.getId().setCodigoCompania(codigoCompania);
			documentoDTO.setCodigoTipoDocumento(FacturacionConstantes.CODIGO_TIPODOC_PREFACTURA);
			documentoDTO.setUserId(userID);
			documentoDTO.setSistemaOrigen(InmobiliariaConstantes.CODIGO_SISTEMA);
			documentoDTO.setCodigoCliente(clienteFacturacion.getId().getCodigoCliente());
			documentoDTO.setCliente(clienteFacturacion);
			// The document description comes from the concession concept of the first detail only,
			// so a batch mixing concepts is described by whichever detail the collection yields
			// first.
			documentoDTO.setDescripcion(detallePagoBienContratoCol.iterator().next().getBaseDTO().getConfiguracionBienContratoDTO().getConceptoConcesionDTO().getDescripcion());
			for (DetallePagoBienContratoVO detallePagoBienContratoVO : detallePagoBienContratoCol) {
				// The same client value is tested for every detail; when it is null, the
				// SIMException thrown in the else branch is caught below and turned into the error
				// message, and no document is created.
				if (clienteInmobiliarioDTO.getConfiguracionFactura() != null) {
					configuracionBienContratoDTO = detallePagoBienContratoVO.getBaseDTO().getConfiguracionBienContratoDTO();
					conceptoConcesionDTO = configuracionBienContratoDTO.getConceptoConcesionDTO();
					TipoBienMovimientoConceptoDTO tipoBienMovimientoConceptoDTO = new TipoBienMovimientoConceptoDTO();
					tipoBienMovimientoConceptoDTO.getId().setCodigoCompania(documentoDTO.getId().getCodigoCompania());
					tipoBienMovimientoConceptoDTO.getId().setCodigoConceptoConcesion(conceptoConcesionDTO.getId().getCodigoConceptoConcesion());
					tipoBienMovimientoConceptoDTO.getId().setSecuenciaTipoBien(configuracionBienContratoDTO.getBienContratoDTO().getBienDTO().getTipoBien());
					tipoBienMovimientoConceptoDTO.getId().setTipoMovimiento(configuracionBienContratoDTO.getTipoMovimiento());
					tipoBienMovimientoConceptoDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
					// The billing concept comes from the active mapping of company, concession
					// concept, asset type and movement type. When no mapping is found, the failure
					// here or at getCodigoConcepto below is caught and reported as an error
					// message.
					tipoBienMovimientoConceptoDTO = dataGestor.findUnique(tipoBienMovimientoConceptoDTO);
					detalleDocumentoDTO = new DetalleDocumentoDTO();
					detalleDocumentoDTO.getId().setCodigoCompania(documentoDTO.getId().getCodigoCompania());
					detalleDocumentoDTO.setCodigoConcepto(tipoBienMovimientoConceptoDTO.getCodigoConcepto());
					detalleDocumentoDTO.setCodigoCentroCosto(configuracionBienContratoDTO.getBienContratoDTO().getBienDTO().getCodigoCentroCosto());
					// Each payment detail becomes one line of quantity 1 priced at its totalPago,
					// so the line total equals the stored payment total.
					detalleDocumentoDTO.setCantidad(1.);
					detalleDocumentoDTO.setDescripcionConcepto(conceptoConcesionDTO.getDescripcion());
					detalleDocumentoDTO.setValorUnitario(detallePagoBienContratoVO.getBaseDTO().getTotalPago());
					detalleDocumentoDTO.setUserId(documentoDTO.getUserId());
					String primerTexto = "";
					// Example: with location information the annex text reads "POR PAGO DEL LOCAL:
					// <location value>, BIEN: <asset name>, PROYECTO: <parent project name>,
					// FECHA: <payment date>"; without it the text starts "POR PAGO DEL BIEN:
					// <asset name>".
					if (detallePagoBienContratoVO.getInformacionBienDTO() == null) {
						primerTexto = "POR PAGO DEL BIEN: ".concat(configuracionBienContratoDTO.getBienContratoDTO().getBienDTO().getNombre());
					} else {
						primerTexto = "POR PAGO DEL LOCAL: ".concat(detallePagoBienContratoVO.getInformacionBienDTO().getValor()).concat(", BIEN: ").concat(configuracionBienContratoDTO.getBienContratoDTO().getBienDTO().getNombre());
					}
					// The project named is the parent of the asset's project, and the date is the
					// detail's fechaPago formatted by ConverterUtil.
					String texto = primerTexto.concat(", PROYECTO: ").concat(configuracionBienContratoDTO.getBienContratoDTO().getBienDTO().getProyectoDTO().getProyectoPadreDTO().getNombre()).concat(", FECHA: ").concat(ConverterUtil.parseDateToString(detallePagoBienContratoVO.getBaseDTO().getFechaPago()));
					anexos = new ArrayList<AnexoDetalleDocumentoDTO>();
					anexoDetalleDocumentoDTO = new AnexoDetalleDocumentoDTO();
					anexoDetalleDocumentoDTO.setDescripcionReferencia(texto);
					anexos.add(anexoDetalleDocumentoDTO);
					detalleDocumentoDTO.setAnexos(anexos);
					detalles.add(detalleDocumentoDTO);
				} else {
					throw new SIMException("Esta vacia la configuracion del cliente: " + clienteInmobiliarioDTO.getId().getCodigoClienteInmobiliario());
				}
			}
			documentoDTO.setDetalles(detalles);
			// The finished document and the same detail collection go to the cobro service in one
			// call, which stores the document together with the state change of the details.
			InmobiliarioFactory.getCobroServicio().transCrearDetallePagoDocumento(detallePagoBienContratoCol, documentoDTO);
		} catch (SIMException e) {
			// The name shown is the person's full name when a person code is set, otherwise the
			// company's legal name when a location code is set, otherwise empty.
			String nombreCliente = "";
			if (clienteFacturacion.getCodigoPersona() != null) {
				nombreCliente = clienteFacturacion.getPersonaV2DTO().getNombreCompleto();
			} else if (clienteFacturacion.getCodigoLocalizacion() != null) {
				nombreCliente = clienteFacturacion.getLocalizacionV2DTO().getEmpresaDTO().getRazonSocialEmpresa();
			}
			errores.add("No se genero el documento para el cliente " + nombreCliente+" de la agrupacion "+clienteInmobiliarioVO.getNombreGrupoAgrupador());
			InmobiliariaLogger.LOGSIM.info("Ocurrio un error en crear documento prefacturas detallePagoBienContrato, cliente " + nombreCliente +" agrupacion " +clienteInmobiliarioVO.getNombreGrupoAgrupador()+", causa: {}", e);
		}catch(Exception e){
			InmobiliariaLogger.LOGSIM.info("Error general crearDocumentosPrefacturas: {}",e);
			String nombreCliente = "";
			if (clienteFacturacion.getCodigoPersona() != null) {
				nombreCliente = clienteFacturacion.getPersonaV2DTO().getNombreCompleto();
			} else if (clienteFacturacion.getCodigoLocalizacion() != null) {
				nombreCliente = clienteFacturacion.getLocalizacionV2DTO().getEmpresaDTO().getRazonSocialEmpresa();
			}
			errores.add("No se genero el documento para el cliente " + nombreCliente +" de la agrupacion "+clienteInmobiliarioVO.getNombreGrupoAgrupador());
			InmobiliariaLogger.LOGSIM.info("Ocurrio un error en crear documento prefacturas detallePagoBienContrato, cliente " + nombreCliente +" agrupacion " +clienteInmobiliarioVO.getNombreGrupoAgrupador()+", causa: {}", e);
		}
		return errores;
	}

	/**
	 * Stores the document through the fiscal module, then marks each payment detail as billed
	 * under the document's user and creates one active link row per detail holding company, detail
	 * sequence and document code. The document must be created first because the link rows read
	 * its codigoDocumento after that call. Only FacturacionException is logged and wrapped here;
	 * the validation SIMException and any other exception leave the method as they are.
	 */
	@Override
	public void crearDetallePagoDocumento(Collection<DetallePagoBienContratoVO> detallePagoBienContratoCol, DocumentoDTO documentoDTO) throws SIMException {
		try {
			if (documentoDTO == null || documentoDTO.getDetalles() == null || documentoDTO.getUserId() == null || documentoDTO.getId().getCodigoCompania() == null || detallePagoBienContratoCol == null || detallePagoBienContratoCol.isEmpty()) {
				throw new SIMException("Existen datos vacios al guardar los detalle pago documento");
			}
			documentoFiscalG.crearDocumento(documentoDTO);
			for (DetallePagoBienContratoVO detallePagoVO : detallePagoBienContratoCol) {
				detallePagoVO.getBaseDTO().setEstado(InmobiliariaConstantes.ESTADO_FACT);
				detallePagoVO.getBaseDTO().setUserId(documentoDTO.getUserId());
				dataGestor.update(detallePagoVO.getBaseDTO());
				DetallePagoDocumentoDTO nuevoDetallePagoDocumentoDTO = new DetallePagoDocumentoDTO();
				nuevoDetallePagoDocumentoDTO.getId().setCodigoCompania(documentoDTO.getId().getCodigoCompania());
				// The link key stores the detail's secuencialDetallePago as codigoDetallePago.
				nuevoDetallePagoDocumentoDTO.getId().setCodigoDetallePago(detallePagoVO.getBaseDTO().getId().getSecuencialDetallePago());
				nuevoDetallePagoDocumentoDTO.getId().setCodigoDocumento(documentoDTO.getId().getCodigoDocumento());
				nuevoDetallePagoDocumentoDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
				nuevoDetallePagoDocumentoDTO.setUserId(documentoDTO.getUserId());
				dataGestor.create(nuevoDetallePagoDocumentoDTO);
			}
		} catch (FacturacionException e) {
			InmobiliariaLogger.LOGSIM.error("Error al crearDetallePagoDocumento {}", e);
			throw new SIMException(e);
		}
	}

	/**
	 * Applies an inflation adjustment to each pair of previous and new configuration: the
	 * last-adjustment marker moves to the new configuration, which inherits the previous value
	 * type and becomes pending calculation or pending billing depending on whether its value type
	 * requires calculation, and all its payment details are repriced. Afterwards the
	 * adjustment-period configurations are closed and the next inflation period is created. Any
	 * exception, including the SIMException for a VO without base DTO, is logged and rethrown as a
	 * new SIMException.
	 */
	@Override
	public void guardarAjusteInflacion(Collection<ConfiguracionBienContratoVO> configuracionBienContratoVOCol, InflacionDTO inflacionActual, String userId) throws SIMException {
		if (configuracionBienContratoVOCol == null || configuracionBienContratoVOCol.isEmpty() || inflacionActual == null || StringUtils.isEmpty(userId)) {
			throw new SIMException("Error existen datos vacios");
		}
		try {
			for (ConfiguracionBienContratoVO configuracionAjusteVO : configuracionBienContratoVOCol) {
				if (configuracionAjusteVO.getBaseDTO() == null) {
					throw new SIMException("Error la configuracion de ajuste se encuantra vacia");
				}
				ConfiguracionBienContratoDTO configuracionAnterior = configuracionAjusteVO.getConfiguracionBienContratoAnterior();
				configuracionAnterior.setUserId(userId);
				// The marker is cleared on the previous configuration and set to TRUE on the new
				// one below, so it follows the latest configuration.
				configuracionAnterior.setUltimoAjusteInflacion(null);
				dataGestor.update(configuracionAnterior);
				ConfiguracionBienContratoDTO configuracionActual = configuracionAjusteVO.getBaseDTO();
				configuracionActual.setUltimoAjusteInflacion(Boolean.TRUE);
				// The value type code is copied from the previous configuration.
				configuracionActual.setCodigoValorTipo(configuracionAnterior.getCodigoValorTipo());
				configuracionActual.setUserId(userId);
				if (configuracionActual.getValorTipoDTO().getRequiereCalculo()) {
					configuracionActual.setEstado(InmobiliariaConstantes.ESTADO_PEN_CALC);
				} else {
					configuracionActual.setEstado(InmobiliariaConstantes.ESTADO_PEN_FACT);
				}
				dataGestor.update(configuracionActual);
				DetallePagoBienContratoDTO detallePago = new DetallePagoBienContratoDTO();
				detallePago.getId().setCodigoCompania(configuracionActual.getId().getCodigoCompania());
				detallePago.setSecuencialConfiguracionBien(configuracionActual.getId().getSecuencialConfiguracionBien());
				// Finds every payment detail of the new configuration by company and configuration
				// sequence, with no state filter, so all of them are overwritten below. Example: a
				// new configuration valued at 1050 sets valor and totalPago to 1050 on each one
				// and gives them the configuration's pending state.
				Collection<DetallePagoBienContratoDTO> detallePagoBienContratoCol = dataGestor.findObjects(detallePago);
				InmobiliariaLogger.LOGSIM.info("Detalles pago {}", detallePagoBienContratoCol.size());
				if (detallePagoBienContratoCol != null && !detallePagoBienContratoCol.isEmpty()) {
					for (DetallePagoBienContratoDTO detallePagoAjuste : detallePagoBienContratoCol) {
						InmobiliariaLogger.LOGSIM.info("Id detalle pago {}", detallePagoAjuste.getId().getSecuencialDetallePago());
						detallePagoAjuste.setValor(configuracionActual.getValor());
						detallePagoAjuste.setTotalPago(configuracionActual.getValor());
						detallePagoAjuste.setEstado(configuracionActual.getEstado());
						detallePagoAjuste.setUserId(userId);
						dataGestor.update(detallePagoAjuste);
					}
				}
			}
			// Runs only after every configuration is saved; the user is set on the inflation
			// record before generarInflacion stores it.
			actualizarConfiguracionAjusteInflacion(inflacionActual, userId);
			inflacionActual.setUserId(userId);
			generarInflacion(inflacionActual);
		} catch (Exception e) {
			InmobiliariaLogger.LOGSIM.error("Error al guardarAjusteInflacion {}", e);
			throw new SIMException("Error al guardar los registros por inflacion: {}", e);
		}
	}

	/**
	 * Metodo que permite generar la proxima inflacion del arrendamiento
	 * 
	 * @param inflacionActual
	 * @throws SIMException
	 */
	private void generarInflacion(InflacionDTO inflacionActual) throws SIMException {
		// Closes the given inflation by marking it calculated, then creates the next one as
		// pending, with porcentaje 0 and the same company and user. Its date falls in the year
		// after the current inflation's year, on the month and day read from the SIMMessages keys,
		// at midnight. Calendar months count from 0, so a month value of 0 means January: a
		// current inflation in year Y with month 0 and day 15 gives 15 January of Y+1 at
		// 00:00:00.000. Any failure is wrapped in SIMException.
		if (inflacionActual == null) {
			throw new SIMException("Error existen datos vacios");
		}
		try {
			GregorianCalendar fechaActual = new GregorianCalendar();
			fechaActual.setTime(inflacionActual.getFechaInflacion());
			inflacionActual.setEstado(InmobiliariaConstantes.ESTADO_CALC);
			dataGestor.update(inflacionActual);
			GregorianCalendar fechaNueva = new GregorianCalendar();
			// fechaNueva starts from the system clock, but every field from year down to
			// millisecond is overwritten, so only the inflation's year and the two settings decide
			// the result.
			fechaNueva.set(GregorianCalendar.YEAR, fechaActual.get(GregorianCalendar.YEAR) + 1);
			fechaNueva.set(GregorianCalendar.MONTH, SIMMessages.getInteger("valor.mes.inflacion"));
			fechaNueva.set(GregorianCalendar.DAY_OF_MONTH, SIMMessages.getInteger("valor.dia.inflacion"));
			fechaNueva.set(GregorianCalendar.HOUR_OF_DAY, 0);
			fechaNueva.set(GregorianCalendar.MINUTE, 0);
			fechaNueva.set(GregorianCalendar.SECOND, 0);
			fechaNueva.set(GregorianCalendar.MILLISECOND, 0);
			InflacionDTO inflacionDTO = new InflacionDTO();
			inflacionDTO.getId().setCodigoCompania(inflacionActual.getId().getCodigoCompania());
			inflacionDTO.setUserId(inflacionActual.getUserId());
			inflacionDTO.setEstado(InmobiliariaConstantes.ESTADO_PEN);
			inflacionDTO.setFechaInflacion(fechaNueva.getTime());
			inflacionDTO.setPorcentaje(0.);
			dataGestor.create(inflacionDTO);
		} catch (Exception e) {
			InmobiliariaLogger.LOGSIM.error("Error al generarInflacion {}", e);
			throw new SIMException("Error al generar la inflacion {}", e);
		}
	}

	/**
	 * Metodo que permite obtener las configuraciones de los bienes, estas configuraciones se encuentran en periodo de ajuste.Las configuraciones en periodo de ajuste se encuentran pendientes de ser calculas
	 * 
	 * @param inflacionDTO
	 * @param userId
	 */
	private void actualizarConfiguracionAjusteInflacion(InflacionDTO inflacionDTO, String userId) {
		// Moves to calculated state every configuration of the inflation's company that is an
		// adjustment of inflation-percentage type, still pending calculation, tied to an active
		// contract, has a parent configuration and ends before the end of the inflation's year.
		// There is no try block here, so failures reach the catch in guardarAjusteInflacion.
		GregorianCalendar fechaFinInflacion = new GregorianCalendar();
		fechaFinInflacion.setTime(inflacionDTO.getFechaInflacion());
		// Example: an inflation dated in March of year Y gives 31 December of Y, keeping the time
		// of day of fechaInflacion; the fechaHasta test is strictly less than that instant.
		fechaFinInflacion.set(GregorianCalendar.MONTH, 11);
		fechaFinInflacion.set(GregorianCalendar.DAY_OF_MONTH, 31);
		InmobiliariaLogger.LOGSIM.info("Fecha Fin Inflacion {}", fechaFinInflacion.getTime());
		ConfiguracionBienContratoDTO configuracion = new ConfiguracionBienContratoDTO();
		// The nested BienContratoDTO and ContratoDTO let the template carry the active-contract
		// state.
		configuracion.setBienContratoDTO(new BienContratoDTO());
		configuracion.getBienContratoDTO().setContratoDTO(new ContratoDTO());
		configuracion.getBienContratoDTO().getContratoDTO().setEstadoContrato(InmobiliariaConstantes.CONTRATO_ACTIVO);
		configuracion.getId().setCodigoCompania(inflacionDTO.getId().getCodigoCompania());
		configuracion.setEstado(InmobiliariaConstantes.ESTADO_PEN_CALC);
		configuracion.setCodigoValorTipo(InmobiliariaConstantes.TIPO_VALOR_PORCENTAJE_INFLACION);
		configuracion.setTipoMovimiento(InmobiliariaConstantes.TIPO_MOV_AJUSTE);
		configuracion.addCriteriaSearchParameter("secuencialConfBienPadre", ComparatorTypeEnum.IS_NOT_NULL);
		configuracion.addCriteriaSearchParameter("fechaHasta", ComparatorTypeEnum.LESS_THAN_COMPARATOR, fechaFinInflacion.getTime());
		Collection<ConfiguracionBienContratoDTO> configuracionTipoAjusteCol = InmobiliarioFactory.getInmobiliarioDaoServicio().findObjects(configuracion);
		if (configuracionTipoAjusteCol != null && !configuracionTipoAjusteCol.isEmpty()) {
			for (ConfiguracionBienContratoDTO configuracionAjuste : configuracionTipoAjusteCol) {
				configuracionAjuste.setEstado(InmobiliariaConstantes.ESTADO_CALC);
				configuracionAjuste.setUserId(userId);
				dataGestor.update(configuracionAjuste);
			}
		}
	}

	/**
	 * Annuls the prefacturas in the fiscal module first, then finds the link rows of those
	 * document codes and puts each linked payment detail back to pending billing under the
	 * modifying user. Any failure after the input check is logged and wrapped in SIMException.
	 */
	@Override
	public void anularPrefacturas(Collection<DocumentoDTO> documentosCol, String usuarioModificacion) throws SIMException {
		if (documentosCol == null || documentosCol.isEmpty() || usuarioModificacion.isEmpty()) {
			throw new SIMException("Existen datos vacios al anular las prefacturas");
		}
		try {
			documentoFiscalG.anularPrefacturas(documentosCol, usuarioModificacion);
			Collection<Long> idsDocumentos = new ArrayList<Long>();
			for (DocumentoDTO documentoDTO : documentosCol) {
				idsDocumentos.add(documentoDTO.getId().getCodigoDocumento());
			}
			DetallePagoDocumentoDTO detallePagoDocumentoDTO = new DetallePagoDocumentoDTO();
			detallePagoDocumentoDTO.setDetallePagoBienContratoDTO(new DetallePagoBienContratoDTO());
			// Link rows are matched on the document code in their id; the rows themselves stay
			// unchanged, and only their payment details are updated.
			detallePagoDocumentoDTO.addCriteriaSearchParameter("id.codigoDocumento", ComparatorTypeEnum.IN_COMPARATOR, idsDocumentos);
			Collection<DetallePagoDocumentoDTO> detallesPagoCol = dataGestor.findObjects(detallePagoDocumentoDTO);
			for (DetallePagoDocumentoDTO detallePagoDoc : detallesPagoCol) {
				detallePagoDoc.getDetallePagoBienContratoDTO().setUserId(usuarioModificacion);
				detallePagoDoc.getDetallePagoBienContratoDTO().setEstado(InmobiliariaConstantes.ESTADO_PEN_FACT);
				dataGestor.update(detallePagoDoc.getDetallePagoBienContratoDTO());
			}
		} catch (Exception e) {
			InmobiliariaLogger.LOGSIM.error("Error al anularPrefacturas {}", e);
			throw new SIMException("Error al anular las prefacturas {}", e);
		}
	}

	/**
	 * Annuls one month's payment detail: the detail from getDetallePagoNoCobrar is marked annulled
	 * with the annulment observation type, takes the client's user and has its observation
	 * upper-cased, then it is saved and the notice mail goes out afterwards. A null observation
	 * makes toUpperCase fail, and that failure, like a mail failure, comes back as SIMException; a
	 * mail failure happens after the update has already been issued.
	 */
	@Override
	public void noCobrarPagoMes(ClienteInmobiliarioVO clienteInmobiliarioVO) throws SIMException {
		if (clienteInmobiliarioVO == null || clienteInmobiliarioVO.getBaseDTO() == null || clienteInmobiliarioVO.getBaseDTO().getUserId() == null || clienteInmobiliarioVO.getDetallePagoNoCobrar() == null) {
			throw new SIMException("Existen datos vacios al no realizar el cobro del pago");
		}
		try {
			clienteInmobiliarioVO.getDetallePagoNoCobrar().getBaseDTO().setEstado(InmobiliariaConstantes.ESTADO_ANU);
			clienteInmobiliarioVO.getDetallePagoNoCobrar().getBaseDTO().setTipoObservacion(InmobiliariaConstantes.TIPO_OBSERVACION_ANULACION);
			clienteInmobiliarioVO.getDetallePagoNoCobrar().getBaseDTO().setUserId(clienteInmobiliarioVO.getBaseDTO().getUserId());
			clienteInmobiliarioVO.getDetallePagoNoCobrar().getBaseDTO().setObservacion(clienteInmobiliarioVO.getDetallePagoNoCobrar().getBaseDTO().getObservacion().toUpperCase());
			dataGestor.update(clienteInmobiliarioVO.getDetallePagoNoCobrar().getBaseDTO());
			enviarMailGestor.enviarMailNoCobrarPagoMes(clienteInmobiliarioVO);
		} catch (Exception e) {
			InmobiliariaLogger.LOGSIM.error("Error al noCobrarPagoMes {}", e);
			throw new SIMException("Error al anular las prefacturas {}", e);
		}
	}

	/**
	 * @return the dataGestor
	 */
	public DataGestor getDataGestor() {
		return dataGestor;
	}

	/**
	 * @param dataGestor the dataGestor to set
	 */
	public void setDataGestor(DataGestor dataGestor) {
		this.dataGestor = dataGestor;
	}

	/**
	 * @return the documentoFiscalG
	 */
	public DocumentoFiscalG getDocumentoFiscalG() {
		return documentoFiscalG;
	}

	/**
	 * @param documentoFiscalG the documentoFiscalG to set
	 */
	public void setDocumentoFiscalG(DocumentoFiscalG documentoFiscalG) {
		this.documentoFiscalG = documentoFiscalG;
	}

	/**
	 * @return the enviarMailGestor
	 */
	public IEnviarMailGestor getEnviarMailGestor() {
		return enviarMailGestor;
	}

	/**
	 * @param enviarMailGestor the enviarMailGestor to set
	 */
	public void setEnviarMailGestor(IEnviarMailGestor enviarMailGestor) {
		this.enviarMailGestor = enviarMailGestor;
	}

	/**
	 * @return the clienteGestor
	 */
	public ClienteGestor getClienteGestor() {
		return clienteGestor;
	}

	/**
	 * @param clienteGestor the clienteGestor to set
	 */
	public void setClienteGestor(ClienteGestor clienteGestor) {
		this.clienteGestor = clienteGestor;
	}

}
