/*
 * Request data object for createSelfDoorSenderOrderByApp. Its parameters form two parallel groups,
 * one prefixed r_ and one prefixed s_, plus a companyCode. Each group has the same six fields:
 * area id, address, name, zip code, mobile phone and telephone. Every field is a nullable String
 * behind a plain getter and setter. A caller fills both groups before passing the object on as an
 * IMTOPDataObject.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 创建上门揽件单
 */
public class MtopCnwirelessCNSenderServiceCreateSelfDoorSenderOrderByAppRequest implements IMTOPDataObject
{
	private String API_NAME = "mtop.cnwireless.CNSenderService.createSelfDoorSenderOrderByApp";
	private String VERSION = "1.0";
	/**
	 * NEED_ECODE starts as true here, as it does in the station order status and complaint
	 * requests, while most sibling requests default it to false.
	 */
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	
	/**
	 * Every parameter starts as null. An object built without calling a setter leaves that
	 * parameter null, and no member enforces which fields are required.
	 */
	private String r_areaId = null;
	private String r_telePhone = null;
	private String r_address = null;
	private String r_mobilePhone = null;
	private String r_name = null;
	/**
	 * companyCode is the only parameter outside the r_ and s_ groups. It is stored as given,
	 * without checking it against any list.
	 */
	private String companyCode = null;
	private String s_address = null;
	private String s_mobilePhone = null;
	private String s_name = null;
	private String r_zipCode = null;
	private String s_zipCode = null;
	private String s_telePhone = null;
	private String s_areaId = null;
	
    public String getAPI_NAME()
    {
        return API_NAME;
    }
    public void setAPI_NAME(String API_NAME)
    {
        this.API_NAME = API_NAME;
    }
    
    public String getVERSION()
    {
        return VERSION;
    }
    public void setVERSION(String VERSION)
    {
        this.VERSION = VERSION;
    }
    
    public boolean isNEED_ECODE()
    {
        return NEED_ECODE;
    }
    public void setNEED_ECODE(boolean NEED_ECODE)
    {
        this.NEED_ECODE = NEED_ECODE;
    }
    
    public boolean isNEED_SESSION()
    {
        return NEED_SESSION;
    }
    public void setNEED_SESSION(boolean NEED_SESSION)
    {
        this.NEED_SESSION = NEED_SESSION;
    }
	/**
	 * The accessors follow the field order, not the grouping, so r_ and s_ accessors are
	 * interleaved. When adding a field, keep the getter and setter names matching the field name.
	 */
	public String getR_areaId() {
		return r_areaId;
	}
	public void setR_areaId(String r_areaId) {
		this.r_areaId = r_areaId;
	}
	public String getR_telePhone() {
		return r_telePhone;
	}
	public void setR_telePhone(String r_telePhone) {
		this.r_telePhone = r_telePhone;
	}
	public String getR_address() {
		return r_address;
	}
	public void setR_address(String r_address) {
		this.r_address = r_address;
	}
	public String getR_mobilePhone() {
		return r_mobilePhone;
	}
	public void setR_mobilePhone(String r_mobilePhone) {
		this.r_mobilePhone = r_mobilePhone;
	}
	public String getR_name() {
		return r_name;
	}
	public void setR_name(String r_name) {
		this.r_name = r_name;
	}
	public String getCompanyCode() {
		return companyCode;
	}
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}
	public String getS_address() {
		return s_address;
	}
	public void setS_address(String s_address) {
		this.s_address = s_address;
	}
	public String getS_mobilePhone() {
		return s_mobilePhone;
	}
	public void setS_mobilePhone(String s_mobilePhone) {
		this.s_mobilePhone = s_mobilePhone;
	}
	public String getS_name() {
		return s_name;
	}
	public void setS_name(String s_name) {
		this.s_name = s_name;
	}
	public String getR_zipCode() {
		return r_zipCode;
	}
	public void setR_zipCode(String r_zipCode) {
		this.r_zipCode = r_zipCode;
	}
	public String getS_zipCode() {
		return s_zipCode;
	}
	public void setS_zipCode(String s_zipCode) {
		this.s_zipCode = s_zipCode;
	}
	public String getS_telePhone() {
		return s_telePhone;
	}
	public void setS_telePhone(String s_telePhone) {
		this.s_telePhone = s_telePhone;
	}
	public String getS_areaId() {
		return s_areaId;
	}
	public void setS_areaId(String s_areaId) {
		this.s_areaId = s_areaId;
	}
	
}
