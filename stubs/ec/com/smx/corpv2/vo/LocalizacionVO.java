/*
 * Stand-in for the corporate module (outside code that can't be had): value object of a company localization.
 */
package ec.com.smx.corpv2.vo;

import ec.com.kruger.utilitario.dao.commons.dto.BaseVO;
import ec.com.smx.corpv2.dto.LocalizacionDTO;

public class LocalizacionVO extends BaseVO<LocalizacionDTO> {

	private static final long serialVersionUID = 1L;
}
