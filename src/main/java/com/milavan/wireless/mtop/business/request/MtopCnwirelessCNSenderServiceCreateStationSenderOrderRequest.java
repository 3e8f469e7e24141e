/*
 * Request data object for createStationSenderOrder. It has the same parallel r_ and s_ groups as
 * the self-door request (area id, address, name, zip code, mobile phone and telephone). It adds
 * stationId, userType, userId, goodsName, orderFrom and pickupService, and has no companyCode.
 * Each field is a nullable String with a plain getter and setter. The caller fills the fields,
 * then passes the object on.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 创建驿站揽件单
 */
public class MtopCnwirelessCNSenderServiceCreateStationSenderOrderRequest implements IMTOPDataObject
{
	private String API_NAME = "mtop.cnwireless.CNSenderService.createStationSenderOrder";
	/**
	 * VERSION defaults to "1.1". Every other request here starts at "1.0", so copying this class
	 * as a template means checking this value.
	 */
	private String VERSION = "1.1";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	
	private String r_areaId = null;
	private String r_address = null;
	private String r_telePhone = null;
	/**
	 * stationId is a String here, but a long in the station order status request. Values moving
	 * between the two must be converted.
	 */
	private String stationId = null;
	private String r_mobilePhone = null;
	private String r_name = null;
	/**
	 * userType and userId appear here as well as in the cancel requests, with the same names and
	 * String type.
	 */
	private String userType = null;
	private String s_address = null;
	private String s_mobilePhone = null;
	private String r_zipCode = null;
	private String s_name = null;
	private String s_zipCode = null;
	private String s_telePhone = null;
	private String userId = null;
	private String s_areaId = null;
	/**
	 * goodsName is the only parameter that describes the shipment itself rather than a party or an
	 * address.
	 */
	private String goodsName = null;
	/**
	 * orderFrom and pickupService have no initializer. As Java object fields they still default to
	 * null, so they behave like the explicitly nulled fields above.
	 */
	private String orderFrom;
	private String pickupService;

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
	public String getR_areaId() {
		return r_areaId;
	}
	public void setR_areaId(String r_areaId) {
		this.r_areaId = r_areaId;
	}
	public String getR_address() {
		return r_address;
	}
	public void setR_address(String r_address) {
		this.r_address = r_address;
	}
	public String getR_telePhone() {
		return r_telePhone;
	}
	public void setR_telePhone(String r_telePhone) {
		this.r_telePhone = r_telePhone;
	}
	public String getStationId() {
		return stationId;
	}
	public void setStationId(String stationId) {
		this.stationId = stationId;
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
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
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
	public String getR_zipCode() {
		return r_zipCode;
	}
	public void setR_zipCode(String r_zipCode) {
		this.r_zipCode = r_zipCode;
	}
	public String getS_name() {
		return s_name;
	}
	public void setS_name(String s_name) {
		this.s_name = s_name;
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
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getS_areaId() {
		return s_areaId;
	}
	public void setS_areaId(String s_areaId) {
		this.s_areaId = s_areaId;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	/**
	 * The getters and setters for orderFrom and pickupService follow the same pattern as the rest,
	 * with no defaulting or validation.
	 */
	public String getOrderFrom() {
		return orderFrom;
	}

	public void setOrderFrom(String orderFrom) {
		this.orderFrom = orderFrom;
	}

	public String getPickupService() {
		return pickupService;
	}

	public void setPickupService(String pickupService) {
		this.pickupService = pickupService;
	}
}
