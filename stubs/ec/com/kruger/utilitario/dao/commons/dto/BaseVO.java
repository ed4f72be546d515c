/*
 * Stand-in for the kruger data framework (outside code that can't be had): a value object wrapping
 * the DTO it edits and, for audit logs, that DTO as it was before.
 */
package ec.com.kruger.utilitario.dao.commons.dto;

import java.io.Serializable;

public class BaseVO<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private T baseDTO;
	private T baseDTOAnterior;

	public T getBaseDTO() {
		return baseDTO;
	}

	public void setBaseDTO(T baseDTO) {
		this.baseDTO = baseDTO;
	}

	public T getBaseDTOAnterior() {
		return baseDTOAnterior;
	}

	public void setBaseDTOAnterior(T baseDTOAnterior) {
		this.baseDTOAnterior = baseDTOAnterior;
	}
}
