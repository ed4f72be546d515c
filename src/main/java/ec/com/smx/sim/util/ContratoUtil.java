/*
 * Builds payment tables, as lists of DetallePagoBienContratoDTO, for a selected contracted
 * property. verTabla projects rows in memory from each payment child configuration's period, date
 * range, payment mode, value, matching discount configuration and meter reading. verTablaPagosBase
 * instead reads the stored rows for the child configurations' sequentials through the DAO service.
 * verTablaBaseMemoria merges those stored rows with an in-memory projection of only the parent
 * configurations that have no sequential yet. All three reject a null selection or an empty
 * payment list with SIMException, log and wrap other failures in SIMException, and return rows
 * ordered by fechaPago.
 */
package ec.com.smx.sim.util;

import ec.com.kruger.utilitario.dao.commons.dto.OrderBy;
import ec.com.kruger.utilitario.dao.commons.enumeration.ComparatorTypeEnum;
import ec.com.smx.framework.common.util.Util;
import ec.com.smx.sim.common.factory.InmobiliarioFactory;
import ec.com.smx.sim.common.resources.SIMMessages;
import ec.com.smx.sim.common.util.InmobiliariaConstantes;
import ec.com.smx.sim.common.util.InmobiliariaLogger;
import ec.com.smx.sim.common.util.InmobiliariaUtil;
import ec.com.smx.sim.exception.SIMException;
import ec.com.smx.sim.mdl.dto.ConceptoConcesionDTO;
import ec.com.smx.sim.mdl.dto.ConfiguracionBienContratoDTO;
import ec.com.smx.sim.mdl.dto.DetallePagoBienContratoDTO;
import ec.com.smx.sim.mdl.vo.BienContratoVO;
import ec.com.smx.sim.mdl.vo.ConfiguracionBienContratoVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;

public class ContratoUtil implements Serializable {

