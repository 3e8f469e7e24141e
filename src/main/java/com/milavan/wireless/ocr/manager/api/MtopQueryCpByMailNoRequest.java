/*
 * Request for the courier lookup by mail number, holding one mailNo input that is null until set.
 * Unlike the other requests here, both the encoding and session flags default to false; the
 * accessors only read or replace fields.
 */
package com.milavan.wireless.ocr.manager.api;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopQueryCpByMailNoRequest implements IMTOPDataObject {
	private String API_NAME="mtop.taobao.logisticsDetailTraceQueryService.queryCpByMailNo";
	private String VERSION="1.0";
	private boolean NEED_ECODE=false;
	private boolean NEED_SESSION=false;
	private String mailNo=null;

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
	public String getMailNo() {
		return mailNo;
	}
	public void setMailNo(String mailNo) {
		this.mailNo = mailNo;
	}

}
