/*
 * Stand-in for the base framework (outside code that can't be had): kind of taxpayer a RUC belongs
 * to.
 */
package ec.com.smx.framework.common.enumeration;

public enum TipoEmpresaEnum {
	/** Natural person. */
	NATURAL,
	/** Public company. */
	PUBLICA,
	/** Private company. */
	PRIVADA
}
