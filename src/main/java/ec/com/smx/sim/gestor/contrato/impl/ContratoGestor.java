/*
 * Persists real-estate contracts (ContratoDTO) and their dependent records through one DataGestor:
 * attached files, contracted goods (bienes) with guarantees, payment configurations with
 * sub-configurations, ajustes and descuentos, and payment detail rows. Creation and update share
 * the private helpers insertarArchivosContrato and insertarBienesContrato. These helpers create a
 * record when its generated sequence is null and update it otherwise. Activation, termination and
 * annulment first change the contract's own state. They then cascade a state through the bienes,
 * either directly or via actualizarEstadoDatosContrato, with payment rows built or read by
 * ContratoUtil. The public methods wrap failures in SIMException, and setDataGestor must have been
 * called before any of them.
 */
package ec.com.smx.sim.gestor.contrato.impl;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.kruger.utilitario.dao.commons.dto.SearchResultDTO;
import ec.com.kruger.utilitario.dao.commons.enumeration.ComparatorTypeEnum;
import ec.com.kruger.utilitario.dao.commons.gestor.DataGestor;
import ec.com.smx.framework.common.util.ConverterUtil;
import ec.com.smx.sim.common.util.InmobiliariaConstantes;
import ec.com.smx.sim.common.util.InmobiliariaLogger;
import ec.com.smx.sim.exception.SIMException;
import ec.com.smx.sim.gestor.contrato.IContratoGestor;
import ec.com.smx.sim.mdl.dto.ArchivoDTO;
import ec.com.smx.sim.mdl.dto.BienContratoDTO;
import ec.com.smx.sim.mdl.dto.ClienteContratoDTO;
import ec.com.smx.sim.mdl.dto.ClienteInmobiliarioDTO;
import ec.com.smx.sim.mdl.dto.ConfiguracionBienContratoDTO;
import ec.com.smx.sim.mdl.dto.ContratoDTO;
import ec.com.smx.sim.mdl.dto.DefinicionArchivoDTO;
import ec.com.smx.sim.mdl.dto.DefinicionArchivoDetalleDTO;
import ec.com.smx.sim.mdl.dto.DetallePagoBienContratoDTO;
import ec.com.smx.sim.mdl.dto.GarantiaBienContratoDTO;
import ec.com.smx.sim.mdl.dto.GrupoFacturaDTO;
import ec.com.smx.sim.mdl.dto.GrupoFacturaDetalleDTO;
import ec.com.smx.sim.mdl.vo.BienContratoVO;
import ec.com.smx.sim.mdl.vo.ConfiguracionBienContratoVO;
import ec.com.smx.sim.mdl.vo.ContratoVO;
import ec.com.smx.sim.util.ContratoUtil;
import ec.com.smx.sim.vista.dto.VistaBusquedaContratoDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The Class ContratoGestor.
 */
public class ContratoGestor implements IContratoGestor {


	/**
	 * Persistence gateway for every create, update, delete and find in this class; it is the only
	 * state the class holds and stays null until setDataGestor is called.
	 */
	private DataGestor dataGestor;

	
	/**
	 * @see IContratoGestor#crearNuevoContrato(ContratoVO)
	 */
	@Override
	public void crearNuevoContrato(ContratoVO contratoVO)
			throws SIMException {
		// Rejects the call with SIMException before any write unless the VO, its base DTO, the
		// client, the bien collection and the user id are all non-null; the bien collection may
		// still be empty here.
		if (contratoVO != null && contratoVO.getBaseDTO() != null
				&& contratoVO.getClienteInmobiliarioDTO() != null
				&& contratoVO.getBienContratoVOCol() != null
				&& contratoVO.getBaseDTO().getUserId() != null) {
			try {
				// A null contract sequence means the contract has never been stored, so it is
				// created here; otherwise the whole call is delegated to actualizarContrato, whose
				// guard also demands a non-null codigoCompania.
				if (contratoVO.getBaseDTO().getId().getSecuencialContrato() == null){
					InmobiliariaLogger.LOGSIM.info("Se procede a crear un nuevo contrato");
					// Company and user are read once from the contract and copied onto every child
					// record created below, so all of them share the contract's company and audit
					// user.
					Integer codigoCompania = contratoVO
							.getBaseDTO().getId().getCodigoCompania();
					String userId = contratoVO.getBaseDTO()
							.getUserId();
					// New files, bienes and the client link all start in ESTADO_ACT.
					String estado = InmobiliariaConstantes.ESTADO_ACT;
					
					ContratoDTO contratoDTO = contratoVO.getBaseDTO();
					
					// The sequence is read back from this same DTO right after create, and files,
					// bienes and the client link all reference it, so the contract must be created
					// before any of them.
					this.dataGestor.create(contratoDTO);
					
					Long secuencialContrato = contratoDTO.getId().getSecuencialContrato(); 
					
					// Only definitions that have no sequence yet are stored;
					// insertarArchivosContrato silently skips entries that already have one.
					if (contratoVO.getListDefinicionArchivoDTOArchivos() != null
							&& !contratoVO.getListDefinicionArchivoDTOArchivos()
									.isEmpty()) {
						insertarArchivosContrato(
								contratoVO.getListDefinicionArchivoDTOArchivos(),
								codigoCompania, userId,secuencialContrato, estado);
					}
					// The outer guard already rejects a null collection, so in practice this only
					// skips an empty one; with no bienes, the contract and the client link are
					// still created.
					if (contratoVO.getBienContratoVOCol() != null
							&& !contratoVO.getBienContratoVOCol().isEmpty()) {
						// BASE PAGOS
						insertarBienesContrato(contratoVO, codigoCompania,
								userId, secuencialContrato, estado);
					}

					// Links the client to the new contract through a fresh ClienteContratoDTO row
					// in ESTADO_ACT; actualizaCesionDerecho later inactivates such a row and
					// creates a replacement for another client.
					ClienteInmobiliarioDTO clienteInmobiliarioDTO = contratoVO.getClienteInmobiliarioDTO();
					
					ClienteContratoDTO clienteContratoDTO = new ClienteContratoDTO();
				
					clienteContratoDTO.getId().setCodigoCompania(codigoCompania);
					clienteContratoDTO.setUserId(userId);
					clienteContratoDTO.setEstado(estado);
	
					clienteContratoDTO.setSecuencialContrato(secuencialContrato);
					// Only the client's code is copied; the ClienteInmobiliarioDTO itself is not
					// written here.
					clienteContratoDTO.setCodigoClienteInmobiliario(clienteInmobiliarioDTO.getId().getCodigoClienteInmobiliario());
					
					this.dataGestor.create(clienteContratoDTO);
					
				} else {
					// Update path: the existing contract and its children are saved by
					// actualizarContrato, which throws its own SIMException if its stricter checks
					// fail.
					InmobiliariaLogger.LOGSIM.info("Se procede a actualizar el contrato");
					this.actualizarContrato(contratoVO);
				}
			} catch (Exception e) {
				// Any failure, including a SIMException raised by a helper or by
				// actualizarContrato, is logged and wrapped again, so the caller always receives a
				// SIMException whose cause chain holds the original error.
				InmobiliariaLogger.LOGSIM.error("Error:", e);
				throw new SIMException(e);
			}

			

		} else {			
			// Raised outside the try block, so this validation error reaches the caller without
			// being wrapped.
			throw new SIMException(
					"Existen datos que son nulos al crear nuevo contrato");
		}

	}
	
