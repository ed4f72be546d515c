/*
 * Stand-in for the base framework (outside code that can't be had): numeric helpers.
 */
package ec.com.smx.framework.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class Util {

	private Util() {
	}

	/**
	 * @param valor value to round
	 * @param decimales decimal places to keep
	 * @return the value rounded half-up to that many decimals, or null when it is null
	 */
	public static Double roundDoubleMath(Double valor, int decimales) {
		return valor == null ? null : BigDecimal.valueOf(valor).setScale(decimales, RoundingMode.HALF_UP).doubleValue();
	}
}
