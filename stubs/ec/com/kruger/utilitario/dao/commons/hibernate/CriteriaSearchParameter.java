/*
 * Stand-in for the kruger data framework (outside code that can't be had): one restriction of a
 * criteria search, a property path compared with its values.
 */
package ec.com.kruger.utilitario.dao.commons.hibernate;

import ec.com.kruger.utilitario.dao.commons.enumeration.ComparatorTypeEnum;

import java.io.Serializable;

public class CriteriaSearchParameter implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String propertyName;
	private final ComparatorTypeEnum comparator;
	private final Object[] values;

	public CriteriaSearchParameter(String propertyName, ComparatorTypeEnum comparator, Object... values) {
		this.propertyName = propertyName;
		this.comparator = comparator;
		this.values = values;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public ComparatorTypeEnum getComparator() {
		return comparator;
	}

	public Object[] getValues() {
		return values;
	}
}
