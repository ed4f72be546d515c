/*
 * Stand-in for the corporate module (outside code that can't be had): value object of a company,
 * with the localizations to create in its DTO.
 */
package ec.com.smx.corpv2.vo;

import ec.com.kruger.utilitario.dao.commons.dto.BaseVO;
import ec.com.smx.corpv2.dto.EmpresaDTO;

public class EmpresaVO extends BaseVO<EmpresaDTO> {

	private static final long serialVersionUID = 1L;
}
