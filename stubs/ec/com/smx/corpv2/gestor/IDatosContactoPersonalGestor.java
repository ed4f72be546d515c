/*
 * Stand-in for the corporate module (outside code that can't be had): keeps the related contacts of
 * a person or localization.
 */
package ec.com.smx.corpv2.gestor;

import ec.com.smx.corpv2.dto.ContactoRelacionadoDTO;

import java.util.Collection;

public interface IDatosContactoPersonalGestor {

	/**
	 * Stores the current contact list against the previous one: current contacts are created (no
	 * code) or updated, previous contacts missing from the current list become inactive.
	 * @param contactosAnteriores contacts before the edit, may be null
	 * @param contactosActuales contacts after the edit, may be null
	 * @param userId user of the change
	 * @param opcion callers pass FALSE; it has no effect here
	 */
	void saveRelatedContacts(Collection<ContactoRelacionadoDTO> contactosAnteriores, Collection<ContactoRelacionadoDTO> contactosActuales,
			String userId, Boolean opcion);
}