	/**
	 * Actualiza el contrato, sus archivos, bienes y configuraciones.
	 */
	public void actualizarContrato(ContratoVO contratoVO) throws SIMException{
		// The update guard also requires codigoCompania, because the company is copied onto the
		// new child records and used in the detail-row searches below.
		if (contratoVO != null && contratoVO.getBaseDTO() != null
				&& contratoVO.getBaseDTO().getUserId() != null && 
				 contratoVO.getBaseDTO().getId().getCodigoCompania() != null
				 && contratoVO.getClienteInmobiliarioDTO() != null && contratoVO.getBienContratoVOCol() != null ) {
			try {
				ContratoDTO contratoDTO = contratoVO.getBaseDTO();
				
				// The contract row is updated first; company, user and contract sequence are then
				// taken from this same DTO for every child written afterwards.
				this.dataGestor.update(contratoDTO);
				
				Integer codigoCompania = contratoDTO.getId().getCodigoCompania();
				String userId = contratoDTO.getUserId();
				String estado = InmobiliariaConstantes.ESTADO_ACT;
				
				// On this path the sequence already exists, so new files and bienes attach to the
				// stored contract.
				Long secuencialContrato = contratoDTO.getId().getSecuencialContrato(); 
				
				if (contratoVO.getListDefinicionArchivoDTOArchivos() != null
						&& !contratoVO.getListDefinicionArchivoDTOArchivos()
								.isEmpty()) {
					insertarArchivosContrato(
							contratoVO.getListDefinicionArchivoDTOArchivos(),
							codigoCompania, userId,secuencialContrato, estado);
				}
				
				// Removed files are physically deleted, unlike removed bienes and configurations,
				// which only receive a state. Entries without a sequence were never stored and are
				// ignored.
				if (contratoVO.getListDefinicionArchivoDTOArchivosEliminados() != null && !contratoVO.getListDefinicionArchivoDTOArchivosEliminados().isEmpty()){
					 for (DefinicionArchivoDTO defArchivoEliminado : contratoVO.getListDefinicionArchivoDTOArchivosEliminados()){
						 if (defArchivoEliminado.getId().getSecuencialDefinicionArchivo() != null)
						 {
							 // findUnique is given a template that has only the definition
							 // sequence set, so the lookup depends on that sequence identifying
							 // one detail row.
							 DefinicionArchivoDetalleDTO defArchivoDetalletemplate = new DefinicionArchivoDetalleDTO();
							 defArchivoDetalletemplate.setSecuencialDefinicionArchivo(defArchivoEliminado.getId().getSecuencialDefinicionArchivo());
							 this.getDataGestor().delete(this.getDataGestor().findUnique(defArchivoDetalletemplate));
							 // The detail row is deleted before its definition, and the definition
							 // before its archive, following the order in which
							 // insertarArchivosContrato created them in reverse.
							 this.getDataGestor().delete(defArchivoEliminado);
							 
							 ArchivoDTO archivoDTO = new ArchivoDTO();
							 // The archive is located through the archive sequence kept on the
							 // definition, which insertarArchivosContrato copied from the created
							 // ArchivoDTO.
							 archivoDTO.getId().setSecuencialArchivo(defArchivoEliminado.getSecuencialArchivo());
							 this.getDataGestor().delete(this.getDataGestor().findUnique(archivoDTO));
						 }
			         }
				}
				
				// New and changed bienes go through the same helper used at creation, which
				// creates or updates each record according to whether its sequence is null.
				if (contratoVO.getBienContratoVOCol() != null
						&& !contratoVO.getBienContratoVOCol().isEmpty()) {
					insertarBienesContrato(contratoVO, codigoCompania,
							userId, secuencialContrato, estado);
				}				
				
				// Removed bienes are not deleted. The bien, its stored guarantee, each pago
				// configuration with its sub-configurations, and every ajuste and descuento
				// receive the state given by getEstadoBienContratoSuprimir, so the caller picks
				// the removal state per bien.
				if (contratoVO.getBienContratoVOColEliminados() != null && !contratoVO.getBienContratoVOColEliminados().isEmpty()){									
					for (BienContratoVO bienContratoEliminado : contratoVO.getBienContratoVOColEliminados()){
						
						BienContratoDTO bienContratoDTO = bienContratoEliminado.getBaseDTO();
						// The bien's own base DTO is updated with the suppression state and the
						// current user.
						bienContratoDTO.setEstado(bienContratoEliminado.getEstadoBienContratoSuprimir());
						bienContratoDTO.setUserId(userId);
						this.dataGestor.update(bienContratoDTO);
						
						// Only a guarantee that was already stored (non-null sequence) is updated;
						// an unsaved guarantee is simply dropped.
						if (bienContratoEliminado.getGarantiaBienContratoActualDTO() != null
								&& bienContratoEliminado.getGarantiaBienContratoActualDTO().getId().getSecuencialGarantia() != null) {
							
							GarantiaBienContratoDTO garantiaBienContratoDTO = bienContratoEliminado.getGarantiaBienContratoActualDTO();
							garantiaBienContratoDTO.setUserId(userId);
							garantiaBienContratoDTO.setEstado(bienContratoEliminado.getEstadoBienContratoSuprimir());
							this.dataGestor.update(garantiaBienContratoDTO);							
							
						}	
										
						// The pago configurations of a removed bien are updated without a sequence
						// check, so each one is expected to be a stored record.
						if (bienContratoEliminado.getConfiguracionPagosSelVO() != null && !bienContratoEliminado.getConfiguracionPagosSelVO().isEmpty()) {
							
							for (ConfiguracionBienContratoVO configuracionPagoPadre : bienContratoEliminado.getConfiguracionPagosSelVO()) {
								
								ConfiguracionBienContratoDTO configuracionBienContratoPadreDTO = configuracionPagoPadre.getBaseDTO();
								configuracionBienContratoPadreDTO.setUserId(userId);
								configuracionBienContratoPadreDTO.setEstado(bienContratoEliminado.getEstadoBienContratoSuprimir());
								this.dataGestor.update(configuracionBienContratoPadreDTO);
								
								// Sub-configurations receive the same suppression state as their
								// parent pago configuration.
								if (configuracionBienContratoPadreDTO.getSubConfBienContratoCol() != null
										&& !configuracionBienContratoPadreDTO.getSubConfBienContratoCol().isEmpty()) {
									
									for (ConfiguracionBienContratoDTO subConfiguracionBienContrato : configuracionBienContratoPadreDTO.getSubConfBienContratoCol()) {
										
										subConfiguracionBienContrato.setEstado(bienContratoEliminado.getEstadoBienContratoSuprimir());
										subConfiguracionBienContrato.setUserId(userId);
										this.dataGestor.update(subConfiguracionBienContrato);
										
										// Payment detail rows are only looked up while the
										// contract is CONTRATO_ACTIVO; for any other contract
										// state no detail row is touched here. longValue compares
										// the numeric values rather than the wrapper objects.
										if (contratoDTO.getEstadoContrato().longValue() == InmobiliariaConstantes.CONTRATO_ACTIVO.longValue()){
											DetallePagoBienContratoDTO templateDetallePago = new DetallePagoBienContratoDTO();
											
											templateDetallePago.setSecuencialConfiguracionBien(subConfiguracionBienContrato.getId().getSecuencialConfiguracionBien());
											// The template combines equality on sub-configuration
											// sequence and company with a NOT_EQUAL criterion on
											// estado, so only rows not in ESTADO_FACT are returned
											// and invoiced rows keep their state.
											templateDetallePago.addCriteriaSearchParameter("estado", ComparatorTypeEnum.NOT_EQUAL_COMPARATOR, new String [] {InmobiliariaConstantes.ESTADO_FACT});
											templateDetallePago.getId().setCodigoCompania(codigoCompania);
											// Each returned row takes the removed bien's
											// suppression state; an empty or null result leaves
											// nothing to change.
											Collection<DetallePagoBienContratoDTO> detallesPagos = this.dataGestor.findObjects(templateDetallePago);
											if (detallesPagos != null && ! detallesPagos.isEmpty()){
												InmobiliariaLogger.LOGSIM.info("Tamanio detalle cambiar estado: {}",detallesPagos.size());
												for (DetallePagoBienContratoDTO detallePago : detallesPagos){
													detallePago.setUserId(userId);
													detallePago.setEstado(bienContratoEliminado.getEstadoBienContratoSuprimir());
												
													this.dataGestor.update(detallePago);
												}
												
											}
											
										}
										
										
									}								
											
								}	
										
							}						
							
						}
						
						// Both the current and the previously removed ajustes and descuentos of
						// the removed bien receive its suppression state.
						if (bienContratoEliminado.getConfiguracionAjustesVOCol() != null && !bienContratoEliminado.getConfiguracionAjustesVOCol().isEmpty()) {
							
							for (ConfiguracionBienContratoVO configuracionAjuste : bienContratoEliminado.getConfiguracionAjustesVOCol()) {
								
								ConfiguracionBienContratoDTO configuracionAjusteDTO = configuracionAjuste.getBaseDTO();
								// Ajustes and descuentos without a sequence were never stored, so
								// there is nothing to mark. The same check applies to the removed ajustes
								// and to the descuentos and removed descuentos below.
								if(configuracionAjusteDTO.getId().getSecuencialConfiguracionBien() != null){
									configuracionAjusteDTO.setUserId(userId);
									configuracionAjusteDTO.setEstado(bienContratoEliminado.getEstadoBienContratoSuprimir());
									this.dataGestor.update(configuracionAjusteDTO);									
								}
							}
						}				
						
						if (bienContratoEliminado.getConfiguracionAjustesEliminadosVOCol() != null && !bienContratoEliminado.getConfiguracionAjustesEliminadosVOCol().isEmpty()) {
							
							for (ConfiguracionBienContratoVO configuracionAjusteEliminado : bienContratoEliminado.getConfiguracionAjustesEliminadosVOCol()) {						
							
								ConfiguracionBienContratoDTO configuracionAjusteDTO = configuracionAjusteEliminado.getBaseDTO();
								if(configuracionAjusteDTO.getId().getSecuencialConfiguracionBien() != null){
									configuracionAjusteDTO.setUserId(userId);
									configuracionAjusteDTO.setEstado(bienContratoEliminado.getEstadoBienContratoSuprimir());
									this.dataGestor.update(configuracionAjusteDTO);									
								}
							}
						}							
						
						if (bienContratoEliminado.getConfiguracionDescuentosSelVO() != null && !bienContratoEliminado.getConfiguracionDescuentosSelVO().isEmpty()) {
							
							for (ConfiguracionBienContratoVO configuracionDescuento : bienContratoEliminado.getConfiguracionDescuentosSelVO()) {
								
								ConfiguracionBienContratoDTO configuracionDescuentoDTO = configuracionDescuento.getBaseDTO();
								if(configuracionDescuentoDTO.getId().getSecuencialConfiguracionBien() != null){
									configuracionDescuentoDTO.setUserId(userId);
									configuracionDescuentoDTO.setEstado(bienContratoEliminado.getEstadoBienContratoSuprimir());
									this.dataGestor.update(configuracionDescuentoDTO);									
								}
							}
						}	
					
						
						if (bienContratoEliminado.getConfiguracionDescuentosEliminadosSelVO() != null && !bienContratoEliminado.getConfiguracionDescuentosEliminadosSelVO().isEmpty()) {
							
							for (ConfiguracionBienContratoVO configuracionDescuentoEliminado : bienContratoEliminado.getConfiguracionDescuentosEliminadosSelVO()) {
								
								ConfiguracionBienContratoDTO configuracionDescuentoDTO = configuracionDescuentoEliminado.getBaseDTO();
								if(configuracionDescuentoDTO.getId().getSecuencialConfiguracionBien() != null){
									configuracionDescuentoDTO.setUserId(userId);
									configuracionDescuentoDTO.setEstado(bienContratoEliminado.getEstadoBienContratoSuprimir());
									this.dataGestor.update(configuracionDescuentoDTO);									
								}
							}
						}						
					}						
				}			
				
				// Pago configurations removed from the selected bien (getBienContratoVOSel) are
				// set to ESTADO_INA, whereas insertarBienesContrato uses ESTADO_CAN for pagos
				// removed inside bienes of the main collection.
				if (contratoVO.getBienContratoVOSel().getConfiguracionPagosEliminadosSelVO() != null && ! contratoVO.getBienContratoVOSel().getConfiguracionPagosEliminadosSelVO().isEmpty()){
												
					for (ConfiguracionBienContratoVO configuracionPagoPadreEliminado : contratoVO.getBienContratoVOSel().getConfiguracionPagosEliminadosSelVO()) {						
						// The parent is set to ESTADO_INA and updated before its
						// sub-configurations, because they copy the parent's state on the next
						// lines.
						ConfiguracionBienContratoDTO configuracionBienContratoPadreDTO = configuracionPagoPadreEliminado.getBaseDTO();
						configuracionBienContratoPadreDTO.setUserId(userId);
						configuracionBienContratoPadreDTO.setEstado(InmobiliariaConstantes.ESTADO_INA);
						this.dataGestor.update(configuracionBienContratoPadreDTO);
						
						if (configuracionBienContratoPadreDTO.getSubConfBienContratoCol() != null
								&& !configuracionBienContratoPadreDTO.getSubConfBienContratoCol().isEmpty()) {
							
							for (ConfiguracionBienContratoDTO subConfiguracionBienContrato : configuracionBienContratoPadreDTO.getSubConfBienContratoCol()) {
								
								// Copying the parent's state means every sub-configuration here
								// also becomes ESTADO_INA.
								subConfiguracionBienContrato.setEstado(configuracionBienContratoPadreDTO.getEstado());
								subConfiguracionBienContrato.setUserId(userId);
								this.dataGestor.update(subConfiguracionBienContrato);
								
								// As for removed bienes, detail rows are touched only for an
								// active contract, and rows in ESTADO_FACT are excluded by the
								// search criterion.
								if (contratoDTO.getEstadoContrato().longValue() == InmobiliariaConstantes.CONTRATO_ACTIVO.longValue()){
									DetallePagoBienContratoDTO templateDetallePago = new DetallePagoBienContratoDTO();
									
									templateDetallePago.setSecuencialConfiguracionBien(subConfiguracionBienContrato.getId().getSecuencialConfiguracionBien());
									templateDetallePago.addCriteriaSearchParameter("estado", ComparatorTypeEnum.NOT_EQUAL_COMPARATOR, new String [] {InmobiliariaConstantes.ESTADO_FACT});
									templateDetallePago.getId().setCodigoCompania(codigoCompania);
									Collection<DetallePagoBienContratoDTO> detallesPagos = this.dataGestor.findObjects(templateDetallePago);
									if (detallesPagos != null && ! detallesPagos.isEmpty()){
										InmobiliariaLogger.LOGSIM.info("Tamanio detalle cambiar estado: {}",detallesPagos.size());
										for (DetallePagoBienContratoDTO detallePago : detallesPagos){
											detallePago.setUserId(userId);
											// Non-invoiced detail rows also take the parent's
											// ESTADO_INA.
											detallePago.setEstado(configuracionBienContratoPadreDTO.getEstado());
										
											this.dataGestor.update(detallePago);
										}
										
									}
									
								}
								
								
							}								
									
						}							
						
					}

				}
	
			
			} catch (Exception e) {
				// Every failure during the update, including one from the helpers, is logged and
				// rethrown wrapped in SIMException.
				InmobiliariaLogger.LOGSIM.error("Error:", e);
				throw new SIMException(e);
			}			

		} else {			
			// Uses the same message as creation, since crearNuevoContrato delegates here for
			// stored contracts.
			throw new SIMException(
					"Existen datos que son nulos al crear nuevo contrato");
		}
	}
	
