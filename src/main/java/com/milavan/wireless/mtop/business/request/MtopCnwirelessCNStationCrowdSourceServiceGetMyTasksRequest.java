/*
 * Carries the paging inputs for mtop.cnwireless.CNStationCrowdSourceService.getMyTasks at version
 * 2.0, with NEED_ECODE and NEED_SESSION true. These are a page size, a page index and the string
 * ordersRecevied. The two numeric getters call dex2jar0, discard its result, and return the field.
 */
package com.milavan.wireless.mtop.business.request;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationCrowdSourceServiceGetMyTasksRequest implements IMTOPDataObject {
	public MtopCnwirelessCNStationCrowdSourceServiceGetMyTasksRequest(){}

	private String API_NAME = "mtop.cnwireless.CNStationCrowdSourceService.getMyTasks";

	private String VERSION = "2.0";

	private boolean NEED_ECODE = true;

	private boolean NEED_SESSION = true;

	private long pageSize = 0l;

	/**
	 * ordersRecevied is a String that starts as null. Whatever text the caller sets is stored as
	 * is, with no parsing here.
	 */
	private String ordersRecevied = null;

	private long pageIndex = 0l;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}


	public long getPageSize() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return pageSize;
	}

	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}

	public String getOrdersRecevied() {
		return ordersRecevied;
	}

	public void setOrdersRecevied(String ordersRecevied) {
		this.ordersRecevied = ordersRecevied;
	}

	/**
	 * pageIndex reads 0 until set. The class does not fix whether the first page is 0 or 1; it
	 * returns whatever was stored.
	 */
	public long getPageIndex() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return pageIndex;
	}

	public void setPageIndex(long pageIndex) {
		this.pageIndex = pageIndex;
	}
}
