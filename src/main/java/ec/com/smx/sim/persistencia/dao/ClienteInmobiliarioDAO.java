/*
 * Builds Hibernate Criteria queries that find ClienteInmobiliarioDTO records by RUC, by document
 * number, or by one of several search fields taken from a VO. A client can carry identity data on
 * its own persona, on its billing client's persona, or on the empresa reached through either its
 * own localizacion or the billing client's. Each query therefore left-joins those paths and ORs
 * the same condition over them. The two obtener methods run the query and return one client or
 * null, while addRestrictionsClienteInmobiliario returns the Criteria unexecuted for the caller to
 * run. Every failure is rethrown as SIMException.
 */
package ec.com.smx.sim.persistencia.dao;

import ec.com.kruger.utilitario.dao.commons.hibernate.HibernateH;
import ec.com.smx.sim.exception.SIMException;
import ec.com.smx.sim.mdl.dto.ClienteInmobiliarioDTO;
import ec.com.smx.sim.mdl.vo.ClienteInmobiliarioVO;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinFragment;

/**
 * Takes its Hibernate session from HibernateH through super.getSession(), typed to
 * ClienteInmobiliarioDTO.
 */
public class ClienteInmobiliarioDAO extends HibernateH<ClienteInmobiliarioDTO> {
	
	
	/**
	 * Método encargado de obtener el cliente que tenga el ruc enviado.
	 * @param ruc para realizar la consulta
	 * @return cliente Inmobiliario o null si no existe
	 * @throws SIMException
	 */
	public ClienteInmobiliarioDTO obtenerClientePorRuc(String ruc) throws SIMException{
		try{
			org.hibernate.Criteria criteria = super.getSession().createCriteria(ClienteInmobiliarioDTO.class);
            // Left outer joins keep a client whose persona, billing client or localizacion is
            // missing, so it can still match through another path.
            criteria.createAlias("personaDTO","personaDTOA", JoinFragment.LEFT_OUTER_JOIN);
            // The inner join on the client type drops any client that has no type, whatever its
            // RUC.
            criteria.createAlias("tipoClienteDTO","tipoClienteDTOA",JoinFragment.INNER_JOIN);
            criteria.createAlias("clienteFacturacionDTO","clienteFacturacionDTOA",JoinFragment.LEFT_OUTER_JOIN)
            .createAlias("clienteFacturacionDTOA.personaV2DTO","personaV2DTOA", JoinFragment.LEFT_OUTER_JOIN);
            criteria.createAlias("localizacionDTO","localizacionDTOA",JoinFragment.LEFT_OUTER_JOIN)
            .createAlias("localizacionDTOA.empresaDTO","empresaDTOA", JoinFragment.LEFT_OUTER_JOIN);
            
            // These aliases start from clienteFacturacionDTOA created above. The empresa reached
            // this way needs its own alias, empresaDTOAV2, because Hibernate rejects a repeated
            // alias name in one Criteria.
            criteria.createAlias("clienteFacturacionDTOA.localizacionV2DTO","localizacionV2DTOA",JoinFragment.LEFT_OUTER_JOIN)
            .createAlias("localizacionV2DTOA.empresaDTO","empresaDTOAV2", JoinFragment.LEFT_OUTER_JOIN);
            
            Disjunction or = Restrictions.disjunction();
            // A match on any of the four RUC columns is enough. The argument is trimmed on each
            // use, and a null ruc raises a NullPointerException that the catch turns into
            // SIMException.
            or.add(Restrictions.eq("personaDTOA.numeroRuc", ruc.trim()));
            or.add(Restrictions.eq("personaV2DTOA.numeroRuc", ruc.trim()));
            or.add(Restrictions.eq("empresaDTOA.numeroRuc", ruc.trim()));
            or.add(Restrictions.eq("empresaDTOAV2.numeroRuc", ruc.trim()));
            criteria.add(or);

            // uniqueResult gives null when nothing matches and throws when the rows hold more than
            // one distinct client. That exception also reaches the caller as SIMException.
            ClienteInmobiliarioDTO clienteInmobiliarioDTO =(ClienteInmobiliarioDTO) criteria.uniqueResult();
			if(clienteInmobiliarioDTO==null)
				return null;
			return clienteInmobiliarioDTO;
		}catch(Exception e){
			throw new SIMException(e);
		}
	
	}
	
