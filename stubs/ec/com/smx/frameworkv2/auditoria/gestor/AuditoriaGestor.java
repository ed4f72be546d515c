/*
 * Stand-in for the audit framework (outside code that can't be had): registers audit log entries
 * (AUDLOGAUDITORIA) with their content rows (AUDLOGAUDITORIACONTENIDO).
 */
package ec.com.smx.frameworkv2.auditoria.gestor;

import ec.com.kruger.utilitario.dao.commons.gestor.DataGestor;
import ec.com.smx.frameworkv2.auditoria.dto.LogAuditoriaContenidoDTO;
import ec.com.smx.frameworkv2.auditoria.dto.LogAuditoriaDTO;
import ec.com.smx.frameworkv2.auditoria.excepcion.AuditException;

public class AuditoriaGestor {

	private DataGestor dataGestor;

	/**
	 * Stores the entry, which gets its code, then each content row pointed at it, with the entry's
	 * company when the row has none.
	 * @param logAuditoriaDTO entry with its company (comid) and content rows
	 * @throws AuditException when the entry or its company is missing
	 */
	public void registrarAuditoria(LogAuditoriaDTO logAuditoriaDTO) throws AuditException {
		if (logAuditoriaDTO == null || logAuditoriaDTO.getId().getComid() == null) {
			throw new AuditException("El log de auditoria o su compania estan vacios");
		}
		dataGestor.create(logAuditoriaDTO);
		if (logAuditoriaDTO.getColLogAuditoriaContenidoDTOs() != null) {
			for (LogAuditoriaContenidoDTO contenidoDTO : logAuditoriaDTO.getColLogAuditoriaContenidoDTOs()) {
				if (contenidoDTO.getId().getComid() == null) {
					contenidoDTO.getId().setComid(logAuditoriaDTO.getId().getComid());
				}
				contenidoDTO.setCodigoLogAuditoria(logAuditoriaDTO.getId().getCodigoLogAuditoria());
				contenidoDTO.setUserId(logAuditoriaDTO.getUserId());
				dataGestor.create(contenidoDTO);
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
