/*
 * Holds the parameters for the mtop queryStations call: a queue action type, a station id, a page
 * size and a current page, all longs, next to the API name, version 1.0 and both flags on. Each of
 * the four has a getter, which makes a call before returning, and a plain setter. No range checks
 * are done.
 */
package com.milavan.wireless.mtop.business.request;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationTakeNumberServiceQueryStationsRequest implements
		IMTOPDataObject {

	/**
	 * mtop api name
	 */
	private String API_NAME = "mtop.cnwireless.CNStationTakeNumberService.queryStations";
	
	/**
	 * mtop api version
	 */
	private String VERSION = "1.0";
	
	/**
	 * 是否需要用户身份验证
	 * (true|false)
	 */
	private boolean NEED_ECODE = true;
	
	/**
	 * 是否需要用户登录
	 * (true|false)
	 */
	private boolean NEED_SESSION = true;
	
	/**
	 * Defaults to 0. Which numbers are valid action types is not decided in this class.
	 */
	private long queueActionType = 0;
	
	/**
	 * pageSize and currentPage both default to 0 and accept any long, including negatives. Whether
	 * pages count from 0 or from 1 is not set here.
	 */
	private long pageSize = 0;
	
	private long stationId = 0;
	
	private long currentPage = 0;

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
	 * As with the other three getters in this class, the call before the return is a statement
	 * whose result is discarded, and the stored field is returned.
	 */
	public long getQueueActionType() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return queueActionType;
	}

	public void setQueueActionType(long queueActionType) {
		this.queueActionType = queueActionType;
	}

	public long getPageSize() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return pageSize;
	}

	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}

	public long getStationId() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return stationId;
	}

	public void setStationId(long stationId) {
		this.stationId = stationId;
	}

	/**
	 * For example, after setCurrentPage(2) and setPageSize(20), this returns 2, and getPageSize
	 * returns 20.
	 */
	public long getCurrentPage() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return currentPage;
	}

	public void setCurrentPage(long currentPage) {
		this.currentPage = currentPage;
	}
	
}
