/*
 * Stand-in for the kruger data framework (outside code that can't be had): the query-by-example
 * data layer over the Hibernate session of the current transaction.
 */
package ec.com.kruger.utilitario.dao.commons.gestor;

import ec.com.kruger.utilitario.dao.commons.dto.BaseVO;
import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.kruger.utilitario.dao.commons.dto.SearchResultDTO;
import ec.com.kruger.utilitario.dao.commons.enumeration.ComparatorTypeEnum;
import ec.com.kruger.utilitario.dao.commons.hibernate.CriteriaSearchParameter;

import java.io.Serializable;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.EntityMode;
import org.hibernate.Hibernate;
import org.hibernate.NonUniqueResultException;
import org.hibernate.ObjectNotFoundException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.persister.entity.EntityPersister;
import org.hibernate.sql.JoinType;
import org.hibernate.type.AssociationType;
import org.hibernate.type.CompositeType;
import org.hibernate.type.Type;

/**
 * Writes entities and finds them by example. A template is an entity whose non-null properties,
 * id fields and associated templates restrict the search.
 */
public class DataGestor {

	/** Sequence that gives the numeric id fields left null on create; it starts above the seed data's codes. */
	private static final String SECUENCIA = "SIMSECUENCIA";

	private SessionFactoryImplementor sessionFactory;
	private volatile boolean secuenciaCreada;

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = (SessionFactoryImplementor) sessionFactory;
	}

	/**
	 * Gives every null numeric id field the next value of the sequence, stamps usuarioRegistro and
	 * fechaRegistro, and inserts the row at once. The caller's object receives the id and the
	 * stamps but is not attached to the session: a copy without its read-only associations and
	 * collections is saved, so unsaved template objects hung on them do no harm.
	 * @param entidad entity or BaseVO
	 */
	public void create(Object entidad) {
		Session session = sesion();
		Object dto = entidad(entidad);
		EntityPersister persister = persister(dto);
		generarId(session, persister, dto);
		auditar(persister, dto, "usuarioRegistro", "fechaRegistro");

		Object copia = persister.instantiate(id(persister, dto), (SharedSessionContractImplementor) session);
		Object[] valores = persister.getPropertyValues(dto);
		boolean[] insertables = persister.getPropertyInsertability();
		Type[] tipos = persister.getPropertyTypes();
		for (int i = 0; i < valores.length; i++) {
			if (!insertables[i] || tipos[i].isCollectionType()) {
				valores[i] = null;
			}
		}
		persister.setPropertyValues(copia, valores);
		session.save(copia);
		session.flush();
		// Later reads of the row load it again, with its associations.
		session.evict(copia);
	}

	public void createAll(Collection<?> entidades) {
		for (Object entidad : entidades) {
			create(entidad);
		}
	}

	/**
	 * Creates the entity when a numeric id field is null, otherwise updates it.
	 * @param entidad entity or BaseVO
	 */
	public void createOrUpdate(Object entidad) {
		Object dto = entidad(entidad);
		EntityPersister persister = persister(dto);
		Object id = persister.getIdentifier(dto, (SharedSessionContractImplementor) sesion());
		boolean nuevo = id == null;
		if (persister.getIdentifierType().isComponentType()) {
			CompositeType tipoId = (CompositeType) persister.getIdentifierType();
			Object[] valores = tipoId.getPropertyValues(id, EntityMode.POJO);
			for (int i = 0; i < valores.length; i++) {
				nuevo |= valores[i] == null && esNumerico(tipoId.getSubtypes()[i]);
			}
		}
		if (nuevo) {
			create(dto);
		} else {
			update(dto);
		}
	}

	/**
	 * Stamps usuarioModificacion and fechaModificacion and writes the entity's columns to its row.
	 * When the caller's object is not the row's instance in the session, that instance (loaded now
	 * or earlier) receives the caller's values of every updatable property except collections and
	 * is then refreshed from the row; the caller's object stays detached.
	 * @param entidad entity or BaseVO, attached or not
	 */
	public void update(Object entidad) {
		Session session = sesion();
		Object dto = entidad(entidad);
		EntityPersister persister = persister(dto);
		auditar(persister, dto, "usuarioModificacion", "fechaModificacion");
		Object persistente = cargar(session, persister, dto);
		if (persistente != dto) {
			Object[] valores = persister.getPropertyValues(dto);
			boolean[] actualizables = persister.getPropertyUpdateability();
			Type[] tipos = persister.getPropertyTypes();
			for (int i = 0; i < valores.length; i++) {
				if (actualizables[i] && !tipos[i].isCollectionType()) {
					persister.setPropertyValue(persistente, i, valores[i]);
				}
			}
		}
		session.flush();
		if (persistente != dto) {
			// Its read-only associations follow the foreign keys just written.
			session.refresh(persistente);
		}
	}

	/**
	 * Deletes the entity's row.
	 * @param entidad entity or BaseVO, attached or not
	 */
	public void delete(Object entidad) {
		Session session = sesion();
		Object dto = entidad(entidad);
		session.delete(cargar(session, persister(dto), dto));
		session.flush();
	}

	/**
	 * @return the distinct entities matching the template, ordered by the order paths of the
	 * templates of its graph (the root's first)
	 */
	public <T> Collection<T> findObjects(T template) {
		return new Consulta(template, true).listar();
	}

	/**
	 * @return the one entity matching the template, or null
	 * @throws NonUniqueResultException when more than one matches
	 */
	public <T> T findUnique(T template) {
		List<T> resultados = new Consulta(template, true).listar();
		if (resultados.size() > 1) {
			throw new NonUniqueResultException(resultados.size());
		}
		return resultados.isEmpty() ? null : resultados.get(0);
	}

	/**
	 * @return the page firstResult/maxResults of findObjects, with the count of all matches when
	 * countAgain is true
	 */
	public <V extends SearchDTO> SearchResultDTO<V> findObjectsPaged(SearchDTO searchDTO) {
		int primero = searchDTO.getFirstResult() == null ? 0 : searchDTO.getFirstResult();
		int maximo = searchDTO.getMaxResults() == null || searchDTO.getMaxResults() <= 0 ? Integer.MAX_VALUE : searchDTO.getMaxResults();
		boolean contar = Boolean.TRUE.equals(searchDTO.getCountAgain());
		SearchResultDTO<V> resultado = new SearchResultDTO<>();
		Consulta consulta = new Consulta(searchDTO, true);
		consulta.criteria.setFirstResult(primero).setMaxResults(maximo);
		resultado.setResults(consulta.listar());
		if (contar) {
			Criteria cuenta = new Consulta(searchDTO, false).criteria.setProjection(Projections.rowCount());
			resultado.setCountResults(((Number) cuenta.uniqueResult()).longValue());
		}
		return resultado;
	}

	/**
	 * A Criteria on the template's entity, with a left outer join (and fetch) for every template
	 * association and for the associations the parameter and order paths run through.
	 */
	private class Consulta {

		private final Session session = sesion();
		private final Criteria criteria;
		/** Alias and entity of each joined association, by its path from the root ("" is the root). */
		private final Map<String, String> alias = new HashMap<>();
		private final Map<String, EntityPersister> entidades = new HashMap<>();

		Consulta(Object template, boolean ordenar) {
			Object plantilla = Hibernate.unproxy(template);
			EntityPersister persister = persister(plantilla);
			criteria = session.createCriteria(persister.getEntityName());
			entidades.put("", persister);
			restringir(plantilla, "", ordenar);
		}

		@SuppressWarnings("unchecked")
		<T> List<T> listar() {
			criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
			return criteria.list();
		}

		/**
		 * Restricts (and orders) the entity at ruta by the template's criteria search, order paths
		 * and non-null values, then does the same for its associated templates.
		 */
		private void restringir(Object plantilla, String ruta, boolean ordenar) {
			if (plantilla instanceof SearchDTO) {
				SearchDTO busqueda = (SearchDTO) plantilla;
				if (busqueda.getCriteriaSearch() != null) {
					for (CriteriaSearchParameter parametro : busqueda.getCriteriaSearch().getCriteriaSearchParameters()) {
						List<Object> valores = new ArrayList<>();
						aplanar(parametro.getValues(), valores);
						criteria.add(restriccion(propiedad(ruta, parametro.getPropertyName()), parametro.getComparator(), valores));
					}
				}
				if (ordenar && busqueda.getOrderByField() != null) {
					for (String path : busqueda.getOrderByField().getPaths()) {
						criteria.addOrder(Order.asc(propiedad(ruta, path)));
					}
				}
			}

			EntityPersister persister = entidades.get(ruta);
			String prefijo = prefijo(ruta);
			Object id = persister.getIdentifier(plantilla, (SharedSessionContractImplementor) session);
			if (id != null && persister.getIdentifierType().isComponentType()) {
				CompositeType tipoId = (CompositeType) persister.getIdentifierType();
				Object[] valores = tipoId.getPropertyValues(id, EntityMode.POJO);
				for (int i = 0; i < valores.length; i++) {
					if (valores[i] != null) {
						criteria.add(Restrictions.eq(prefijo + persister.getIdentifierPropertyName() + "." + tipoId.getPropertyNames()[i], valores[i]));
					}
				}
			} else if (id != null) {
				criteria.add(Restrictions.eq(prefijo + persister.getIdentifierPropertyName(), id));
			}

			String[] nombres = persister.getPropertyNames();
			Type[] tipos = persister.getPropertyTypes();
			Object[] valores = persister.getPropertyValues(plantilla);
			for (int i = 0; i < nombres.length; i++) {
				Object valor = valores[i];
				// Lazy values not yet loaded come from the session, not from the caller's template.
				if (valor == null || !Hibernate.isInitialized(valor)) {
					continue;
				}
				if (tipos[i].isCollectionType()) {
					Collection<?> elementos = (Collection<?>) valor;
					if (elementos.size() == 1 && elementos.iterator().next() != null) {
						restringir(Hibernate.unproxy(elementos.iterator().next()), unir(ruta, nombres[i], tipos[i]), ordenar);
					}
				} else if (tipos[i].isEntityType()) {
					restringir(Hibernate.unproxy(valor), unir(ruta, nombres[i], tipos[i]), ordenar);
				} else {
					criteria.add(Restrictions.eq(prefijo + nombres[i], valor));
				}
			}
		}

		/** Joins the association nombre of the entity at ruta unless already joined; returns its path. */
		private String unir(String ruta, String nombre, Type tipo) {
			String camino = ruta.isEmpty() ? nombre : ruta + "." + nombre;
			if (!alias.containsKey(camino)) {
				String nuevo = "a" + alias.size();
				criteria.createAlias(prefijo(ruta) + nombre, nuevo, JoinType.LEFT_OUTER_JOIN);
				alias.put(camino, nuevo);
				entidades.put(camino, sessionFactory.getMetamodel().entityPersister(((AssociationType) tipo).getAssociatedEntityName(sessionFactory)));
			}
			return camino;
		}

		/** Criteria name of a property path read from the entity at ruta, joining the associations it crosses. */
		private String propiedad(String ruta, String path) {
			String[] partes = path.split("\\.");
			int i = 0;
			for (; i < partes.length - 1; i++) {
				Type tipo = entidades.get(ruta).getPropertyType(partes[i]);
				if (!tipo.isAssociationType()) {
					break;
				}
				ruta = unir(ruta, partes[i], tipo);
			}
			return prefijo(ruta) + String.join(".", Arrays.copyOfRange(partes, i, partes.length));
		}

		private String prefijo(String ruta) {
			return ruta.isEmpty() ? "" : alias.get(ruta) + ".";
		}
	}

	private static Criterion restriccion(String propiedad, ComparatorTypeEnum comparador, List<Object> valores) {
		return switch (comparador) {
		case IN_COMPARATOR -> valores.isEmpty() ? Restrictions.sqlRestriction("1=0") : Restrictions.in(propiedad, valores);
		case NOT_EQUAL_COMPARATOR -> Restrictions.not(Restrictions.in(propiedad, valores));
		case LESS_THAN_COMPARATOR -> Restrictions.lt(propiedad, valores.get(0));
		case LESS_THAN_OR_EQUAL_COMPARATOR -> Restrictions.le(propiedad, valores.get(0));
		case GREATER_THAN_OR_EQUAL_COMPARATOR -> Restrictions.ge(propiedad, valores.get(0));
		case IS_NOT_NULL -> Restrictions.isNotNull(propiedad);
		};
	}

	/** Spreads collections and arrays among the parameter values. */
	private static void aplanar(Object valor, List<Object> destino) {
		if (valor instanceof Collection) {
			for (Object elemento : (Collection<?>) valor) {
				aplanar(elemento, destino);
			}
		} else if (valor instanceof Object[]) {
			for (Object elemento : (Object[]) valor) {
				aplanar(elemento, destino);
			}
		} else if (valor != null) {
			destino.add(valor);
		}
	}

	private void generarId(Session session, EntityPersister persister, Object dto) {
		SharedSessionContractImplementor si = (SharedSessionContractImplementor) session;
		Type tipoId = persister.getIdentifierType();
		Object id = persister.getIdentifier(dto, si);
		if (tipoId.isComponentType()) {
			CompositeType tipo = (CompositeType) tipoId;
			Object[] valores = tipo.getPropertyValues(id, EntityMode.POJO);
			for (int i = 0; i < valores.length; i++) {
				if (valores[i] == null && esNumerico(tipo.getSubtypes()[i])) {
					valores[i] = siguienteValor(session, tipo.getSubtypes()[i].getReturnedClass());
				}
			}
			tipo.setPropertyValues(id, valores, EntityMode.POJO);
		} else if (id == null && esNumerico(tipoId)) {
			persister.setIdentifier(dto, (Serializable) siguienteValor(session, tipoId.getReturnedClass()), si);
		}
	}

	private static boolean esNumerico(Type tipo) {
		return tipo.getReturnedClass() == Long.class || tipo.getReturnedClass() == Integer.class;
	}

	private Object siguienteValor(Session session, Class<?> clase) {
		if (!secuenciaCreada) {
			// Created on a connection of its own: in H2 a DDL statement commits the transaction.
			try (Session otra = sessionFactory.openSession()) {
				otra.doWork(conexion -> {
					try (Statement sentencia = conexion.createStatement()) {
						sentencia.execute("create sequence if not exists " + SECUENCIA + " start with 1000");
					}
					if (!conexion.getAutoCommit()) {
						conexion.commit();
					}
				});
			}
			secuenciaCreada = true;
		}
		long valor = ((Number) session.createNativeQuery("select next value for " + SECUENCIA).uniqueResult()).longValue();
		if (clase == Integer.class) {
			return Integer.valueOf((int) valor);
		}
		return Long.valueOf(valor);
	}

	/** Sets the user and date audit properties, where the entity maps them, from its userId. */
	private static void auditar(EntityPersister persister, Object dto, String usuario, String fecha) {
		Integer indiceUsuario = persister.getEntityMetamodel().getPropertyIndexOrNull(usuario);
		Integer indiceFecha = persister.getEntityMetamodel().getPropertyIndexOrNull(fecha);
		if (indiceUsuario != null) {
			persister.setPropertyValue(dto, indiceUsuario, dto instanceof SearchDTO ? ((SearchDTO) dto).getUserId() : null);
		}
		if (indiceFecha != null) {
			persister.setPropertyValue(dto, indiceFecha, new Date());
		}
	}

	/** The row's instance in the session, loaded by the entity's id. */
	private Object cargar(Session session, EntityPersister persister, Object dto) {
		Serializable id = id(persister, dto);
		Object persistente = session.get(persister.getEntityName(), id);
		if (persistente == null) {
			throw new ObjectNotFoundException(id, persister.getEntityName());
		}
		// A proxy met earlier in the session stands for the row; its values live in the entity behind it.
		return Hibernate.unproxy(persistente);
	}

	/** A copy of the entity's id, so the session never shares the caller's id object. */
	private Serializable id(EntityPersister persister, Object dto) {
		return (Serializable) persister.getIdentifierType().deepCopy(persister.getIdentifier(dto, (SharedSessionContractImplementor) sesion()), sessionFactory);
	}

	private EntityPersister persister(Object entidad) {
		return sessionFactory.getMetamodel().entityPersister(entidad.getClass());
	}

	/** The entity itself: the base DTO of a VO, the implementation of a proxy. */
	private static Object entidad(Object entidad) {
		return Hibernate.unproxy(entidad instanceof BaseVO ? ((BaseVO<?>) entidad).getBaseDTO() : entidad);
	}

	private Session sesion() {
		return sessionFactory.getCurrentSession();
	}
}
