/*
 * Wraps a list of CookieAlive entries; the field has package access and is exposed by reference
 * through the getter and setter.
 */
package com.milavan.wireless.mtop.business.datamodel;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageListCookieAlive implements IMTOPDataObject{
	List<CookieAlive> cookieValidates;

	public List<CookieAlive> getCookieValidates() {
		return cookieValidates;
	}

	public void setCookieValidates(List<CookieAlive> cookieValidates) {
		this.cookieValidates = cookieValidates;
	}

}
