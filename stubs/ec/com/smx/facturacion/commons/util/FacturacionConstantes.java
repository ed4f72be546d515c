/*
 * Stand-in for the billing module (outside code that can't be had): its constants.
 */
package ec.com.smx.facturacion.commons.util;

public final class FacturacionConstantes {

	/** Document type (FACDOCUMENTO.codigoTipoDocumento) of a pre-invoice. */
	public static final String CODIGO_TIPODOC_PREFACTURA = "PRE";
	/** State (FACDOCUMENTO.estado) of a document when created. */
	public static final String ESTADO_DOCUMENTO_ACTIVO = "ACT";
	/** State (FACDOCUMENTO.estado) of an annulled document. */
	public static final String ESTADO_DOCUMENTO_ANULADO = "ANU";

	private FacturacionConstantes() {
	}
}
