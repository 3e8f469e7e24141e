/*
 * Carries the paged query for mtop.cnwireless.CNSenderService.queryDoorSenderOrderListByApp at
 * version 1.0, with NEED_ECODE and NEED_SESSION both true by default. Callers fill startTime,
 * endTime, pageSize and currentPage through the setters. The setters store what they get without
 * checks, so null times or a zero or negative page pass through unchanged. The times are plain
 * strings, so the caller chooses their format and this class does not parse or compare them.
 */
package com.milavan.wireless.mtop.business.request;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNSenderServiceQueryDoorSenderOrderListByAppRequest implements IMTOPDataObject {
	public MtopCnwirelessCNSenderServiceQueryDoorSenderOrderListByAppRequest(){}

	private String API_NAME = "mtop.cnwireless.CNSenderService.queryDoorSenderOrderListByApp";

	private String VERSION = "1.0";

	private boolean NEED_ECODE = true;

	private boolean NEED_SESSION = true;

	private String startTime = null;

	private long pageSize = 0l;

	private long currentPage = 0l;

	private String endTime = null;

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


	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * The page size reads 0 until setPageSize is called. The dex2jar0 call before the return has
	 * its result discarded.
	 */
	public long getPageSize() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return pageSize;
	}

	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * currentPage has the same default of 0, so a request that never calls setCurrentPage carries
	 * page 0.
	 */
	public long getCurrentPage() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return currentPage;
	}

	public void setCurrentPage(long currentPage) {
		this.currentPage = currentPage;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