    /**
     * Parents come from getConfiguracionPagosSelVO, each holding child configurations, and
     * discounts come from getConfiguracionDescuentosSelVO; every row is built from one child, and
     * the whole list is sorted by fechaPago at the end.
     */
    public static Collection<DetallePagoBienContratoDTO> verTabla(BienContratoVO bienContratoVOSel) throws SIMException {
        Collection<DetallePagoBienContratoDTO> detallePagoBienContratoDTOs = null;
        InmobiliariaLogger.LOGSIM.info("Mostrar Tabla de Pagos");

        if (bienContratoVOSel != null
                && bienContratoVOSel.getConfiguracionPagosSelVO() != null
                && !bienContratoVOSel.getConfiguracionPagosSelVO().isEmpty()) {
            try {
                // These flags live for the whole call, so across all parents and children only the
                // first meter-type row of each of the AGUA, ELECTRICIDAD and GAS concepts receives
                // the child's lecturaInicial.
                Boolean primerRegistroConceptoAgua = Boolean.TRUE;
                Boolean primerRegistroConceptoElectricidad = Boolean.TRUE;
                Boolean primerRegistroConceptoGas = Boolean.TRUE;
                Collection<ConfiguracionBienContratoVO> confiPagosBienVOCol = bienContratoVOSel.getConfiguracionPagosSelVO();
                detallePagoBienContratoDTOs = new ArrayList<DetallePagoBienContratoDTO>();

                for (ConfiguracionBienContratoVO confPadre : confiPagosBienVOCol) {

                    InmobiliariaLogger.LOGSIM.info("Realizando proyeccion pagos bien: {} concepto {}",
                            bienContratoVOSel.getBaseDTO().getBienDTO().getNombre(),
                            confPadre.getBaseDTO().getConceptoConcesionDTO().getDescripcion());

                    // Reset for each parent so its first row is always added; afterwards they hold
                    // the month and year the cursor was left at by the previous row of this
                    // parent, including the last row of an earlier child, and feed the duplicate
                    // check at the end of the loop.
                    int mesUltimoValidarAgregar = -1;
                    int ultimoAnio = -1;

                    for (ConfiguracionBienContratoDTO conf
                            : confPadre.getBaseDTO().getSubConfBienContratoCol()) {

                        InmobiliariaLogger.LOGSIM.info("Secuencial configuracion: {}", conf.getId().getSecuencialConfiguracionBien());
                        // Children of any other movement type are skipped and produce no rows.
                        if (conf.getTipoMovimiento().longValue() == InmobiliariaConstantes.TIPO_MOV_PAGO.longValue()) {
                            InmobiliariaLogger.LOGSIM.info("Realizando Pagos: desde {} hasta {}", conf.getFechaDesde(), conf.getFechaHasta());

                            // fechaPago is the cursor that walks from fechaDesde; each period
                            // branch moves it forward, prorrateo and valorProrrateo track the
                            // single prorated first row a monthly child may get, and posicionAnual
                            // counts annual rows so only the first may stay in the current year.
                            Calendar fechaPago = new GregorianCalendar();
                            fechaPago.setTime(conf.getFechaDesde());
                            Boolean prorrateo = Boolean.FALSE;
                            Double valorProrrateo = null;
                            DetallePagoBienContratoDTO detallePago = null;
                            int posicionAnual = 0;

                            // Inclusive bound: a cursor equal to fechaHasta still yields a row,
                            // and the annual branch can also leave early by break.
                            while (fechaPago.getTime().before(conf.getFechaHasta()) || fechaPago.getTime().equals(conf.getFechaHasta())) {
                                detallePago = new DetallePagoBienContratoDTO();
                                detallePago.setSecuencialConfiguracionBien(conf.getId().getSecuencialConfiguracionBien());
                                detallePago.setSecuencialBienContrato(conf.getId().getSecuencialBienContrato());
                                // The period catalogue value splits into a one-character kind,
                                // compared below with the SIMMessages keys, and a numeric step, so
                                // that kind character followed by 3 gives valorPeriodo 3. A
                                // non-numeric tail makes new Integer throw NumberFormatException,
                                // which the outer catch wraps in SIMException.
                                String periodo = conf.getPeriodoCatalogoDTO().getValor().substring(0, 1);
                                int valorPeriodo = new Integer(conf.getPeriodoCatalogoDTO().getValor().substring(1));

                                // Annual rows fall on the day and month of fechaAplicacion. On the
                                // first row the cursor's year is kept unless that day lies before
                                // fechaDesde, in which case valorPeriodo years are added; each
                                // later row adds valorPeriodo years.
                                if (periodo.equals(SIMMessages.getString("valor.periodo.anual"))) {
                                    Calendar mesPago = new GregorianCalendar();
                                    mesPago.setTime(conf.getFechaAplicacion());
                                    int dia = mesPago.get(Calendar.DAY_OF_MONTH);
                                    int mes = mesPago.get(Calendar.MONTH);
                                    fechaPago.set(Calendar.DAY_OF_MONTH, dia);
                                    fechaPago.set(Calendar.MONTH, mes);

                                    if (posicionAnual == 0) {
                                        if (fechaPago.getTime().before(conf.getFechaDesde())) {
                                            fechaPago.add(Calendar.YEAR, valorPeriodo);
                                        }
                                    } else {
                                        fechaPago.add(Calendar.YEAR, valorPeriodo);
                                    }

                                    detallePago.setFechaPago(fechaPago.getTime());
                                    // A date past fechaHasta ends this child's loop without adding
                                    // the row, so no annual row falls outside the range.
                                    if (fechaPago.getTime().after(conf.getFechaHasta())) {
                                        break;
                                    }
                                    posicionAnual++;

                                } else if (periodo.equals(SIMMessages.getString("valor.periodo.mensual"))) {
                                    // Monthly rows fall on the day of fechaAplicacion, clamped to
                                    // the month's length, so a day of 31 becomes 30 in a 30-day
                                    // month.
                                    Calendar diaPago = new GregorianCalendar();
                                    diaPago.setTime(conf.getFechaAplicacion());
                                    int dia = diaPago.get(Calendar.DAY_OF_MONTH);
                                    int diaDesde = fechaPago.get(Calendar.DAY_OF_MONTH);
                                    // Only the first row of a monthly child can be prorated:
                                    // valorProrrateo starts null and becomes non-null on the first
                                    // pass either way, so later passes take the else branch; a
                                    // start on day 1 is never prorated.
                                    if (diaDesde > 1 && valorProrrateo == null) {
                                        // Days left in the starting month, counting the start day:
                                        // a start on day 10 of a 31-day month gives 31 - 10 + 1 =
                                        // 22.
                                        valorProrrateo = new Double(fechaPago.getActualMaximum(Calendar.DAY_OF_MONTH) - diaDesde + 1);
                                        // Prepago dates the row before the cursor moves, which
                                        // here is the start date itself; mes vencido dates it
                                        // after the cursor has moved to the due day one step
                                        // later.
                                        if (conf.getFormaPago().equals(SIMMessages.getString("valor.forma.pago.prepago"))) {
                                            detallePago.setFechaPago(fechaPago.getTime());
                                        }
                                        fechaPago.set(Calendar.DAY_OF_MONTH, Math.min(dia, fechaPago.getActualMaximum(Calendar.DAY_OF_MONTH)));
                                        fechaPago.add(Calendar.MONTH, valorPeriodo);
                                        if (conf.getFormaPago().equals(SIMMessages.getString("valor.forma.pago.mes.vencido"))) {
                                            detallePago.setFechaPago(fechaPago.getTime());
                                        }
                                        prorrateo = Boolean.TRUE;
                                    } else {
                                        // Setting 0.0 makes valorProrrateo non-null, so the
                                        // prorating branch is not entered again for this child.
                                        valorProrrateo = 0.0;
                                        fechaPago.set(Calendar.DAY_OF_MONTH, Math.min(dia, fechaPago.getActualMaximum(Calendar.DAY_OF_MONTH)));
                                        if (conf.getFormaPago().equals(SIMMessages.getString("valor.forma.pago.prepago"))) {
                                            detallePago.setFechaPago(fechaPago.getTime());
                                        }
                                        fechaPago.add(Calendar.MONTH, valorPeriodo);
                                        if (conf.getFormaPago().equals(SIMMessages.getString("valor.forma.pago.mes.vencido"))) {
                                            detallePago.setFechaPago(fechaPago.getTime());
                                        }
                                    }

                                } else if (periodo.equals(SIMMessages.getString("valor.periodo.diario"))) {
                                    // Daily rows are dated after the cursor moves valorPeriodo
                                    // days, so the first row falls one step after fechaDesde.
                                    fechaPago.add(Calendar.DAY_OF_MONTH, valorPeriodo);
                                    detallePago.setFechaPago(fechaPago.getTime());
                                } else if (periodo.equals(SIMMessages.getString("valor.periodo.una.vez"))) {
                                    // A one-time row is dated on fechaAplicacion and the cursor
                                    // jumps one day past fechaHasta, so the loop ends after this
                                    // single row.
                                    detallePago.setFechaPago(conf.getFechaAplicacion());
                                    fechaPago.setTime(conf.getFechaHasta());
                                    fechaPago.add(Calendar.DAY_OF_MONTH, 1);
                                }

                                detallePago.setConfiguracionBienContratoDTO(conf);
                                // Configurations whose value type requires calculation get zero
                                // amounts and ESTADO_PEN_CALC; the others carry the configured
                                // value and ESTADO_PEN_FACT, with totalPago equal to valor until a
                                // discount changes it.
                                if (conf.getValorTipoDTO().getRequiereCalculo()) {
                                    detallePago.setValor(0.0);
                                    detallePago.setTotalPago(0.0);
                                    detallePago.setEstado(InmobiliariaConstantes.ESTADO_PEN_CALC);
                                } else {
                                    if (prorrateo) {
                                        // The prorated amount assumes a 30-day month: valor 300
                                        // over 22 days gives 300 / 30 * 22 = 220.0, rounded to two
                                        // decimals, and clearing the flag keeps it to this row.
                                        Double totalProrrateo = conf.getValor() / 30 * valorProrrateo;
                                        detallePago.setValor(Util.roundDoubleMath(totalProrrateo, 2));
                                        prorrateo = Boolean.FALSE;
                                    } else {
                                        detallePago.setValor(conf.getValor());
                                    }

                                    InmobiliariaLogger.LOGSIM.info("Fecha pago: {}, Valor: {},", detallePago.getFechaPago(), detallePago.getValor());
                                    detallePago.setTotalPago(detallePago.getValor());
                                    detallePago.setEstado(InmobiliariaConstantes.ESTADO_PEN_FACT);
                                }
                                // Discounts are matched per row: the first discount that belongs
                                // to this parent and whose inclusive date range covers the row's
                                // fechaPago is applied and ends the search. With no discounts, or
                                // when none matches, both discount fields end at 0.0.
                                Collection<ConfiguracionBienContratoVO> descuentosColVO = bienContratoVOSel.getConfiguracionDescuentosSelVO();
                                if (descuentosColVO != null && !descuentosColVO.isEmpty()) {
                                    for (ConfiguracionBienContratoVO descuentoVO : descuentosColVO) {
                                        // A discount belongs to this parent when its
                                        // configuracionPadreDTO equals the parent DTO, or when its
                                        // secuencialConfBienPadre equals the parent's non-null
                                        // secuencial; any other discount zeroes the fields and the
                                        // search moves on.
                                        if (!confPadre.getBaseDTO().equals(descuentoVO.getBaseDTO().getConfiguracionPadreDTO())
                                                && (!(confPadre.getBaseDTO().getId().getSecuencialConfiguracionBien() != null
                                                && descuentoVO.getBaseDTO().getSecuencialConfBienPadre() != null
                                                && confPadre.getBaseDTO().getId().getSecuencialConfiguracionBien().longValue() == descuentoVO.getBaseDTO().getSecuencialConfBienPadre().longValue()))) {
                                            detallePago.setPorcentajeDescuento(0.0);
                                            detallePago.setValorDescuento(0.0);
                                            continue;
                                        }
                                        if ((detallePago.getFechaPago().after(descuentoVO.getBaseDTO().getFechaDesde()) || detallePago.getFechaPago().equals(descuentoVO.getBaseDTO().getFechaDesde())) && (detallePago.getFechaPago().before(descuentoVO.getBaseDTO().getFechaHasta()) || detallePago.getFechaPago().equals(descuentoVO.getBaseDTO().getFechaHasta()))) {
                                            // A fixed discount is subtracted from valor, so valor
                                            // 100 with a fixed 15 gives totalPago 85.0; rows
                                            // pending calculation store only valorDescuento and
                                            // keep totalPago at 0.0.
                                            if (descuentoVO.getBaseDTO().getCodigoValorTipo() == InmobiliariaConstantes.TIPO_VALOR_VALOR_FIJO.longValue()) {
                                                detallePago.setValorDescuento(descuentoVO.getBaseDTO().getValor());
                                                if (!conf.getValorTipoDTO().getRequiereCalculo()) {
                                                    Double total = detallePago.getValor();
                                                    total = total - detallePago.getValorDescuento();
                                                    detallePago.setTotalPago(Util.roundDoubleMath(total, 2));
                                                }
                                                break;
                                            } else if (descuentoVO.getBaseDTO().getCodigoValorTipo() == InmobiliariaConstantes.TIPO_VALOR_PORCENTAJE_FIJO.longValue()) {
                                                detallePago.setPorcentajeDescuento(descuentoVO.getBaseDTO().getValor());
                                                if (!conf.getValorTipoDTO().getRequiereCalculo()) {
                                                    Double total = detallePago.getValor();
                                                    // The percentage is backed out of valor as if
                                                    // already included: valor 112 with 12 gives 112 /
                                                    // 1.12 = 100.0 as totalPago, and valorDescuento is
                                                    // the difference, 12.0.
                                                    total = total / (1 + detallePago.getPorcentajeDescuento() / 100);
                                                    detallePago.setTotalPago(Util.roundDoubleMath(total, 2));
                                                    Double valorDescuento = detallePago.getValor() - detallePago.getTotalPago();
                                                    detallePago.setValorDescuento(Util.roundDoubleMath(valorDescuento, 2));
                                                }
                                            }
                                            // Any in-range discount of this parent stops the
                                            // search, so later discounts are not looked at for
                                            // this row.
                                            break;
                                        }
                                        // Fecha de pago fuera del rango del descuento
                                        detallePago.setPorcentajeDescuento(0.0);
                                        detallePago.setValorDescuento(0.0);
                                    }
                                } else {
                                    detallePago.setPorcentajeDescuento(0.0);
                                    detallePago.setValorDescuento(0.0);
                                }

                                // Only meter-type configurations carry an initial reading, and
                                // only on the first such row per concept in the whole call; later
                                // rows of that concept are not given one here.
                                if (conf.getCodigoValorTipo() == InmobiliariaConstantes.TIPO_VALOR_MEDIDOR.longValue()) {
                                    if ((conf.getCodigoConceptoConcesion() == InmobiliariaConstantes.TIPO_CONCEPTO_AGUA.longValue()) && primerRegistroConceptoAgua) {
                                        detallePago.setValorInicial(conf.getLecturaInicial());
                                        primerRegistroConceptoAgua = Boolean.FALSE;
                                    } else if ((conf.getCodigoConceptoConcesion() == InmobiliariaConstantes.TIPO_CONCEPTO_ELECTRICIDAD.longValue()) && primerRegistroConceptoElectricidad) {
                                        detallePago.setValorInicial(conf.getLecturaInicial());
                                        primerRegistroConceptoElectricidad = Boolean.FALSE;
                                    } else if ((conf.getCodigoConceptoConcesion() == InmobiliariaConstantes.TIPO_CONCEPTO_GAS.longValue()) && primerRegistroConceptoGas) {
                                        detallePago.setValorInicial(conf.getLecturaInicial());
                                        primerRegistroConceptoGas = Boolean.FALSE;
                                    }
                                }

                                // A row is kept only when the cursor's month or year differs from
                                // where the previous row of this parent left it, so two passes
                                // that leave the cursor in the same month yield one row; the check
                                // uses the cursor after it moved, not the row's fechaPago.
                                if (mesUltimoValidarAgregar != fechaPago.get(Calendar.MONTH) || ultimoAnio != fechaPago.get(Calendar.YEAR)) {
                                    detallePagoBienContratoDTOs.add(detallePago);
                                }
                                mesUltimoValidarAgregar = fechaPago.get(Calendar.MONTH);
                                ultimoAnio = fechaPago.get(Calendar.YEAR);
                            }
                        }
                    }
                }

                String[] campos = {"fechaPago"};
                // Rows from all parents and children end in one list ordered by fechaPago.
                detallePagoBienContratoDTOs = InmobiliariaUtil.getOrder(detallePagoBienContratoDTOs, campos);
            } catch (Exception e) {
                // Any failure, including a NullPointerException from a missing nested DTO or date,
                // is logged and rethrown as SIMException carrying the cause.
                InmobiliariaLogger.LOGSIM.error("Error al generar la tabla pagos en memoria: {}", e);
                throw new SIMException("Error al generar la tabla de pagos {}", e);
            }
        } else {
            // A null selection or an empty payment list is rejected rather than answered with an
            // empty table.
            throw new SIMException("Existen datos vacios al generar la tabla de pagos");
        }

        return detallePagoBienContratoDTOs;
    }

