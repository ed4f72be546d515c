/*
 * Stand-in for the kruger data framework (outside code that can't be had): the property paths a
 * query is ordered by.
 */
package ec.com.kruger.utilitario.dao.commons.dto;

import java.io.Serializable;

public class OrderBy implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String[] paths;

	private OrderBy(String[] paths) {
		this.paths = paths;
	}

	public static OrderBy orderAsc(String... paths) {
		return new OrderBy(paths);
	}

	public String[] getPaths() {
		return paths;
	}
}