	/**
	 * @see IContratoGestor#activarContrato(ContratoVO)
	 */
	@Override
	public void activarContrato(ContratoVO contratoVO) throws SIMException {
		// Activation requires a non-empty bien collection, because the payment tables are
		// generated per bien.
		if (contratoVO != null && contratoVO.getBaseDTO() != null
				&& contratoVO.getBaseDTO().getUserId() != null
				&& contratoVO.getBienContratoVOCol() != null
				&& !contratoVO.getBienContratoVOCol().isEmpty()
				&& contratoVO.getBaseDTO().getId().getCodigoCompania() != null) {
			try {
				
				// The contract is marked CONTRATO_ACTIVO and stamped with the current date as
				// subscription date before any rows are created; later updates check this state
				// before generating or changing detail rows.
				contratoVO.getBaseDTO().setEstadoContrato(InmobiliariaConstantes.CONTRATO_ACTIVO);
				contratoVO.getBaseDTO().setFechaSuscripcion(ConverterUtil.getCurrentDate());
				this.dataGestor.update(contratoVO.getBaseDTO());
				
				Collection<BienContratoVO> bienContratoVOs =contratoVO.getBienContratoVOCol();
				Collection<DetallePagoBienContratoDTO> detallePagoBienContratoDTOs;
				
				for (BienContratoVO bienContratoVO: bienContratoVOs){
					// ContratoUtil.verTabla builds the payment detail rows of one bien from its
					// VO; a null or empty result for a bien creates nothing for it.
					detallePagoBienContratoDTOs = ContratoUtil.verTabla(bienContratoVO);
					
					if (detallePagoBienContratoDTOs != null && !detallePagoBienContratoDTOs.isEmpty()) {

						for (DetallePagoBienContratoDTO detallePagoBienContratoDTO : detallePagoBienContratoDTOs) {
							// Each generated row takes the contract's company and user before
							// being created.
							detallePagoBienContratoDTO.getId().setCodigoCompania(contratoVO.getBaseDTO().getId().getCodigoCompania());
							detallePagoBienContratoDTO.setUserId(contratoVO.getBaseDTO().getUserId());
							this.dataGestor.create(detallePagoBienContratoDTO);
						}
					}
				}
				
			} catch (Exception e) {
				InmobiliariaLogger.LOGSIM.error("Error al activar el contrato: {}", e);
				throw new SIMException("Error al activar el contrato {}", e);
			}
			
		}else {
		    throw new SIMException("Existen datos vacios al activar el contrato");
		}

	}

