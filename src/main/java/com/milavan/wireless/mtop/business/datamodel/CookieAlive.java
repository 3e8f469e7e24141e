/*
 * Pairs a domain string with a cookie-validity flag through getters and setters.
 */
package com.milavan.wireless.mtop.business.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CookieAlive implements IMTOPDataObject {
	private String domain;
	/**
	 * Boxed Boolean, so it stays null until set; unboxing a null getIsCookieValidate() result into
	 * a boolean throws NullPointerException.
	 */
	private Boolean isCookieValidate;

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public Boolean getIsCookieValidate() {
		return isCookieValidate;
	}

	public void setIsCookieValidate(Boolean isCookieValidate) {
		this.isCookieValidate = isCookieValidate;
	}

}
