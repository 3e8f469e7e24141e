/*
 * Paging base with total size, total pages, page size and current page, all default 0.
 */
package com.milavan.wireless.mtop.business.datamodel;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PageEntity implements Serializable,IMTOPDataObject {

	/**
	 * Fixed serialVersionUID keeps serialized forms readable across builds as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = -6335941426741010693L;

	public int totalSize;
	public int totalPage;
	public int pageSize;
	public int currentPage;
}