	/**
	 * Método encargado de obtener el Cliente Inmobiliario segun el número de documento enviado.
	 * @param numeroDocumento
	 * @return cliente Inmobiliario o null si no existe
	 */
	public ClienteInmobiliarioDTO obtenerClientePorNumeroDocumento(String numeroDocumento){
		try{
			org.hibernate.Criteria criteria = super.getSession().createCriteria(ClienteInmobiliarioDTO.class);
            		criteria.createAlias("personaDTO","personaDTOA", JoinFragment.LEFT_OUTER_JOIN);
            		criteria.createAlias("tipoClienteDTO","tipoClienteDTOA", JoinFragment.INNER_JOIN);
            		criteria.createAlias("clienteFacturacionDTO","clienteFacturacionDTOA",JoinFragment.LEFT_OUTER_JOIN)
            		.createAlias("clienteFacturacionDTOA.personaV2DTO","personaV2DTOA", JoinFragment.LEFT_OUTER_JOIN);
            
            		// Only the two persona paths are searched, the client's own and the billing
            		// client's. Empresa and localizacion are not joined here, so a document number
            		// held only by a company is not found.
            		Disjunction or = Restrictions.disjunction();
            		or.add(Restrictions.eq("personaDTOA.numeroDocumento", numeroDocumento.trim()));
            		or.add(Restrictions.eq("personaV2DTOA.numeroDocumento", numeroDocumento.trim()));
            		criteria.add(or);

            		ClienteInmobiliarioDTO clienteInmobiliarioDTO =(ClienteInmobiliarioDTO) criteria.uniqueResult();
            		if(clienteInmobiliarioDTO==null)
            			return null;
            		return clienteInmobiliarioDTO;
		}catch(Exception e){
			// The method declares no throws clause yet throws SIMException, which compiles only
			// because that exception is unchecked. Callers are not forced to catch it.
			throw new SIMException(e);
		}
	
	}
	/**
	 * Método encargado de crear el criteria para obtener clientes segun varios criterios.
	 * @param clienteInmobiliarioVO
	 * @return criteria con las restricciones, o null si no hay criterios de busqueda
	 * @throws SIMException
	 */
	public org.hibernate.Criteria addRestrictionsClienteInmobiliario(ClienteInmobiliarioVO clienteInmobiliarioVO) throws SIMException{
		try{
			//Se obtiene del VO los campos para realizar los Filtros para encontrar el Cliente.
			if(clienteInmobiliarioVO == null){
				// This SIMException is caught by the catch below and wrapped again, so callers
				// receive it as the cause of another SIMException.
				throw new SIMException("parametro clienteInmobiliarioVO es null");
			}
			org.hibernate.Criteria criteria = super.getSession().createCriteria(ClienteInmobiliarioDTO.class);

			// Only the first filled field is used, in this order: codigoJDE, cedula, ruc,
			// razonSocial, then the four name parts. For example, a VO with both cedula and ruc
			// set is searched by cedula alone.
			if(clienteInmobiliarioVO.getCodigoJDE() != null){
				criteria.createAlias("tipoClienteDTO","tipoClienteDTOA", JoinFragment.INNER_JOIN);

				criteria.createAlias("clienteFacturacionDTO","clienteFacturacionDTOA", JoinFragment.LEFT_OUTER_JOIN)
						.createAlias("clienteFacturacionDTOA.localizacionV2DTO","localizacionV2DTO_", JoinFragment.LEFT_OUTER_JOIN)
						.createAlias("localizacionV2DTO_.empresaDTO","empresaDTO_", JoinFragment.LEFT_OUTER_JOIN);

				//Agregando un join por localizacionDTO al criteria.
				criteria.createAlias("localizacionDTO","localizacionDTOA", JoinFragment.LEFT_OUTER_JOIN).
						createAlias("localizacionDTOA.empresaDTO","empresaDTOA", JoinFragment.LEFT_OUTER_JOIN);
				
				Disjunction or = Restrictions.disjunction();
				// The VO holds codigoJDE as a String, but it is compared as an Integer. "1024"
				// matches code 1024 on the billing client or on the client's own localizacion,
				// while "A1" throws NumberFormatException, which is rethrown as SIMException.
				or.add(Restrictions.eq("clienteFacturacionDTOA.codigoJDE", Integer.parseInt(clienteInmobiliarioVO.getCodigoJDE())));
				or.add(Restrictions.eq("localizacionDTOA.codigoJDE", Integer.parseInt(clienteInmobiliarioVO.getCodigoJDE())));
				criteria.add(or);
				return criteria;
			}
			else if(clienteInmobiliarioVO.getCedula() != null){
				criteria.createAlias("personaDTO","personaDTOA", JoinFragment.LEFT_OUTER_JOIN);
				criteria.createAlias("tipoClienteDTO","tipoClienteDTOA", JoinFragment.INNER_JOIN);
				criteria.createAlias("clienteFacturacionDTO","clienteFacturacionDTOA", JoinFragment.LEFT_OUTER_JOIN)
						.createAlias("clienteFacturacionDTOA.personaV2DTO","personaV2DTOA", JoinFragment.LEFT_OUTER_JOIN);
				Disjunction or = Restrictions.disjunction();

				// This is the same document-number match as obtenerClientePorNumeroDocumento,
				// returned unexecuted.
				or.add(Restrictions.eq("personaDTOA.numeroDocumento", clienteInmobiliarioVO.getCedula().trim()));
				or.add(Restrictions.eq("personaV2DTOA.numeroDocumento", clienteInmobiliarioVO.getCedula().trim()));
				criteria.add(or);
				return criteria;
			}
			else if(clienteInmobiliarioVO.getRuc() != null){
				criteria.createAlias("personaDTO","personaDTOA", JoinFragment.LEFT_OUTER_JOIN);
				criteria.createAlias("tipoClienteDTO","tipoClienteDTOA", JoinFragment.INNER_JOIN);
				criteria.createAlias("clienteFacturacionDTO","clienteFacturacionDTOA", JoinFragment.LEFT_OUTER_JOIN)
						.createAlias("clienteFacturacionDTOA.personaV2DTO","personaV2DTOA", JoinFragment.LEFT_OUTER_JOIN);

				//Agregando un join por localizacionDTO al criteria.
				criteria.createAlias("localizacionDTO","localizacionDTOA", JoinFragment.LEFT_OUTER_JOIN).
						createAlias("localizacionDTOA.empresaDTO","empresaDTOA", JoinFragment.LEFT_OUTER_JOIN);

				criteria.createAlias("clienteFacturacionDTOA.localizacionV2DTO","localizacionV2DTOA",JoinFragment.LEFT_OUTER_JOIN)
						.createAlias("localizacionV2DTOA.empresaDTO","empresaDTOAV2", JoinFragment.LEFT_OUTER_JOIN);
				
				// This uses the same four-path RUC match and alias names as obtenerClientePorRuc.
				Disjunction or = Restrictions.disjunction();
				or.add(Restrictions.eq("personaDTOA.numeroRuc", clienteInmobiliarioVO.getRuc().trim()));
				or.add(Restrictions.eq("personaV2DTOA.numeroRuc", clienteInmobiliarioVO.getRuc().trim()));
				or.add(Restrictions.eq("empresaDTOA.numeroRuc", clienteInmobiliarioVO.getRuc().trim()));
				or.add(Restrictions.eq("empresaDTOAV2.numeroRuc", clienteInmobiliarioVO.getRuc().trim()));
				criteria.add(or);
				return criteria;
			}
			else if(clienteInmobiliarioVO.getRazonSocial() != null){
				criteria.createAlias("localizacionDTO","localizacionDTOA", JoinFragment.LEFT_OUTER_JOIN).
						createAlias("localizacionDTOA.empresaDTO","empresaDTOA", JoinFragment.LEFT_OUTER_JOIN);

				criteria.createAlias("clienteFacturacionDTO","clienteFacturacionDTOA", JoinFragment.LEFT_OUTER_JOIN)
						.createAlias("clienteFacturacionDTOA.localizacionV2DTO","localizacionV2DTOA", JoinFragment.LEFT_OUTER_JOIN)
						.createAlias("localizacionV2DTOA.empresaDTO","empresaLocalizacionDTOA", JoinFragment.LEFT_OUTER_JOIN);

				// Unlike the other branches, the client-type join here is left outer, so clients
				// without a type can still match by company name.
				criteria.createAlias("tipoClienteDTO","tipoClienteDTOA",JoinFragment.LEFT_OUTER_JOIN);
				Disjunction junction = Restrictions.disjunction();
				// The trimmed text is wrapped in wildcards, so "Sur" becomes "%Sur%" and matches
				// any company name containing it, on either localizacion path.
				junction.add(Restrictions.like("empresaDTOA.razonSocialEmpresa", "%" + clienteInmobiliarioVO.getRazonSocial().trim() + "%"));
				junction.add(Restrictions.like("empresaLocalizacionDTOA.razonSocialEmpresa", "%" + clienteInmobiliarioVO.getRazonSocial().trim() + "%"));
				criteria.add(junction);
				return criteria;
			}else if(StringUtils.isNotEmpty(clienteInmobiliarioVO.getPrimerNombre()) ||
					StringUtils.isNotEmpty(clienteInmobiliarioVO.getSegundoNombre()) ||
					StringUtils.isNotEmpty(clienteInmobiliarioVO.getPrimerApellido()) ||
					StringUtils.isNotEmpty(clienteInmobiliarioVO.getSegundoApellido())){
					
					
					criteria.createAlias("personaDTO","personaDTOA", JoinFragment.LEFT_OUTER_JOIN);
					criteria.createAlias("clienteFacturacionDTO","clienteFacturacionDTOA", JoinFragment.LEFT_OUTER_JOIN)
					.createAlias("clienteFacturacionDTOA.personaV2DTO","personaV2DTOA", JoinFragment.LEFT_OUTER_JOIN);
					// createAlias without a join type uses Hibernate's inner join, so this branch
					// drops clients without a type, as the document and RUC branches do.
					criteria.createAlias("tipoClienteDTO","tipoClienteDTOA");
					// Each filled name part adds two LIKE clauses, one per persona path, all ORed.
					// For example, primerNombre "Ana" and primerApellido "Paz" give four clauses,
					// and a client matches when either condition holds on either persona, without
					// needing both.
					Disjunction junction = Restrictions.disjunction();
					if(StringUtils.isNotEmpty(clienteInmobiliarioVO.getPrimerNombre())){
						junction.add(Restrictions.like("personaDTOA.primerNombre","%" + clienteInmobiliarioVO.getPrimerNombre().trim() + "%"));
						junction.add(Restrictions.like("personaV2DTOA.primerNombre","%" + clienteInmobiliarioVO.getPrimerNombre().trim() + "%"));
					}
					if(StringUtils.isNotEmpty(clienteInmobiliarioVO.getSegundoNombre())){
						junction.add(Restrictions.like("personaDTOA.segundoNombre","%" + clienteInmobiliarioVO.getSegundoNombre().trim() + "%"));
						junction.add(Restrictions.like("personaV2DTOA.segundoNombre","%" + clienteInmobiliarioVO.getSegundoNombre().trim() + "%"));
					}
					if(StringUtils.isNotEmpty(clienteInmobiliarioVO.getPrimerApellido())){
						junction.add(Restrictions.like("personaDTOA.primerApellido","%" + clienteInmobiliarioVO.getPrimerApellido().trim() + "%"));
						junction.add(Restrictions.like("personaV2DTOA.primerApellido","%" + clienteInmobiliarioVO.getPrimerApellido().trim() + "%"));
					}
					if(StringUtils.isNotEmpty(clienteInmobiliarioVO.getSegundoApellido())){
						junction.add(Restrictions.like("personaDTOA.segundoApellido", "%" + clienteInmobiliarioVO.getSegundoApellido().trim() + "%"));
						junction.add(Restrictions.like("personaV2DTOA.segundoApellido", "%" + clienteInmobiliarioVO.getSegundoApellido().trim() + "%"));
					}
					criteria.add(junction);
					return criteria;
			}
			// This is reached only when no search field is set, so callers must check for null
			// before running the Criteria.
			return null;
		}catch(Exception e){
			throw new SIMException(e);
		}
	}
}
