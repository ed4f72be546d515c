/*
 * Marks payment-document detail rows as rejected in bulk. A single HQL update sets estado to "REC"
 * and records the modifying user on every DetallePagoDocumentoDTO whose document code is in the
 * given collection.
 */
package ec.com.smx.sim.persistencia.dao;

import ec.com.kruger.utilitario.dao.commons.hibernate.HibernateH;
import ec.com.smx.sim.common.util.InmobiliariaLogger;
import ec.com.smx.sim.exception.SIMException;
import ec.com.smx.sim.mdl.dto.DetallePagoDocumentoDTO;

import java.util.Collection;

import org.hibernate.Query;

public class DetallePagoDocumentoDAO extends HibernateH<DetallePagoDocumentoDTO> {
	
	
	/**
	 * @param idDocumentos
	 * @param usuarioModificacion
	 * @throws SIMException
	 */
	public void rechazarPrefacturas(Collection<Long> idDocumentos, String usuarioModificacion) throws SIMException{
		try{
			
			String sqlQuery = "update " + DetallePagoDocumentoDTO.class.getName() + " detPagDoc set estado=:estadoRegistro, usuarioModificacion=:usuarioModificacion";
			sqlQuery += " where detPagDoc.id.codigoDocumento in (:idDocumentos)";
			Query query = super.getSession().createQuery(sqlQuery);
			query.setParameter("estadoRegistro", "REC");
			query.setParameter("usuarioModificacion", usuarioModificacion);
			query.setParameterList("idDocumentos", idDocumentos);
			// The bulk update goes straight to the database, and its row count is discarded.
			// Entities of this type already loaded in the current session keep their old estado.
			query.executeUpdate();
			
		}catch(Exception e){
			// The error is logged before it is wrapped, so the failure is recorded even if the
			// caller ignores the SIMException.
			InmobiliariaLogger.LOGSIM.error("Error al rechazar las prefacturas {}", e);
			throw new SIMException("Error al rechazar las prefacturas ",e);
		}
	}
}
