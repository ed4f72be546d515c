package ec.com.smx.sim.common.util;

import ec.com.smx.framework.common.enumeration.TipoEmpresaEnum;
import ec.com.smx.sim.exception.SIMException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Metodos utilitarios del sistema inmobiliario.
 */
public final class InmobiliariaUtil {

	private InmobiliariaUtil() {
	}

	/**
	 * Indica si el texto es un numero entero que se puede leer con Long.valueOf
	 * @param valor texto a revisar
	 * @return true si es numerico
	 */
	public static boolean isNumeric(String valor) {
		if (valor == null) {
			return false;
		}
		try {
			Long.valueOf(valor);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Ordena ascendentemente una coleccion por las propiedades indicadas; los valores nulos van primero
	 * @param coleccion elementos a ordenar
	 * @param campos nombres de las propiedades, en orden de prioridad
	 * @return una nueva lista ordenada
	 */
	public static <T> List<T> getOrder(Collection<T> coleccion, String[] campos) {
		if (coleccion == null) {
			return null;
		}
		List<T> ordenada = new ArrayList<T>(coleccion);
		ordenada.sort(new Comparator<T>() {
			@Override
			public int compare(T primero, T segundo) {
				for (String campo : campos) {
					int resultado = comparar(leerPropiedad(primero, campo), leerPropiedad(segundo, campo));
					if (resultado != 0) {
						return resultado;
					}
				}
				return 0;
			}
		});
		return ordenada;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int comparar(Object primero, Object segundo) {
		if (primero == null || segundo == null) {
			return primero == null ? (segundo == null ? 0 : -1) : 1;
		}
		if (primero instanceof Comparable && (primero.getClass().isInstance(segundo) || segundo.getClass().isInstance(primero))) {
			return ((Comparable) primero).compareTo(segundo);
		}
		return primero.toString().compareTo(segundo.toString());
	}

	private static Object leerPropiedad(Object bean, String campo) {
		if (bean == null) {
			return null;
		}
		try {
			return PropertyUtils.getProperty(bean, campo);
		} catch (Exception e) {
			throw new SIMException("No se pudo leer la propiedad " + campo, e);
		}
	}

	/**
	 * Obtiene el tipo de contribuyente segun el tercer digito del RUC: menor a 6 persona natural, 6 entidad publica, 9 sociedad privada
	 * @param ruc numero de RUC
	 * @return tipo de empresa
	 */
	public static TipoEmpresaEnum getTipoRuc(String ruc) {
		if (ruc == null || ruc.trim().length() < 3 || !Character.isDigit(ruc.trim().charAt(2))) {
			throw new SIMException("El RUC no es valido: " + ruc);
		}
		int tercerDigito = Character.digit(ruc.trim().charAt(2), 10);
		if (tercerDigito < 6) {
			return TipoEmpresaEnum.NATURAL;
		} else if (tercerDigito == 6) {
			return TipoEmpresaEnum.PUBLICA;
		} else if (tercerDigito == 9) {
			return TipoEmpresaEnum.PRIVADA;
		}
		throw new SIMException("El RUC no es valido: " + ruc);
	}
}
