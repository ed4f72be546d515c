/*
 * Stand-in for the kruger data framework (outside code that can't be had): the criteria search
 * parameters of one template.
 */
package ec.com.kruger.utilitario.dao.commons.hibernate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CriteriaSearch implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<CriteriaSearchParameter> criteriaSearchParameters = new ArrayList<>();

	public void addCriteriaSearchParameter(CriteriaSearchParameter parameter) {
		criteriaSearchParameters.add(parameter);
	}

	public List<CriteriaSearchParameter> getCriteriaSearchParameters() {
		return criteriaSearchParameters;
	}
}
