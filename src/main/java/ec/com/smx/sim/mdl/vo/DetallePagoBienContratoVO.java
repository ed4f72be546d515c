/*
 * Pairs a payment detail DTO, held as the BaseVO base, with the InformacionBienDTO of its good;
 * CobroServicio receives a collection of these when it creates a billing document.
 */
package ec.com.smx.sim.mdl.vo;

import ec.com.kruger.utilitario.dao.commons.dto.BaseVO;
import ec.com.smx.sim.mdl.dto.DetallePagoBienContratoDTO;
import ec.com.smx.sim.mdl.dto.InformacionBienDTO;

/**
 * Detalle de pago de un bien del contrato.
 */
public class DetallePagoBienContratoVO extends BaseVO<DetallePagoBienContratoDTO> {

	private static final long serialVersionUID = 1L;

	private InformacionBienDTO informacionBienDTO;

	public InformacionBienDTO getInformacionBienDTO() {
		return informacionBienDTO;
	}

	public void setInformacionBienDTO(InformacionBienDTO informacionBienDTO) {
		this.informacionBienDTO = informacionBienDTO;
	}
}
