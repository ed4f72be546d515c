/*
 * Stand-in for the corporate module (outside code that can't be had): registers persons in
 * CORPPERSONA.
 */
package ec.com.smx.corpv2.gestor.impl;

import ec.com.kruger.utilitario.dao.commons.gestor.DataGestor;
import ec.com.smx.corpv2.common.util.CorporativoConstantes;
import ec.com.smx.corpv2.dto.PersonaDTO;
import ec.com.smx.corpv2.vo.PersonaVO;

public class PersonasGestor {

	private DataGestor dataGestor;

	/**
	 * Creates the person of the VO, or updates it when it has a code or when a person with the same
	 * document number exists (that person's code and, if none is given, its state are taken). A new
	 * person without a state is active.
	 * @param personaVO VO whose base DTO is the person
	 */
	public void registrarPersona(PersonaVO personaVO) {
		PersonaDTO personaDTO = personaVO.getBaseDTO();
		if (personaDTO.getId().getCodigoPersona() == null && personaDTO.getNumeroDocumento() != null) {
			PersonaDTO plantilla = new PersonaDTO();
			plantilla.setNumeroDocumento(personaDTO.getNumeroDocumento());
			PersonaDTO existente = dataGestor.findUnique(plantilla);
			if (existente != null) {
				personaDTO.getId().setCodigoPersona(existente.getId().getCodigoPersona());
				if (personaDTO.getEstadoPersona() == null) {
					personaDTO.setEstadoPersona(existente.getEstadoPersona());
				}
			}
		}
		if (personaDTO.getId().getCodigoPersona() == null) {
			if (personaDTO.getEstadoPersona() == null) {
				personaDTO.setEstadoPersona(CorporativoConstantes.ESTADO_ACTIVO);
			}
			dataGestor.create(personaDTO);
		} else {
			dataGestor.update(personaDTO);
		}
	}

	public DataGestor getDataGestor() {
		return dataGestor;
	}

	public void setDataGestor(DataGestor dataGestor) {
		this.dataGestor = dataGestor;
	}
}
