/*
 * Stand-in for the kruger data framework (outside code that can't be had): how a criteria search
 * parameter compares its property with its values.
 */
package ec.com.kruger.utilitario.dao.commons.enumeration;

public enum ComparatorTypeEnum {
	IN_COMPARATOR,
	NOT_EQUAL_COMPARATOR,
	LESS_THAN_COMPARATOR,
	LESS_THAN_OR_EQUAL_COMPARATOR,
	GREATER_THAN_OR_EQUAL_COMPARATOR,
	IS_NOT_NULL
}
