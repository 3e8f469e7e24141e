/*
 * Carries the paging, date range and query type for the order records query, with the API name,
 * version and flags behind getter and setter pairs. A caller fills the type, range and page before
 * the object is sent.
 */
package com.milavan.wireless.postman.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopNborderfrontNbSenderOrderServiceQueryOrderRecordsRequest implements IMTOPDataObject{

	private String API_NAME = "mtop.nborderfront.NbSenderOrderService.queryOrderRecords";
	private String VERSION = "3.4";
	/**
	 * Unlike the detail query, this request asks for ecode as well as session.
	 */
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

	/**开始日期*/
	private String startTime = null;
	/**查询分类：{1:当前订单、2:历史订单、3:预约订单、4:退款订单}*/
	private String queryType = null;
	/**每页个数*/
	private long pageSize = 0;
	/**当前页*/
	private long currentPage = 0;
	/**截止日期*/
	private String endTime = null;

	public String getAPI_NAME() {
		return this.API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		return this.VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		return this.NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return this.NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	public String getStartTime() {
		return startTime;
	}

	/**
	 * The start and end dates are held as plain strings, with no parsing or format check here.
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getQueryType() {
		return queryType;
	}

	/**
	 * The type is a string rather than a number, so a caller wanting history orders passes "2" as
	 * listed on the field.
	 */
	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	public long getPageSize() {
		return pageSize;
	}

	/**
	 * pageSize and currentPage take any long unchecked; a caller that sets neither sends 0 for
	 * both.
	 */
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
