/*
 * Holds the parameters for a paged order list query and implements mtopsdk's IMTOPDataObject. It
 * presets the API name and version "1.0", and both NEED_ECODE and NEED_SESSION are true. It adds
 * one text parameter and two long paging values, all stored through plain setters.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticDetailServiceQueryLogisticsOrderByCanSenderRequest implements IMTOPDataObject{
	private String API_NAME = "mtop.cnwireless.CNLogisticDetailService.queryLogisticsOrderByCanSender";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	private java.lang.String orderType =null;
	/**
	 * pageSize and currentPage stay 0 unless they are set. Nothing here rejects zero, negative or
	 * out-of-range values, or checks one against the other.
	 */
	private long pageSize =0l;
	private long currentPage =0l;



	public MtopCnwirelessCNLogisticDetailServiceQueryLogisticsOrderByCanSenderRequest(){}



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

	public java.lang.String getOrderType(){
		return this.orderType;
	}
	public void setOrderType(java.lang.String orderType ){
		this.orderType = orderType;
	}
	public long getPageSize(){
		return this.pageSize;
	}
	public void setPageSize(long pageSize ){
		this.pageSize = pageSize;
	}
	public long getCurrentPage(){
		return this.currentPage;
	}
	public void setCurrentPage(long currentPage ){
		this.currentPage = currentPage;
	}

}
