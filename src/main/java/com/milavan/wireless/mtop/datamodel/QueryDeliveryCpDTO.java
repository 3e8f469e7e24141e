package com.milavan.wireless.mtop.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryDeliveryCpDTO implements IMTOPDataObject {
	private String aging;
	private String cpName;
	private String cpCode;

	public QueryDeliveryCpDTO() {

	}

	public QueryDeliveryCpDTO(String aging, String cpName, String cpCode) {
		this.aging = aging;
		this.cpName = cpName;
		this.cpCode = cpCode;
	}

	public String getAging() {
		return aging;
	}

	public void setAging(String aging) {
		this.aging = aging;
	}

	public String getCpName() {
		return cpName;
	}

	public void setCpName(String cpName) {
		this.cpName = cpName;
	}

	public String getCpCode() {
		return cpCode;
	}

	public void setCpCode(String cpCode) {
		this.cpCode = cpCode;
	}

	/**
	 * Two entries match when their cpCode strings are equal; aging and cpName are ignored. A null
	 * argument, or one without a cpCode, gives false.
	 */
	public boolean isEqual(QueryDeliveryCpDTO deliveryCp) {
		if (deliveryCp == null) {
			return false;
		}
		return deliveryCp.getCpCode() != null && deliveryCp.getCpCode().equals(this.getCpCode());
	}
}
