/*
 * Stand-in for the audit framework (outside code that can't be had): an audit log could not be
 * registered.
 */
package ec.com.smx.frameworkv2.auditoria.excepcion;

public class AuditException extends Exception {

	private static final long serialVersionUID = 1L;

	public AuditException(String message) {
		super(message);
	}
}
