/*
 * Holds the parameters for a package lookup by mail number and implements mtopsdk's
 * IMTOPDataObject. It presets the API name, version "1.0", NEED_ECODE false and NEED_SESSION true.
 * It adds two String parameters with plain getters and setters.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticDetailServiceQueryLogisticPackageByMailNoRequest implements IMTOPDataObject{
	private String API_NAME = "mtop.cnwireless.CNLogisticDetailService.queryLogisticPackageByMailNo";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	/**
	 * mailNo and cpCode start as null and are stored as given. Nothing here checks whether either
	 * one is present.
	 */
	private java.lang.String mailNo =null;
	private java.lang.String cpCode =null;



	public MtopCnwirelessCNLogisticDetailServiceQueryLogisticPackageByMailNoRequest(){}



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

	public java.lang.String getMailNo(){
		return this.mailNo;
	}
	public void setMailNo(java.lang.String mailNo ){
		this.mailNo = mailNo;
	}
	public java.lang.String getCpCode(){
		return this.cpCode;
	}
	public void setCpCode(java.lang.String cpCode ){
		this.cpCode = cpCode;
	}

}