    /**
     * Every child configuration with a non-null secuencial is collected, and the DAO is asked for
     * the DetallePagoBienContratoDTO rows whose secuencialConfiguracionBien is in that set, in
     * ascending fechaPago order; children without a secuencial contribute nothing.
     */
    public static Collection<DetallePagoBienContratoDTO> verTablaPagosBase(BienContratoVO bienContratoVOSel) {
        Collection<DetallePagoBienContratoDTO> detallePagoBienContratoDTOs = null;

        if (bienContratoVOSel != null
                && bienContratoVOSel.getConfiguracionPagosSelVO() != null
                && !bienContratoVOSel.getConfiguracionPagosSelVO().isEmpty()) {
            try {
                Collection<Long> codigosHijos = new ArrayList<Long>();
                for (ConfiguracionBienContratoVO confBienContratoVO : bienContratoVOSel.getConfiguracionPagosSelVO()) {
                    for (ConfiguracionBienContratoDTO conBieConDTO : confBienContratoVO.getBaseDTO().getSubConfBienContratoCol()) {
                        if (conBieConDTO.getId().getSecuencialConfiguracionBien() != null) {
                            codigosHijos.add(conBieConDTO.getId().getSecuencialConfiguracionBien());
                        }
                    }
                }

                DetallePagoBienContratoDTO templateDetallePago = new DetallePagoBienContratoDTO();
                // The IN criterion receives its value set wrapped in a one-element Collection
                // array.
                templateDetallePago.addCriteriaSearchParameter("secuencialConfiguracionBien", ComparatorTypeEnum.IN_COMPARATOR, new Collection[]{codigosHijos});
                templateDetallePago.setConfiguracionBienContratoDTO(new ConfiguracionBienContratoDTO());
                templateDetallePago.getConfiguracionBienContratoDTO().setConceptoConcesionDTO(new ConceptoConcesionDTO());
                templateDetallePago.setOrderByField(OrderBy.orderAsc(new String[]{"fechaPago"}));

                // The search runs through the DAO service obtained from InmobiliarioFactory; any
                // exception is logged and wrapped below.
                detallePagoBienContratoDTOs = InmobiliarioFactory.getInmobiliarioDaoServicio().findObjects(templateDetallePago);
            } catch (Exception e) {
                InmobiliariaLogger.LOGSIM.error("Error al generar la tabla pagos en base: {}", e);
                throw new SIMException("Error al generar la tabla de pagos desde la base: {}", e);
            }
        } else {
            // SIMException is thrown here without a throws clause on this method, which Java
            // allows only for an unchecked exception.
            throw new SIMException("Existen datos vacios al generar la tabla de pagos desde base");
        }

        return detallePagoBienContratoDTOs;
    }

