/*
 * Stand-in for the kruger data framework (outside code that can't be had): one page of results and
 * the count of all of them.
 */
package ec.com.kruger.utilitario.dao.commons.dto;

import java.io.Serializable;
import java.util.List;

public class SearchResultDTO<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<T> results;
	private Long countResults;

	public List<T> getResults() {
		return results;
	}

	public void setResults(List<T> results) {
		this.results = results;
	}

	public Long getCountResults() {
		return countResults;
	}

	public void setCountResults(Long countResults) {
		this.countResults = countResults;
	}
}