	/**
	 * @see IContratoGestor#terminarContrato(ContratoVO)
	 */
	@Override
	public void terminarContrato(ContratoVO contratoVO) throws SIMException {
		// Termination additionally requires the client, whose invoice configuration decides the
		// invoice-group handling below.
		if (contratoVO != null && contratoVO.getBaseDTO() != null
				&& contratoVO.getBaseDTO().getUserId() != null
				&& contratoVO.getBienContratoVOCol() != null
				&& !contratoVO.getBienContratoVOCol().isEmpty()
				&& contratoVO.getBaseDTO().getId().getCodigoCompania() != null
				&& contratoVO.getClienteInmobiliarioDTO()!= null) {
			try {
				// Company, user and client code are read before the contract DTO is changed, and
				// they are reused by every query and update that follows.
				String userId =  contratoVO.getBaseDTO().getUserId();
				Integer codigoCompania = contratoVO.getBaseDTO().getId().getCodigoCompania();	
				Long codigoClienteInmobiliario = contratoVO.getClienteInmobiliarioDTO().getId().getCodigoClienteInmobiliario();	
				
				// The contract is stamped with the current date as early-termination date, set to
				// CONTRATO_CANCELADO and ESTADO_CAN, and saved before the cascade.
				contratoVO.getBaseDTO().setFechaTerminacionAnticipada(ConverterUtil.getCurrentDate());
				contratoVO.getBaseDTO().setEstadoContrato(InmobiliariaConstantes.CONTRATO_CANCELADO);	
				contratoVO.getBaseDTO().setEstado(InmobiliariaConstantes.ESTADO_CAN);				
				this.dataGestor.update(contratoVO.getBaseDTO());
				
				
				// Cascades ESTADO_CAN to every bien, its stored guarantee and all its
				// configurations. Because the flag is TRUE, stored detail rows not in ESTADO_FACT
				// are cascaded as well.
				actualizarEstadoDatosContrato(contratoVO.getBienContratoVOCol(), InmobiliariaConstantes.ESTADO_CAN, userId, Boolean.TRUE);
									
				// Only clients with CONFIGURACION_FACTURA_PERSONALIZADA have invoice groups to
				// adjust; for any other configuration termination ends after the cascade.
				if (contratoVO.getClienteInmobiliarioDTO().getConfiguracionFactura().longValue() == InmobiliariaConstantes.CONFIGURACION_FACTURA_PERSONALIZADA.longValue()) {
					
					// Template search for the client's ClienteContratoDTO rows in ESTADO_ACT whose
					// contract is CONTRATO_ACTIVO. A match selects the branch that only
					// inactivates this contract's group details; no match selects the branch that
					// also resets the client's invoice configuration.
					ClienteContratoDTO clienteContratoDTO = new ClienteContratoDTO();
					clienteContratoDTO.setCodigoClienteInmobiliario(codigoClienteInmobiliario);
					clienteContratoDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
					clienteContratoDTO.setContratoDTO(new ContratoDTO());
					clienteContratoDTO.getContratoDTO().setEstadoContrato(InmobiliariaConstantes.CONTRATO_ACTIVO);
					Collection<ClienteContratoDTO> clienteContratoCol = this.dataGestor.findObjects(clienteContratoDTO);
					
					if (clienteContratoCol != null && !clienteContratoCol.isEmpty()){
						
						// Collects the sequence of every bien in this contract for an IN search on
						// id.secuenciaBienContrato.
						Collection<Long> codigosBienContrato = new ArrayList<Long>();
						
						for (BienContratoVO bienContratoVO : contratoVO.getBienContratoVOCol()){
						
							codigosBienContrato.add(bienContratoVO.getBaseDTO().getId().getSecuencialBienContrato());
							
						}
						
						
						GrupoFacturaDetalleDTO templateGrupoDetalleDTO = new GrupoFacturaDetalleDTO();
						templateGrupoDetalleDTO.getId().setCodigoCompania(codigoCompania);
						// The IN criterion receives the collection wrapped in a one-element array;
						// with the company and ESTADO_ACT also set, bienes with sequences 7 and 9
						// select the active group details whose bien is 7 or 9.
						templateGrupoDetalleDTO.addCriteriaSearchParameter("id.secuenciaBienContrato", ComparatorTypeEnum.IN_COMPARATOR, new Collection [] {codigosBienContrato});
						templateGrupoDetalleDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
											
						
						Collection<GrupoFacturaDetalleDTO> grupoFacturaDetalleCol = this.dataGestor.findObjects(templateGrupoDetalleDTO);
						
						// Only the matching details are set to ESTADO_INA in this branch; the
						// group headers are left as they are.
						for (GrupoFacturaDetalleDTO grupoFacturaDetalleDTO : grupoFacturaDetalleCol){
							grupoFacturaDetalleDTO.setEstado(InmobiliariaConstantes.ESTADO_INA);
							grupoFacturaDetalleDTO.setUserId(userId);
							this.dataGestor.update(grupoFacturaDetalleDTO);
						}
						
											
					}
					else{
						
						// With no active contract left for the client, the client's invoice
						// configuration is switched to CONFIGURACION_FACTURA_CONCEPTO and saved
						// with the contract's user.
						contratoVO.getClienteInmobiliarioDTO().setConfiguracionFactura(InmobiliariaConstantes.CONFIGURACION_FACTURA_CONCEPTO);
						contratoVO.getClienteInmobiliarioDTO().setUserId(contratoVO.getBaseDTO().getUserId());
						this.dataGestor.update(contratoVO.getClienteInmobiliarioDTO());
						
						// Inactivar grupo de factura detalle y cabecera
						Collection<Long> codigosBienContrato = new ArrayList<Long>();
						
						for (BienContratoVO bienContratoVO : contratoVO.getBienContratoVOCol()){
						
							codigosBienContrato.add(bienContratoVO.getBaseDTO().getId().getSecuencialBienContrato());
							
						}
						
						// This detail template is not queried directly; it is nested into the
						// group template below to restrict which groups match.
						GrupoFacturaDetalleDTO templateGrupoDetalleDTO = new GrupoFacturaDetalleDTO();
						templateGrupoDetalleDTO.getId().setCodigoCompania(codigoCompania);
						templateGrupoDetalleDTO.addCriteriaSearchParameter("id.secuenciaBienContrato", ComparatorTypeEnum.IN_COMPARATOR, new Collection [] {codigosBienContrato});
						templateGrupoDetalleDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
						
						
						
						// Searches active groups of the company through a GrupoFacturaDTO template
						// whose detail collection holds the bien filter, so groups are chosen by
						// the details they contain.
						GrupoFacturaDTO templateGrupoFacturaDTO = new GrupoFacturaDTO();
						templateGrupoFacturaDTO.getId().setCodigoCompania(codigoCompania);
						templateGrupoFacturaDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
						templateGrupoFacturaDTO.setGrupoFacturaDetalleCol(new ArrayList<GrupoFacturaDetalleDTO>());
						templateGrupoFacturaDTO.getGrupoFacturaDetalleCol().add(templateGrupoDetalleDTO);
						
						// Each matched group is set to ESTADO_INA, and so is every detail in the
						// group's collection as returned by the search.
						Collection<GrupoFacturaDTO> grupoFacturaCol = this.dataGestor.findObjects(templateGrupoFacturaDTO);
						
						for (GrupoFacturaDTO grupoFacturaDTO: grupoFacturaCol){
							
							grupoFacturaDTO.setEstado(InmobiliariaConstantes.ESTADO_INA);
							grupoFacturaDTO.setUserId(userId);
							this.dataGestor.update(grupoFacturaDTO);
							
								for (GrupoFacturaDetalleDTO grupoFacturaDetalleDTO: grupoFacturaDTO.getGrupoFacturaDetalleCol()){
									
									grupoFacturaDetalleDTO.setEstado(InmobiliariaConstantes.ESTADO_INA);
									grupoFacturaDetalleDTO.setUserId(userId);
									this.dataGestor.update(grupoFacturaDetalleDTO);
									
								}							
							
						}
							
					}
					
					
				}
				
					
			} catch (Exception e) {
				InmobiliariaLogger.LOGSIM.error("Error al terminar el contrato: {}", e);
				throw new SIMException("Error al terminar el contrato {}", e);
			}
		} else {
			throw new SIMException(
					"Existen datos vacios al terminar el contrato");
		}

	}
	
	
	/**
	 * @see IContratoGestor#anularContrato(ContratoVO)
	 */
	@Override
	public void anularContrato(ContratoVO contratoVO) throws SIMException {
		if (contratoVO != null && contratoVO.getBaseDTO() != null
				&& contratoVO.getBaseDTO().getUserId() != null
				&& contratoVO.getBienContratoVOCol() != null
				&& !contratoVO.getBienContratoVOCol().isEmpty()
				&& contratoVO.getBaseDTO().getId().getCodigoCompania() != null) {
			try {
				
				// The user is read once for the cascade below.
				String userId =  contratoVO.getBaseDTO().getUserId();
				
				// Annulment sets CONTRATO_ANULADO and ESTADO_ANU; unlike termination, no date is
				// stamped and invoice groups are not touched.
				contratoVO.getBaseDTO().setEstadoContrato(InmobiliariaConstantes.CONTRATO_ANULADO);
				contratoVO.getBaseDTO().setEstado(InmobiliariaConstantes.ESTADO_ANU);
				this.dataGestor.update(contratoVO.getBaseDTO());
				
				
				// Cascades ESTADO_ANU to bienes, guarantees, configurations and non-invoiced
				// detail rows.
				actualizarEstadoDatosContrato(contratoVO.getBienContratoVOCol(), InmobiliariaConstantes.ESTADO_ANU, userId, Boolean.TRUE);
				
			} catch (Exception e) {
				InmobiliariaLogger.LOGSIM.error("Error al anular el contrato: {}", e);
				throw new SIMException("Error al anular el contrato {}", e);
			}
		} else {
			throw new SIMException(
					"Existen datos vacios al anular el contrato");
		}

	}
	

	
	/**
	 * @see IContratoGestor#actualizaCesionDerecho(ClienteContratoDTO, ClienteInmobiliarioDTO, String)
	 */
	@Override
	public void actualizaCesionDerecho(ClienteContratoDTO clienteContratoDTO, ClienteInmobiliarioDTO clienteNuevoCesionDerecho, String userId) throws SIMException {
		// Right transfer needs both DTOs and a user id; StringUtils.isEmpty rejects both null and
		// the empty string.
		if (clienteContratoDTO != null && clienteNuevoCesionDerecho != null && !StringUtils.isEmpty(userId)) {
			try {
				// The current link is inactivated rather than deleted, so the previous client
				// stays recorded against the contract.
				clienteContratoDTO.setUserId(userId);
				clienteContratoDTO.setEstado(InmobiliariaConstantes.ESTADO_INA);
				this.dataGestor.update(clienteContratoDTO);
				
				
				// The replacement link copies company and contract sequence from the old one and
				// points to the new client in ESTADO_ACT, so afterwards the contract has one new
				// active link and the old one inactive.
				ClienteContratoDTO nuevoClienteContrato = new ClienteContratoDTO();
				
				nuevoClienteContrato.getId().setCodigoCompania(clienteContratoDTO.getId().getCodigoCompania());
				nuevoClienteContrato.setCodigoClienteInmobiliario(clienteNuevoCesionDerecho.getId().getCodigoClienteInmobiliario());
				nuevoClienteContrato.setSecuencialContrato(clienteContratoDTO.getSecuencialContrato());
				nuevoClienteContrato.setEstado(InmobiliariaConstantes.ESTADO_ACT);
				nuevoClienteContrato.setUserId(userId);
				
				this.dataGestor.create(nuevoClienteContrato);
				
				
				
			} catch (Exception e) {
				InmobiliariaLogger.LOGSIM.error("Error al generar la cesion de derecho: {}", e);
				throw new SIMException("Error al generar la cesion de derecho {}", e);
			}
		} else {
			throw new SIMException(
					"Existen datos vacios al actualizar Cesion Derecho");
		}

	}

