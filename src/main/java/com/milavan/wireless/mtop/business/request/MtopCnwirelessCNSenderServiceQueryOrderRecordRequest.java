/*
 * Carries the parameters for the paged order-record query: API name, version 3.2, ecode and
 * session flags defaulting to true, start time, end time and query type as strings, and page size
 * and current page as longs. Every value has a plain getter and setter with no validation or
 * cross-checks.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNSenderServiceQueryOrderRecordRequest implements
		IMTOPDataObject {
	
	/**
	 * API名字
	 */
	private String API_NAME = "mtop.cnwireless.CNSenderService.queryOrderRecord";
	
	/**
	 * VERSION 版本号
	 */
	private String VERSION = "3.2";
	
	/**
	 * 是否需要ECODE
	 */
	private boolean NEED_ECODE = true;
	
	/**
	 * 是否需要session
	 */
	private boolean NEED_SESSION = true;
	/**
	 * 开始时间
	 */
	private String startTime = null;
	/**
	 * 查询类型
	 */
	private String queryType= null;
	/**
	 * 每页的条数
	 */
	private long pageSize = 0;
	/**
	 * 当前页
	 */
	private long currentPage = 0;
	/**
	 * 结束时间
	 */
	private String endTime = null;
	

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}
	

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	/**
	 * Start and end times are plain strings that begin null, and no ordering between them is
	 * enforced here.
	 */
	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getQueryType() {
		return queryType;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	/**
	 * Page size and current page both start at 0 and accept any long unchanged, including zero or
	 * negative values.
	 */
	public long getPageSize() {
		return pageSize;
	}

	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}

	public long getCurrentPage() {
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
