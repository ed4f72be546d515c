/*
 * Links one invoice-group detail DTO, the BaseVO base, to the ConfiguracionBienContratoVO it
 * bills; in the client tests a new detail carries only that configuration, while a stored one also
 * gets its base DTO.
 */
package ec.com.smx.sim.mdl.vo;

import ec.com.kruger.utilitario.dao.commons.dto.BaseVO;
import ec.com.smx.sim.mdl.dto.GrupoFacturaDetalleDTO;

/**
 * Detalle de un grupo de factura.
 */
public class GrupoFacturaDetalleVO extends BaseVO<GrupoFacturaDetalleDTO> {

	private static final long serialVersionUID = 1L;

	private ConfiguracionBienContratoVO configuracionBienContratoVO;

	public ConfiguracionBienContratoVO getConfiguracionBienContratoVO() {
		return configuracionBienContratoVO;
	}

	public void setConfiguracionBienContratoVO(ConfiguracionBienContratoVO configuracionBienContratoVO) {
		this.configuracionBienContratoVO = configuracionBienContratoVO;
	}
}
