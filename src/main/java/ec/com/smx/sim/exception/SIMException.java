package ec.com.smx.sim.exception;

/**
 * Excepcion de negocio del sistema inmobiliario (no verificada).
 */
public class SIMException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param mensaje descripcion del error
	 */
	public SIMException(String mensaje) {
		super(mensaje);
	}

	/**
	 * @param causa error original
	 */
	public SIMException(Throwable causa) {
		super(causa);
	}

	/**
	 * @param mensaje descripcion del error
	 * @param causa error original
	 */
	public SIMException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}
