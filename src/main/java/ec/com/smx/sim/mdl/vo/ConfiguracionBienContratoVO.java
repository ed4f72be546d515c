/*
 * Wraps a ConfiguracionBienContratoDTO, reached through the BaseVO base DTO, and adds a second DTO
 * for an earlier state plus two child collections typed as this same class, so one configuration
 * can carry nested adjustment and discount configurations of its own. It holds state only: every
 * accessor reads or replaces a reference.
 */
package ec.com.smx.sim.mdl.vo;

import ec.com.kruger.utilitario.dao.commons.dto.BaseVO;
import ec.com.smx.sim.mdl.dto.ConfiguracionBienContratoDTO;

import java.util.Collection;

/**
 * Configuracion de un bien del contrato con sus ajustes y descuentos.
 */
public class ConfiguracionBienContratoVO extends BaseVO<ConfiguracionBienContratoDTO> {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept apart from the base DTO, so the two can hold different states of one configuration at
	 * the same time.
	 */
	private ConfiguracionBienContratoDTO configuracionBienContratoAnterior;
	private Collection<ConfiguracionBienContratoVO> configuracionAjusteCol;
	private Collection<ConfiguracionBienContratoVO> configuracionDescuentoCol;

	public ConfiguracionBienContratoDTO getConfiguracionBienContratoAnterior() {
		return configuracionBienContratoAnterior;
	}

	public void setConfiguracionBienContratoAnterior(ConfiguracionBienContratoDTO configuracionBienContratoAnterior) {
		this.configuracionBienContratoAnterior = configuracionBienContratoAnterior;
	}

	public Collection<ConfiguracionBienContratoVO> getConfiguracionAjusteCol() {
		return configuracionAjusteCol;
	}

	public void setConfiguracionAjusteCol(Collection<ConfiguracionBienContratoVO> configuracionAjusteCol) {
		this.configuracionAjusteCol = configuracionAjusteCol;
	}

	public Collection<ConfiguracionBienContratoVO> getConfiguracionDescuentoCol() {
		return configuracionDescuentoCol;
	}

	public void setConfiguracionDescuentoCol(Collection<ConfiguracionBienContratoVO> configuracionDescuentoCol) {
		this.configuracionDescuentoCol = configuracionDescuentoCol;
	}
}
