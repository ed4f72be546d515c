/*
 * Stand-in for the corporate module (outside code that can't be had): its constants.
 */
package ec.com.smx.corpv2.common.util;

public final class CorporativoConstantes {

	/** Document type (CORPPERSONA.codigoTipoDocumento) of a cédula. */
	public static final String TIPO_DOCUMENTO_CEDULA = "C";
	/** State given to persons, companies, localizations and contacts created without one. */
	public static final String ESTADO_ACTIVO = "ACT";
	/** State of a related contact dropped from its list. */
	public static final String ESTADO_INACTIVO = "INA";

	private CorporativoConstantes() {
	}
}
