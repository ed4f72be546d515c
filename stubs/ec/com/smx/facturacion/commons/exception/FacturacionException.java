/*
 * Stand-in for the billing module (outside code that can't be had): a billing operation was refused.
 */
package ec.com.smx.facturacion.commons.exception;

public class FacturacionException extends Exception {

	private static final long serialVersionUID = 1L;

	public FacturacionException(String message) {
		super(message);
	}
}
