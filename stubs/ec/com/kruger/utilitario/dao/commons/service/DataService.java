/*
 * Stand-in for the kruger data framework (outside code that can't be had): the transactional
 * service over DataGestor (transactions are declared where the bean is defined).
 */
package ec.com.kruger.utilitario.dao.commons.service;

import ec.com.kruger.utilitario.dao.commons.gestor.DataGestor;

import java.util.Collection;

public class DataService {

	private DataGestor dataGestor;

	public void setDataGestor(DataGestor dataGestor) {
		this.dataGestor = dataGestor;
	}

	/**
	 * @see DataGestor#findObjects(Object)
	 */
	public <T> Collection<T> findObjects(T template) {
		return dataGestor.findObjects(template);
	}
}
