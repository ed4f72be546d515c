/*
 * Stand-in for the kruger data framework (outside code that can't be had): base of every DTO,
 * holding the template and paging state that DataGestor reads. None of it is stored.
 */
package ec.com.kruger.utilitario.dao.commons.dto;

import ec.com.kruger.utilitario.dao.commons.enumeration.ComparatorTypeEnum;
import ec.com.kruger.utilitario.dao.commons.hibernate.CriteriaSearch;
import ec.com.kruger.utilitario.dao.commons.hibernate.CriteriaSearchParameter;

import java.io.Serializable;

import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

@MappedSuperclass
public abstract class SearchDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Audit user of the next write. */
	@Transient
	private String userId;
	@Transient
	private CriteriaSearch criteriaSearch;
	@Transient
	private OrderBy orderByField;
	@Transient
	private Integer firstResult;
	@Transient
	private Integer maxResults;
	@Transient
	private Boolean countAgain;

	public void addCriteriaSearchParameter(String propertyName, ComparatorTypeEnum comparator, Object... values) {
		if (criteriaSearch == null) {
			criteriaSearch = new CriteriaSearch();
		}
		criteriaSearch.addCriteriaSearchParameter(new CriteriaSearchParameter(propertyName, comparator, values));
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public CriteriaSearch getCriteriaSearch() {
		return criteriaSearch;
	}

	public void setCriteriaSearch(CriteriaSearch criteriaSearch) {
		this.criteriaSearch = criteriaSearch;
	}

	public OrderBy getOrderByField() {
		return orderByField;
	}

	public void setOrderByField(OrderBy orderByField) {
		this.orderByField = orderByField;
	}

	public Integer getFirstResult() {
		return firstResult;
	}

	public void setFirstResult(Integer firstResult) {
		this.firstResult = firstResult;
	}

	public Integer getMaxResults() {
		return maxResults;
	}

	public void setMaxResults(Integer maxResults) {
		this.maxResults = maxResults;
	}

	public Boolean getCountAgain() {
		return countAgain;
	}

	public void setCountAgain(Boolean countAgain) {
		this.countAgain = countAgain;
	}
}