	/**
	 * @see IContratoGestor#obtenerContratosPaginados(VistaBusquedaContratoDTO, int, int, boolean)
	 */
	@Override
	public <V extends SearchDTO> SearchResultDTO<V> obtenerContratosPaginados(
			VistaBusquedaContratoDTO vistaBusquedaContratoDTO, int firstResult,
			int maxResults, boolean countAgain)  throws SIMException{
		
		// The null check throws inside the try block, so that SIMException is caught and wrapped
		// again in the generic paging message.
		try{
			if (vistaBusquedaContratoDTO == null){
				throw new SIMException("vistaBusquedaContratoDTO es null");
			}
			
			// Paging parameters are written onto the search DTO itself, which findObjectsPaged
			// then uses as both criteria and page request; the caller's DTO keeps these values
			// afterwards.
			vistaBusquedaContratoDTO.setFirstResult(firstResult);
			vistaBusquedaContratoDTO.setMaxResults(maxResults);
			vistaBusquedaContratoDTO.setCountAgain(countAgain);
			return this.dataGestor.findObjectsPaged(vistaBusquedaContratoDTO);
			
		} catch (Exception e) {
			// Unlike the other methods, paging failures are wrapped without being logged here.
			throw new SIMException("Error al obtener contratos paginados", e);
		}

	}
	
