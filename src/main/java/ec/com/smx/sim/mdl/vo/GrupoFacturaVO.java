/*
 * Wraps an invoice-group DTO with its detail VOs; the client tests build either a new group with
 * an empty base DTO and a description, or reuse a stored one, adding one detail per payment
 * configuration.
 */
package ec.com.smx.sim.mdl.vo;

import ec.com.kruger.utilitario.dao.commons.dto.BaseVO;
import ec.com.smx.sim.mdl.dto.GrupoFacturaDTO;

import java.util.Collection;

/**
 * Grupo de factura de un cliente con sus detalles.
 */
public class GrupoFacturaVO extends BaseVO<GrupoFacturaDTO> {

	private static final long serialVersionUID = 1L;

	private Collection<GrupoFacturaDetalleVO> grupoFacturaDetalleCol;

	public Collection<GrupoFacturaDetalleVO> getGrupoFacturaDetalleCol() {
		return grupoFacturaDetalleCol;
	}

	public void setGrupoFacturaDetalleCol(Collection<GrupoFacturaDetalleVO> grupoFacturaDetalleCol) {
		this.grupoFacturaDetalleCol = grupoFacturaDetalleCol;
	}
}
