/*
 * Stand-in for the kruger data framework (outside code that can't be had): base of the DAOs,
 * giving them the Hibernate session of the current transaction.
 */
package ec.com.kruger.utilitario.dao.commons.hibernate;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

public class HibernateH<T> {

	private SessionFactory sessionFactory;

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * @return la sesion de la transaccion en curso
	 */
	protected Session getSession() {
		return sessionFactory.getCurrentSession();
	}
}
