/*
 * Holds one shared SLF4J logger, named after the package root, that any class reaches through
 * LOGSIM.
 */
package ec.com.smx.sim.common.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logger comun del sistema inmobiliario.
 */
public final class InmobiliariaLogger {

	public static final Logger LOGSIM = LoggerFactory.getLogger("ec.com.smx.sim");

	private InmobiliariaLogger() {
	}
}
