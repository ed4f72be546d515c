/*
 * Stand-in for the corporate module (outside code that can't be had): keeps the related contacts
 * (CORPCONTACTORELACIONADO) of a person or localization.
 */
package ec.com.smx.corpv2.gestor.impl;

import ec.com.kruger.utilitario.dao.commons.gestor.DataGestor;
import ec.com.smx.corpv2.common.util.CorporativoConstantes;
import ec.com.smx.corpv2.dto.ContactoRelacionadoDTO;
import ec.com.smx.corpv2.gestor.IDatosContactoPersonalGestor;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * @see IDatosContactoPersonalGestor
 */
public class DatosContactoPersonalGestor implements IDatosContactoPersonalGestor {

	private DataGestor dataGestor;

	@Override
	public void saveRelatedContacts(Collection<ContactoRelacionadoDTO> contactosAnteriores, Collection<ContactoRelacionadoDTO> contactosActuales,
			String userId, Boolean opcion) {
		Set<Long> vigentes = new HashSet<Long>();
		if (contactosActuales != null) {
			for (ContactoRelacionadoDTO contacto : contactosActuales) {
				contacto.setUserId(userId);
				if (contacto.getEstadoContacto() == null) {
					contacto.setEstadoContacto(CorporativoConstantes.ESTADO_ACTIVO);
				}
				if (contacto.getId().getCodigoContactoRelacionado() == null) {
					dataGestor.create(contacto);
				} else {
					dataGestor.update(contacto);
				}
				vigentes.add(contacto.getId().getCodigoContactoRelacionado());
			}
		}
		if (contactosAnteriores != null) {
			for (ContactoRelacionadoDTO contacto : contactosAnteriores) {
				Long codigo = contacto.getId().getCodigoContactoRelacionado();
				if (codigo != null && !vigentes.contains(codigo)) {
					contacto.setEstadoContacto(CorporativoConstantes.ESTADO_INACTIVO);
					contacto.setUserId(userId);
					dataGestor.update(contacto);
				}
			}
		}
	}

	public DataGestor getDataGestor() {
		return dataGestor;
	}

	public void setDataGestor(DataGestor dataGestor) {
		this.dataGestor = dataGestor;
	}
}
