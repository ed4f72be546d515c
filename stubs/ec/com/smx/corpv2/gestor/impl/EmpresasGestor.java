/*
 * Stand-in for the corporate module (outside code that can't be had): creates and updates
 * companies (CORPEMPRESA) and their localizations (CORPLOCALIZACION).
 */
package ec.com.smx.corpv2.gestor.impl;

import ec.com.kruger.utilitario.dao.commons.gestor.DataGestor;
import ec.com.smx.corpv2.common.util.CorporativoConstantes;
import ec.com.smx.corpv2.dto.EmpresaDTO;
import ec.com.smx.corpv2.dto.LocalizacionDTO;
import ec.com.smx.corpv2.vo.EmpresaVO;
import ec.com.smx.corpv2.vo.LocalizacionVO;

public class EmpresasGestor {

	private DataGestor dataGestor;

	/**
	 * Creates the company, then each of its localizations pointed at it (same company code, the new
	 * company's code, its user when they have none). Company and localizations without a state are
	 * active.
	 * @param empresaVO VO whose base DTO is the company, with its localizations
	 */
	public void crearEmpresa(EmpresaVO empresaVO) {
		EmpresaDTO empresaDTO = empresaVO.getBaseDTO();
		if (empresaDTO.getEstadoEmpresa() == null) {
			empresaDTO.setEstadoEmpresa(CorporativoConstantes.ESTADO_ACTIVO);
		}
		dataGestor.create(empresaDTO);
		if (empresaDTO.getLocalizaciones() != null) {
			for (LocalizacionDTO localizacionDTO : empresaDTO.getLocalizaciones()) {
				localizacionDTO.getId().setCodigoCompania(empresaDTO.getId().getCodigoCompania());
				localizacionDTO.setCodigoEmpresa(empresaDTO.getId().getCodigoEmpresa());
				if (localizacionDTO.getEstadoLocalizacion() == null) {
					localizacionDTO.setEstadoLocalizacion(CorporativoConstantes.ESTADO_ACTIVO);
				}
				if (localizacionDTO.getUserId() == null) {
					localizacionDTO.setUserId(empresaDTO.getUserId());
				}
				dataGestor.create(localizacionDTO);
			}
		}
	}

	/**
	 * Stores the company of the VO as it is.
	 * @param empresaVO VO whose base DTO is the company
	 */
	public void actualizarEmpresa(EmpresaVO empresaVO) {
		dataGestor.update(empresaVO.getBaseDTO());
	}

	/**
	 * Stores the localization of the VO as it is.
	 * @param localizacionVO VO whose base DTO is the localization
	 */
	public void actualizarLocalizacion(LocalizacionVO localizacionVO) {
		dataGestor.update(localizacionVO.getBaseDTO());
	}

	public DataGestor getDataGestor() {
		return dataGestor;
	}

	public void setDataGestor(DataGestor dataGestor) {
		this.dataGestor = dataGestor;
	}
}