	/**
	 * Insertar archivos contrato.
	 * 
	 * @param listDefinicionArchivosDTO
	 *            the list definicion archivos dto
	 * @param codigoCompania
	 *            the codigo compania
	 * @param userId
	 *            the user id
	 * @param secuencialContrato
	 *            the secuencial contrato
	 * @param estado
	 *            the estado
	 * @throws SIMException
	 *             the SIM exception
	 */
	private void insertarArchivosContrato(
			List<DefinicionArchivoDTO> listDefinicionArchivosDTO,
			Integer codigoCompania, String userId, Long secuencialContrato,String estado)
			throws SIMException {

		// For each definition without a sequence, three records are created in order: the archive,
		// the definition pointing to the archive's generated sequence, and a detail row tying the
		// definition to the contract. Each step reads the sequence generated by the step before.
		try {
			ArchivoDTO archivoDTO = null;
			DefinicionArchivoDTO definicionArchivoDTO = null;
			DefinicionArchivoDetalleDTO definicionArchivoDetalleDTO = null;
			for (DefinicionArchivoDTO definicionArchivo : listDefinicionArchivosDTO) {
				// Definitions that already have a sequence are neither updated nor linked again,
				// so calling this again with the same stored list adds nothing.
				if (definicionArchivo.getId().getSecuencialDefinicionArchivo() == null) {

					// The ArchivoDTO attached to the definition is what gets persisted, so a new
					// definition must carry one.
					archivoDTO = definicionArchivo.getArchivoDTO();
					archivoDTO.getId().setCodigoCompania(codigoCompania);
					archivoDTO.setUserId(userId);
					this.dataGestor.create(archivoDTO);

					// The definition from the list is persisted itself, so the caller's object
					// receives company, archive sequence, user and state.
					definicionArchivoDTO = definicionArchivo;
					definicionArchivoDTO.getId().setCodigoCompania(
							codigoCompania);
					definicionArchivoDTO.setSecuencialArchivo(archivoDTO
							.getId().getSecuencialArchivo());
					definicionArchivoDTO.setUserId(userId);
					definicionArchivoDTO.setEstado(estado);
					this.dataGestor.create(definicionArchivoDTO);

					// The detail row links the definition to the contract through
					// secuencialContrato, which is what makes a file belong to this contract.
					definicionArchivoDetalleDTO = new DefinicionArchivoDetalleDTO();
					definicionArchivoDetalleDTO.getId().setCodigoCompania(
							codigoCompania);
					definicionArchivoDetalleDTO
							.setSecuencialDefinicionArchivo(definicionArchivoDTO
									.getId()
									.getSecuencialDefinicionArchivo());
					definicionArchivoDetalleDTO.setUserId(userId);
					definicionArchivoDetalleDTO.setSecuencialContrato(secuencialContrato);
					definicionArchivoDetalleDTO.setEstado(estado);
					
					this.dataGestor.create(definicionArchivoDetalleDTO);

				}

			}

		} catch (Exception e) {
			// Any failure is logged and wrapped in SIMException; the callers catch it and wrap it
			// again.
			InmobiliariaLogger.LOGSIM.error("Error al insertar archivos {}", e);
			throw new SIMException("Error al inserta archivos {}", e);
		}

	}

