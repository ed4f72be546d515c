/*
 * Stand-in for the base framework (outside code that can't be had): date helpers.
 */
package ec.com.smx.framework.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class ConverterUtil {

	private ConverterUtil() {
	}

	/**
	 * @return the current date and time
	 */
	public static Date getCurrentDate() {
		return new Date();
	}

	/**
	 * @param fecha date to start from
	 * @param dias days to add (negative to subtract)
	 * @return a new date that many days after fecha
	 */
	public static Date addDate(Date fecha, int dias) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(fecha);
		calendar.add(Calendar.DAY_OF_MONTH, dias);
		return calendar.getTime();
	}

	/**
	 * @param fecha date to format
	 * @return the date as dd/MM/yyyy, or null when it is null
	 */
	public static String parseDateToString(Date fecha) {
		return fecha == null ? null : new SimpleDateFormat("dd/MM/yyyy").format(fecha);
	}
}
