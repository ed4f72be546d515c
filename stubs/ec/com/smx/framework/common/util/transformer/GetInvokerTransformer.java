/*
 * Stand-in for the base framework (outside code that can't be had): a commons-collections
 * transformer that reads a dotted bean property path (e.g. "informacionBienDTO.estado").
 */
package ec.com.smx.framework.common.util.transformer;

import org.apache.commons.beanutils.NestedNullException;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections.FunctorException;
import org.apache.commons.collections.Transformer;

public class GetInvokerTransformer implements Transformer {

	private final String propertyPath;

	/**
	 * @param propertyPath dotted getter path to read from each input
	 */
	public GetInvokerTransformer(String propertyPath) {
		this.propertyPath = propertyPath;
	}

	/**
	 * @return the value at the path, or null when the input or a bean on the way is null
	 */
	@Override
	public Object transform(Object input) {
		if (input == null) {
			return null;
		}
		try {
			return PropertyUtils.getProperty(input, propertyPath);
		} catch (NestedNullException e) {
			return null;
		} catch (Exception e) {
			throw new FunctorException("No se pudo leer " + propertyPath, e);
		}
	}
}
