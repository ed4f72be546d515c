/*
 * Forwards each transRevisarCaducidadConcesiones call, with the company code unchanged, to
 * revisarCaducidadConcesiones on an injected ITareaProgramadaGestor.
 */
package ec.com.smx.sim.servicio.tareaprogramada.impl;

import ec.com.smx.sim.exception.SIMException;
import ec.com.smx.sim.gestor.tareaprogramada.ITareaProgramadaGestor;
import ec.com.smx.sim.servicio.tareaprogramada.ITareasProgramadasServicio;

public class TareasProgramadasServicio implements ITareasProgramadasServicio {

	private ITareaProgramadaGestor tareaProgramadaGestor;

	public ITareaProgramadaGestor getTareaProgramadaGestor() {
		return tareaProgramadaGestor;
	}

	public void setTareaProgramadaGestor(
			ITareaProgramadaGestor tareaProgramadaGestor) {
		this.tareaProgramadaGestor = tareaProgramadaGestor;
	}

	@Override
	public void transRevisarCaducidadConcesiones(Integer codigoCompania)
			throws SIMException {
		// The gestor must be set through setTareaProgramadaGestor before this call; otherwise the
		// field is null and the call throws NullPointerException.
		tareaProgramadaGestor.revisarCaducidadConcesiones(codigoCompania);
	}

}