    /**
     * Stored rows for every child with a secuencial are combined with an in-memory projection of
     * only the parents without a secuencial, and the merged list is ordered by fechaPago.
     */
    public static Collection<DetallePagoBienContratoDTO> verTablaBaseMemoria(BienContratoVO bienContratoVOSel) {
        Collection<DetallePagoBienContratoDTO> detallePagoBienContratoDTOs = new ArrayList<DetallePagoBienContratoDTO>();

        if (bienContratoVOSel != null
                && bienContratoVOSel.getConfiguracionPagosSelVO() != null
                && !bienContratoVOSel.getConfiguracionPagosSelVO().isEmpty()) {
            try {
                // Stored rows are read for the whole selection first; a failure there is wrapped
                // again by this method's catch.
                Collection<DetallePagoBienContratoDTO> detallesBase = verTablaPagosBase(bienContratoVOSel);

                // The auxiliary VO shares the base DTO but gets only the parents without a
                // secuencial; discount configurations are not copied onto it, so projected rows
                // get no discounts from the selection.
                BienContratoVO bienContratoVOAux = new BienContratoVO();
                bienContratoVOAux.setBaseDTO(bienContratoVOSel.getBaseDTO());
                Collection<ConfiguracionBienContratoVO> configuracionesPagos = new ArrayList<ConfiguracionBienContratoVO>();

                for (ConfiguracionBienContratoVO configuracionVO : bienContratoVOSel.getConfiguracionPagosSelVO()) {
                    if (configuracionVO.getBaseDTO().getId().getSecuencialConfiguracionBien() == null) {
                        configuracionesPagos.add(configuracionVO);
                    }
                }
                // If every parent has a secuencial, this list is empty and only the stored rows
                // are returned.
                bienContratoVOAux.setConfiguracionPagosSelVO(configuracionesPagos);

                detallePagoBienContratoDTOs.addAll(detallesBase);
                if (!configuracionesPagos.isEmpty()) {
                    // verTabla is skipped for an empty subset because it throws on an empty
                    // payment list.
                    Collection<DetallePagoBienContratoDTO> detallesMemoria = ContratoUtil.verTabla(bienContratoVOAux);
                    detallePagoBienContratoDTOs.addAll(detallesMemoria);
                }
                // Both lists were ordered only on their own, so the combined list is sorted again.
                String[] campos = {"fechaPago"};
                detallePagoBienContratoDTOs = InmobiliariaUtil.getOrder(detallePagoBienContratoDTOs, campos);

            } catch (Exception e) {
                InmobiliariaLogger.LOGSIM.error("Error al generar la tabla pagos en base y memoria: {}", e);
                throw new SIMException("Error al generar la tabla de pagos desde la base y memoria: {}", e);
            }
        } else {
            throw new SIMException("Existen datos vacios al generar la tabla de pagos desde base y memoria");
        }

        return detallePagoBienContratoDTOs;
    }
}
