/*
 * Carries the editing state of one contract item on top of its DTO: a suppression-status string,
 * the current guarantee DTO, and three pairs of collections of configuration VOs, each pair being
 * a current list and a list of removed entries. Setters store the references they receive and
 * getters return the same objects, so a caller that reads a collection and adds to it changes the
 * state held here. All fields start null, so callers need to create each collection before adding
 * to it.
 */
package ec.com.smx.sim.mdl.vo;

import ec.com.kruger.utilitario.dao.commons.dto.BaseVO;
import ec.com.smx.sim.mdl.dto.BienContratoDTO;
import ec.com.smx.sim.mdl.dto.GarantiaBienContratoDTO;

import java.util.Collection;

/**
 * Datos de un bien dentro de un contrato con su garantia y sus configuraciones de pago, ajuste y descuento.
 */
public class BienContratoVO extends BaseVO<BienContratoDTO> {

	private static final long serialVersionUID = 1L;

	/**
	 * Free string with no checking here; any value, including null, is accepted.
	 */
	private String estadoBienContratoSuprimir;
	private GarantiaBienContratoDTO garantiaBienContratoActualDTO;
	/**
	 * Each current list has a separate removed list beside it; moving an entry between them is
	 * left to callers, since nothing here keeps them disjoint.
	 */
	private Collection<ConfiguracionBienContratoVO> configuracionPagosSelVO;
	private Collection<ConfiguracionBienContratoVO> configuracionPagosEliminadosSelVO;
	private Collection<ConfiguracionBienContratoVO> configuracionAjustesVOCol;
	private Collection<ConfiguracionBienContratoVO> configuracionAjustesEliminadosVOCol;
	private Collection<ConfiguracionBienContratoVO> configuracionDescuentosSelVO;
	private Collection<ConfiguracionBienContratoVO> configuracionDescuentosEliminadosSelVO;

	public String getEstadoBienContratoSuprimir() {
		return estadoBienContratoSuprimir;
	}

	public void setEstadoBienContratoSuprimir(String estadoBienContratoSuprimir) {
		this.estadoBienContratoSuprimir = estadoBienContratoSuprimir;
	}

	/**
	 * Returns whichever guarantee DTO was last set, or null if none was.
	 */
	public GarantiaBienContratoDTO getGarantiaBienContratoActualDTO() {
		return garantiaBienContratoActualDTO;
	}

	public void setGarantiaBienContratoActualDTO(GarantiaBienContratoDTO garantiaBienContratoActualDTO) {
		this.garantiaBienContratoActualDTO = garantiaBienContratoActualDTO;
	}

	/**
	 * Returns the stored collection itself, not a copy, and null if it was never set.
	 */
	public Collection<ConfiguracionBienContratoVO> getConfiguracionPagosSelVO() {
		return configuracionPagosSelVO;
	}

	/**
	 * Keeps the caller's collection reference, so later changes the caller makes to it show up
	 * here.
	 */
	public void setConfiguracionPagosSelVO(Collection<ConfiguracionBienContratoVO> configuracionPagosSelVO) {
		this.configuracionPagosSelVO = configuracionPagosSelVO;
	}

	public Collection<ConfiguracionBienContratoVO> getConfiguracionPagosEliminadosSelVO() {
		return configuracionPagosEliminadosSelVO;
	}

	public void setConfiguracionPagosEliminadosSelVO(Collection<ConfiguracionBienContratoVO> configuracionPagosEliminadosSelVO) {
		this.configuracionPagosEliminadosSelVO = configuracionPagosEliminadosSelVO;
	}

	public Collection<ConfiguracionBienContratoVO> getConfiguracionAjustesVOCol() {
		return configuracionAjustesVOCol;
	}

	public void setConfiguracionAjustesVOCol(Collection<ConfiguracionBienContratoVO> configuracionAjustesVOCol) {
		this.configuracionAjustesVOCol = configuracionAjustesVOCol;
	}

	public Collection<ConfiguracionBienContratoVO> getConfiguracionAjustesEliminadosVOCol() {
		return configuracionAjustesEliminadosVOCol;
	}

	public void setConfiguracionAjustesEliminadosVOCol(Collection<ConfiguracionBienContratoVO> configuracionAjustesEliminadosVOCol) {
		this.configuracionAjustesEliminadosVOCol = configuracionAjustesEliminadosVOCol;
	}

	public Collection<ConfiguracionBienContratoVO> getConfiguracionDescuentosSelVO() {
		return configuracionDescuentosSelVO;
	}

	public void setConfiguracionDescuentosSelVO(Collection<ConfiguracionBienContratoVO> configuracionDescuentosSelVO) {
		this.configuracionDescuentosSelVO = configuracionDescuentosSelVO;
	}

	public Collection<ConfiguracionBienContratoVO> getConfiguracionDescuentosEliminadosSelVO() {
		return configuracionDescuentosEliminadosSelVO;
	}

	public void setConfiguracionDescuentosEliminadosSelVO(Collection<ConfiguracionBienContratoVO> configuracionDescuentosEliminadosSelVO) {
		this.configuracionDescuentosEliminadosSelVO = configuracionDescuentosEliminadosSelVO;
	}
}