	/**
	 * Insertar bienes contrato.
	 * 
	 * @param contratoVO
	 *            the contrato vo
	 * @param codigoCompania
	 *            the codigo compania
	 * @param userId
	 *            the user id
	 * @param secuencialContrato
	 *            the secuencial contrato
	 * @param estado
	 *            the estado
	 */
	private void insertarBienesContrato(ContratoVO contratoVO,
			Integer codigoCompania, String userId, Long secuencialContrato, String estado) {

		// Has no try block, so failures propagate as they are to the calling method, which logs
		// and wraps them.
		Collection<BienContratoVO> bienContratoVOs = contratoVO
				.getBienContratoVOCol();
		BienContratoDTO bienContratoDTO = null;
		
		GarantiaBienContratoDTO garantiaBienContratoDTO = null;
		
		Boolean banNuevoBienContrato = null;
		
		for (BienContratoVO bienContratoVO : bienContratoVOs) {
			
			// The flag is reset for each bien and becomes TRUE only when the bien is created in
			// this call; it selects which payment-table branch runs for an active contract.
			banNuevoBienContrato = Boolean.FALSE;
			// A new bien is stored as a fresh BienContratoDTO built from company, user, contract,
			// the bien's sequence and state, not as the VO's base DTO. Children below take the
			// bien sequence from this fresh DTO.
			if (bienContratoVO.getBaseDTO().getId()
					.getSecuencialBienContrato() == null) {
				
				bienContratoDTO = new BienContratoDTO();
				bienContratoDTO.getId().setCodigoCompania(codigoCompania);
				bienContratoDTO.setUserId(userId);
				bienContratoDTO.setSecuencialContrato(secuencialContrato);
				bienContratoDTO.setSecuencialBien(bienContratoVO
						.getBaseDTO().getBienDTO().getId()
						.getSecuencialBien());
				bienContratoDTO.setEstado(estado);
				this.dataGestor.create(bienContratoDTO);
				
				banNuevoBienContrato = Boolean.TRUE;
			} else {
				// A stored bien is reused as it is and not updated here; only its children are
				// created or updated.
				bienContratoDTO = bienContratoVO.getBaseDTO();				
			}
			
			
			//Garantia
			
			
			if (bienContratoVO.getGarantiaBienContratoActualDTO()!= null 
					&& 	bienContratoVO.getGarantiaBienContratoActualDTO().getId().getSecuencialGarantia() == null && 
						bienContratoVO.getGarantiaBienContratoActualDTO().getNumeroRecibo() != null && 
						bienContratoVO.getGarantiaBienContratoActualDTO().getFechaRecibo()!= null && 
						bienContratoVO.getGarantiaBienContratoActualDTO().getValor()!= null && 
						bienContratoVO.getGarantiaBienContratoActualDTO().getValor() > 0.00){
				garantiaBienContratoDTO = bienContratoVO.getGarantiaBienContratoActualDTO();
				// The receipt number is upper-cased before saving, so "rc-12" is stored as
				// "RC-12".
				garantiaBienContratoDTO.setNumeroRecibo(garantiaBienContratoDTO.getNumeroRecibo().toUpperCase());
				garantiaBienContratoDTO.getId().setCodigoCompania(codigoCompania);				
				garantiaBienContratoDTO.setUserId(userId);
				garantiaBienContratoDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
				// The guarantee points to the bien sequence of bienContratoDTO, which is the
				// freshly generated one when the bien was created above.
				garantiaBienContratoDTO.setSecuencialBienContrato(bienContratoDTO.getId().getSecuencialBienContrato());
				
				this.dataGestor.create(garantiaBienContratoDTO);
							
				
			} else if (bienContratoVO.getGarantiaBienContratoActualDTO() != null && bienContratoVO.getGarantiaBienContratoActualDTO().getId().getSecuencialGarantia() != null){
							
				// A stored guarantee is saved with only the current user changed.
				bienContratoVO.getGarantiaBienContratoActualDTO().setUserId(userId);	
				
				this.dataGestor.update(bienContratoVO.getGarantiaBienContratoActualDTO());
			}
						
			
			if (bienContratoVO.getConfiguracionPagosSelVO() != null && !bienContratoVO.getConfiguracionPagosSelVO().isEmpty()) {
				
				for (ConfiguracionBienContratoVO configuracionPagoPadre : bienContratoVO.getConfiguracionPagosSelVO()) {
					
					
					// A new pago configuration receives company and bien sequence before it is
					// created; its generated sequence is then used as parent by its
					// sub-configurations, ajustes and descuentos.
					if (configuracionPagoPadre.getBaseDTO().getId().getSecuencialConfiguracionBien() == null) {
						
						configuracionPagoPadre.getBaseDTO().getId().setCodigoCompania(codigoCompania);
						configuracionPagoPadre.getBaseDTO().getId().setSecuencialBienContrato(bienContratoDTO.getId().getSecuencialBienContrato());
						configuracionPagoPadre.getBaseDTO().setUserId(userId);						
						this.dataGestor.create(configuracionPagoPadre.getBaseDTO());
						
						
						// Sub-configurations are visited only when their parent is new; each is
						// created if unsaved and updated otherwise.
						if (configuracionPagoPadre.getBaseDTO().getSubConfBienContratoCol() != null
								&& !configuracionPagoPadre.getBaseDTO().getSubConfBienContratoCol().isEmpty()) {

							for (ConfiguracionBienContratoDTO subConfiguracionBienContrato : configuracionPagoPadre.getBaseDTO().getSubConfBienContratoCol()) {	
								
								if (subConfiguracionBienContrato.getId().getSecuencialConfiguracionBien() == null) {
									
									subConfiguracionBienContrato.getId().setCodigoCompania(codigoCompania);
									subConfiguracionBienContrato.getId().setSecuencialBienContrato(bienContratoDTO.getId().getSecuencialBienContrato());
									subConfiguracionBienContrato.setUserId(userId);
									// Each sub-configuration points to its parent through the
									// parent's sequence, so the parent must be created
									// before this loop runs.
									subConfiguracionBienContrato.setSecuencialConfBienPadre(configuracionPagoPadre.getBaseDTO().getId().getSecuencialConfiguracionBien());									
									this.dataGestor.create(subConfiguracionBienContrato);
									
								} else {
									subConfiguracionBienContrato.setUserId(userId);
									this.dataGestor.update(subConfiguracionBienContrato);
								}							
								
							}							
									
						}
						
						//genero detalle solo para crear pero no para actualizar
						// si el estado de contrato es activo
						
		
						if (!banNuevoBienContrato && contratoVO.getBaseDTO().getEstadoContrato().longValue() == InmobiliariaConstantes.CONTRATO_ACTIVO.longValue()){
							// The auxiliary VO reuses the bien's base DTO but lists only this pago
							// configuration, so verTabla builds rows for it alone.
							BienContratoVO bienContratoVOAux = new BienContratoVO();
							bienContratoVOAux.setBaseDTO(bienContratoVO.getBaseDTO());
							bienContratoVOAux.setConfiguracionPagosSelVO(new ArrayList<ConfiguracionBienContratoVO>());
							bienContratoVOAux.getConfiguracionPagosSelVO().add(configuracionPagoPadre);
							
							Collection<DetallePagoBienContratoDTO> detallesPago = ContratoUtil.verTabla(bienContratoVOAux);								
							if (detallesPago != null && !detallesPago.isEmpty()) {
								for (DetallePagoBienContratoDTO detallePagoInsert : detallesPago) {
									
									detallePagoInsert.getId().setCodigoCompania(codigoCompania);
									detallePagoInsert.setUserId(userId);
									
									this.dataGestor.create(detallePagoInsert);
								}
								
							}
							
						}
						
					} else {

						// A stored pago configuration is only updated with the current user; its
						// sub-configurations are not visited in this branch.
						configuracionPagoPadre.getBaseDTO().setUserId(userId);						
						this.dataGestor.update(configuracionPagoPadre.getBaseDTO());
						
					}
					
					// Ajustes are handled for both new and stored pago configurations, so ajustes
					// can be added under an existing pago.
					if (configuracionPagoPadre.getConfiguracionAjusteCol() != null && !configuracionPagoPadre.getConfiguracionAjusteCol().isEmpty()) {
						
						for (ConfiguracionBienContratoVO configuracionBienContratoVO : configuracionPagoPadre.getConfiguracionAjusteCol()) {
							
							ConfiguracionBienContratoDTO configuracionAjuste = configuracionBienContratoVO.getBaseDTO();
							if (configuracionAjuste.getId().getSecuencialConfiguracionBien() == null) {
								
								configuracionAjuste.getId().setCodigoCompania(codigoCompania);
								configuracionAjuste.getId().setSecuencialBienContrato(bienContratoDTO.getId().getSecuencialBienContrato());
								// The concept code is copied from the attached
								// ConceptoConcesionDTO, so a new ajuste must carry that DTO. The
								// same holds for the new descuentos below.
								configuracionAjuste.setCodigoConceptoConcesion(configuracionAjuste.getConceptoConcesionDTO().getId().getCodigoConceptoConcesion());
								configuracionAjuste.setUserId(userId);
								// The parent sequence is read after the pago create or update
								// above, so ajustes under a new pago point to its newly generated
								// sequence.
								configuracionAjuste.setSecuencialConfBienPadre(configuracionPagoPadre.getBaseDTO().getId().getSecuencialConfiguracionBien());
								this.dataGestor.create(configuracionAjuste);
								
							} else {
								
								configuracionAjuste.setUserId(userId);
								this.dataGestor.update(configuracionAjuste);
							}
							
						}
						
					}	
					
					
					// Descuentos follow the same create-or-update rule as ajustes, including the
					// parent sequence and the concept code.
					if (configuracionPagoPadre.getConfiguracionDescuentoCol() != null && !configuracionPagoPadre.getConfiguracionDescuentoCol().isEmpty()) {
						
						for (ConfiguracionBienContratoVO configuracionBienContratoVO : configuracionPagoPadre.getConfiguracionDescuentoCol()) {
							
							ConfiguracionBienContratoDTO configuracionDescuento= configuracionBienContratoVO.getBaseDTO();
							if (configuracionDescuento.getId().getSecuencialConfiguracionBien() == null) {
								
								configuracionDescuento.getId().setCodigoCompania(codigoCompania);
								configuracionDescuento.getId().setSecuencialBienContrato(bienContratoDTO.getId().getSecuencialBienContrato());
								configuracionDescuento.setCodigoConceptoConcesion(configuracionDescuento.getConceptoConcesionDTO().getId().getCodigoConceptoConcesion());
								configuracionDescuento.setUserId(userId);
								configuracionDescuento.setSecuencialConfBienPadre(configuracionPagoPadre.getBaseDTO().getId().getSecuencialConfiguracionBien());
								
								this.dataGestor.create(configuracionDescuento);
								
							} else {
								
								configuracionDescuento.setUserId(userId);
								this.dataGestor.update(configuracionDescuento);
							}							
							
						}						
						
					}
					
					
				}

				// A bien created in this same call gets its payment table built from its full
				// VO. The branch in the loop above covers the other case: an already stored bien gets a
				// table only for the newly created pago configuration. Both branches apply
				// only while the contract is CONTRATO_ACTIVO.
				if (banNuevoBienContrato && contratoVO.getBaseDTO().getEstadoContrato().longValue() == InmobiliariaConstantes.CONTRATO_ACTIVO.longValue()){
					
					// verTabla receives the full VO here, so rows are generated for all pago
					// configurations of the new bien.
					Collection<DetallePagoBienContratoDTO> detallePagoBienContratoDTOs = ContratoUtil.verTabla(bienContratoVO);
					if (detallePagoBienContratoDTOs != null
							&& !detallePagoBienContratoDTOs.isEmpty()) {

						for (DetallePagoBienContratoDTO detallePagoBienContratoDTO : detallePagoBienContratoDTOs) {
							// Rows take company and user from the contract VO, which hold the same
							// values as the parameters used elsewhere in this method.
							detallePagoBienContratoDTO
									.getId()
									.setCodigoCompania(
											contratoVO
													.getBaseDTO().getId().getCodigoCompania());
							detallePagoBienContratoDTO
									.setUserId(contratoVO
											.getBaseDTO().getUserId());
							this.dataGestor.create(detallePagoBienContratoDTO);
						}
					}					
					
				}
				
			}
			
			// Removed pago configurations of this bien, if stored, are set to ESTADO_CAN together
			// with their sub-configurations, ajustes and descuentos; their payment detail rows are
			// not changed here.
			if (bienContratoVO.getConfiguracionPagosEliminadosSelVO() != null && ! bienContratoVO.getConfiguracionPagosEliminadosSelVO().isEmpty()){
				
				
				for (ConfiguracionBienContratoVO configuracionPagoPadre : bienContratoVO.getConfiguracionPagosEliminadosSelVO()) {					
					if (configuracionPagoPadre.getBaseDTO().getId().getSecuencialConfiguracionBien() != null) {
						configuracionPagoPadre.getBaseDTO().setUserId(userId);
						configuracionPagoPadre.getBaseDTO().setEstado(InmobiliariaConstantes.ESTADO_CAN);
						this.dataGestor.update(configuracionPagoPadre.getBaseDTO());						
						
						if (configuracionPagoPadre.getBaseDTO().getSubConfBienContratoCol() != null && !configuracionPagoPadre.getBaseDTO().getSubConfBienContratoCol().isEmpty()){
							
							for (ConfiguracionBienContratoDTO subConfiguracionBienContrato : configuracionPagoPadre.getBaseDTO().getSubConfBienContratoCol()){
								
								subConfiguracionBienContrato.setUserId(userId);
								subConfiguracionBienContrato.setEstado(InmobiliariaConstantes.ESTADO_CAN);
								this.dataGestor.update(subConfiguracionBienContrato);
								
							}
						}
						
						// Ajustes and descuentos under a removed pago are updated without a
						// sequence check, so they are expected to be stored records.
						if (configuracionPagoPadre.getConfiguracionAjusteCol() != null && !configuracionPagoPadre.getConfiguracionAjusteCol().isEmpty()){
							
							for (ConfiguracionBienContratoVO configuracionBienContratoVO : configuracionPagoPadre.getConfiguracionAjusteCol()){
								ConfiguracionBienContratoDTO configuracionAjuste = configuracionBienContratoVO.getBaseDTO();
								configuracionAjuste.setUserId(userId);
								configuracionAjuste.setEstado(InmobiliariaConstantes.ESTADO_CAN);
								this.dataGestor.update(configuracionAjuste);
								
							}
						}
						
						
						if (configuracionPagoPadre.getConfiguracionDescuentoCol() != null && !configuracionPagoPadre.getConfiguracionDescuentoCol().isEmpty()){
							
							for (ConfiguracionBienContratoVO configuracionBienContratoVO : configuracionPagoPadre.getConfiguracionDescuentoCol()){
								ConfiguracionBienContratoDTO configuracionDescuento = configuracionBienContratoVO.getBaseDTO();
								configuracionDescuento.setUserId(userId);
								configuracionDescuento.setEstado(InmobiliariaConstantes.ESTADO_CAN);
								this.dataGestor.update(configuracionDescuento);
								
							}
						}						
						
					}					
					
				}				
				
			}
			
			// Ajustes and descuentos removed on their own from the bien are set to ESTADO_CAN only
			// when stored; unsaved ones are skipped.
			if (bienContratoVO.getConfiguracionAjustesEliminadosVOCol() != null && !bienContratoVO.getConfiguracionAjustesEliminadosVOCol().isEmpty()){
				
				for (ConfiguracionBienContratoVO configuracionAjuste : bienContratoVO.getConfiguracionAjustesEliminadosVOCol()){
					
					if(configuracionAjuste.getBaseDTO().getId().getSecuencialConfiguracionBien() != null){
						
						ConfiguracionBienContratoDTO conBieConDTO = configuracionAjuste.getBaseDTO();
						conBieConDTO.setUserId(userId);
						conBieConDTO.setEstado(InmobiliariaConstantes.ESTADO_CAN);
						this.dataGestor.update(conBieConDTO);
						
					}
					
				}				
				
			}
			
			if (bienContratoVO.getConfiguracionDescuentosEliminadosSelVO() != null && !bienContratoVO.getConfiguracionDescuentosEliminadosSelVO().isEmpty()){
				
				for (ConfiguracionBienContratoVO configuracionDescuento : bienContratoVO.getConfiguracionDescuentosEliminadosSelVO()){
					if(configuracionDescuento.getBaseDTO().getId().getSecuencialConfiguracionBien() != null){
						
						ConfiguracionBienContratoDTO conBieConDTO = configuracionDescuento.getBaseDTO();
						conBieConDTO.setUserId(userId);
						conBieConDTO.setEstado(InmobiliariaConstantes.ESTADO_CAN);
						this.dataGestor.update(conBieConDTO);
						
					}
					
				}
			}
						
			
		}
		
	}
				
	
	/**
	 * Applies one state to every bien in the collection, its stored guarantee, each pago
	 * configuration with its sub-configurations, ajustes and descuentos and, when
	 * estadoDetallePago is TRUE, the stored detail rows. A null flag counts as false;
	 * terminarContrato and anularContrato both pass TRUE.
	 */
	private void actualizarEstadoDatosContrato(Collection<BienContratoVO> bienesContratoCol, String estado, String userId, Boolean estadoDetallePago){
		InmobiliariaLogger.LOGSIM.info("Estado a actualizar datos del contrato :{}", estado);
		for (BienContratoVO bienContratoVO : bienesContratoCol) {
			
			// The bien is updated first, before its guarantee and configurations.
			bienContratoVO.getBaseDTO().setEstado(estado);
			bienContratoVO.getBaseDTO().setUserId(userId);
			this.dataGestor.update(bienContratoVO.getBaseDTO());	
			
			// Only a stored guarantee (non-null sequence) receives the new state.
			if (bienContratoVO.getGarantiaBienContratoActualDTO() != null && 
					bienContratoVO.getGarantiaBienContratoActualDTO().getId().getSecuencialGarantia() != null){			
											
				GarantiaBienContratoDTO garantiaBienContratoDTO = bienContratoVO.getGarantiaBienContratoActualDTO();
				garantiaBienContratoDTO.setUserId(userId);
				garantiaBienContratoDTO.setEstado(estado);
				this.dataGestor.update(garantiaBienContratoDTO);
						
				
			}

			
			// Bienes without pago configurations get only the bien and guarantee update; the
			// detail-row step sits inside this loop, so it is skipped for them as well.
			if (bienContratoVO.getConfiguracionPagosSelVO() != null && !bienContratoVO.getConfiguracionPagosSelVO().isEmpty()) {
				for (ConfiguracionBienContratoVO configuracionPagoPadre : bienContratoVO.getConfiguracionPagosSelVO()) {
							
					ConfiguracionBienContratoDTO configuracionBienContratoPadreDTO = configuracionPagoPadre.getBaseDTO(); 
					configuracionBienContratoPadreDTO.setUserId(userId);	
					configuracionBienContratoPadreDTO.setEstado(estado);
					this.dataGestor.update(configuracionBienContratoPadreDTO);		
					
					if (configuracionBienContratoPadreDTO.getSubConfBienContratoCol() != null && !configuracionBienContratoPadreDTO.getSubConfBienContratoCol().isEmpty()) {
						
						for (ConfiguracionBienContratoDTO subConfiguracionBienContrato : configuracionBienContratoPadreDTO.getSubConfBienContratoCol()) {	
							
							subConfiguracionBienContrato.setUserId(userId);
							subConfiguracionBienContrato.setEstado(estado);
							this.dataGestor.update(subConfiguracionBienContrato);
							
						}							
								
					}		
					
					if (configuracionPagoPadre.getConfiguracionAjusteCol() != null && !configuracionPagoPadre.getConfiguracionAjusteCol().isEmpty()) {
						
						for (ConfiguracionBienContratoVO configuracionBienContratoVO : configuracionPagoPadre.getConfiguracionAjusteCol()) {
							
							ConfiguracionBienContratoDTO configuracionAjuste = configuracionBienContratoVO.getBaseDTO();
							configuracionAjuste.setUserId(userId);
							configuracionAjuste.setEstado(estado);
							this.dataGestor.update(configuracionAjuste);
							
						}						
						
					}	
					
					if (configuracionPagoPadre.getConfiguracionDescuentoCol() != null && !configuracionPagoPadre.getConfiguracionDescuentoCol().isEmpty()) {
						
						for (ConfiguracionBienContratoVO configuracionBienContratoVO : configuracionPagoPadre.getConfiguracionDescuentoCol()) {
							
							ConfiguracionBienContratoDTO configuracionDescuento = configuracionBienContratoVO.getBaseDTO();
							configuracionDescuento.setUserId(userId);
							configuracionDescuento.setEstado(estado);
							this.dataGestor.update(configuracionDescuento);
							
						}						
						
					}	
					
					//actualizacion detalle pago
					if (estadoDetallePago != null && estadoDetallePago){

						// Details are read from the stored payment table with verTablaPagosBase. Rows
						// already in ESTADO_FACT keep their state, so invoiced payments are never
						// cancelled or annulled.
						Collection<DetallePagoBienContratoDTO> detallePagoCol = ContratoUtil.verTablaPagosBase(bienContratoVO);
						// The call sits inside the pago loop but takes the whole bien VO, so a
						// bien with 3 pago configurations has its rows fetched and updated 3
						// times, each pass setting the same state.
						for (DetallePagoBienContratoDTO detallePagoDTO : detallePagoCol){
							
							// Rows already in ESTADO_FACT are skipped, so they keep their state
							// and their user.
							if (! detallePagoDTO.getEstado().equals(InmobiliariaConstantes.ESTADO_FACT)){
								detallePagoDTO.setEstado(estado);
								detallePagoDTO.setUserId(userId);
								this.dataGestor.update(detallePagoDTO);
							}
							
						}
					}
				}				
				
			}
							
									
			
		}
		
	}

    //GETTER AND SETTERS
    public DataGestor getDataGestor() {
        // Returns the injected gateway; actualizarContrato uses this getter for its file
        // deletions.
        return dataGestor;
    }

    /**
     * Injection point for the gateway; every method in this class dereferences it, so it must be
     * set before the first call.
     */
    public void setDataGestor(DataGestor dataGestor) {
        this.dataGestor = dataGestor;
    }



}
