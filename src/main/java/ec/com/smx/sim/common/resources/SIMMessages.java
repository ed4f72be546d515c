package ec.com.smx.sim.common.resources;

import java.util.ResourceBundle;

/**
 * Acceso a los mensajes y parametros del sistema inmobiliario (SIMMessages.properties).
 */
public final class SIMMessages {

	private static final String BUNDLE_NAME = "ec.com.smx.sim.common.resources.SIMMessages";

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private SIMMessages() {
	}

	/**
	 * @param clave clave del mensaje
	 * @return el texto de la clave
	 */
	public static String getString(String clave) {
		return RESOURCE_BUNDLE.getString(clave);
	}

	/**
	 * @param clave clave del parametro
	 * @return el valor entero de la clave
	 */
	public static Integer getInteger(String clave) {
		return Integer.valueOf(getString(clave).trim());
	}
}
