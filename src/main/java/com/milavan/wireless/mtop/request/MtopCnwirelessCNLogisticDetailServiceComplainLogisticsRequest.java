/*
 * Holds the parameters for filing a logistics complaint and implements mtopsdk's IMTOPDataObject.
 * The header fields preset the API name, version "1.0", and both NEED_ECODE and NEED_SESSION as
 * true. Six String parameters follow, each starting as null. Every getter returns the stored value
 * and every setter overwrites it without checks, so nothing here requires any field to be filled
 * or keeps the fields consistent with each other.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticDetailServiceComplainLogisticsRequest implements IMTOPDataObject{
	private String API_NAME = "mtop.cnwireless.CNLogisticDetailService.complainLogistics";
	private String VERSION = "1.0";
	/**
	 * NEED_ECODE is true here, unlike most of the request classes here. Both flags are plain
	 * booleans that the setters can still change per instance.
	 */
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	/**
	 * All six parameters stay null until their setters are called. Empty strings and null are
	 * accepted alike.
	 */
	private java.lang.String content =null;
	private java.lang.String mailNo =null;
	private java.lang.String complainType =null;
	private java.lang.String orderCode =null;
	private java.lang.String cpCode =null;
	private java.lang.String commitType =null;



	/**
	 * Leaves the header fields at their presets and every parameter null.
	 */
	public MtopCnwirelessCNLogisticDetailServiceComplainLogisticsRequest(){}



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

	public java.lang.String getContent(){
		return this.content;
	}
	public void setContent(java.lang.String content ){
		this.content = content;
	}
	public java.lang.String getMailNo(){
		return this.mailNo;
	}
	public void setMailNo(java.lang.String mailNo ){
		this.mailNo = mailNo;
	}
	public java.lang.String getComplainType(){
		return this.complainType;
	}
	public void setComplainType(java.lang.String complainType ){
		this.complainType = complainType;
	}
	public java.lang.String getOrderCode(){
		return this.orderCode;
	}
	public void setOrderCode(java.lang.String orderCode ){
		this.orderCode = orderCode;
	}
	public java.lang.String getCpCode(){
		return this.cpCode;
	}
	public void setCpCode(java.lang.String cpCode ){
		this.cpCode = cpCode;
	}
	public java.lang.String getCommitType(){
		return this.commitType;
	}
	public void setCommitType(java.lang.String commitType ){
		this.commitType = commitType;
	}

}
