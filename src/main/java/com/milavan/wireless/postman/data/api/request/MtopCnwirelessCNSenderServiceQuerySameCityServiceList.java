/*
 * Request for the list of same-city delivery services, at version 3.0 with signing and session
 * both off by default. It carries sender and receiver coordinates, area codes, the receiver's
 * detailed address, a service id and whether a time is booked. Each value starts at 0, null or
 * false until its setter is called.
 */
package com.milavan.wireless.postman.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNSenderServiceQuerySameCityServiceList implements IMTOPDataObject {

    private String API_NAME						= "mtop.cnwireless.cnsenderservice.querysamecityservicelist";
    private String VERSION						= "3.0";
    private boolean NEED_ECODE					= false;
    private boolean NEED_SESSION				= false;

    /** 收件人经度 */
    private double rLongtitude					= 0;

    /** 收件人纬度 */
    private double rLatitude					= 0;

    /** 收件人详细地址 */
    private String addressDetail				= null;

    /** 寄件人地址编码 */
    private long sAreaId						= 0;

    /** 1代表同城快递1.经济型2. 定时达 3.当日达4.2小时 */
    private long serviceId						= 0;

    /** 寄件人纬度 */
    private double sLatitude					= 0;

    /** 收件人地址编码 */
    private long rAreaId						= 0;

	/** 是否能预约时间（true代表预约时间，false代表没有预约时间） */
	private boolean isAppoint					= false;

    /** 寄件人经度 */
    private double sLongtitude					= 0;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String api_name) {
        API_NAME = api_name;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String version) {
        VERSION = version;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean need_ecode) {
        NEED_ECODE = need_ecode;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean need_session) {
        NEED_SESSION = need_session;
    }

    /**
     * Accessor names keep the field spelling Longtitude, and the r and s prefixes become upper
     * case in method names.
     */
    public double getRLongtitude() {
        return rLongtitude;
    }

    public void setRLongtitude(double longtitude) {
        rLongtitude = longtitude;
    }

    public double getRLatitude() {
        return rLatitude;
    }

    public void setRLatitude(double latitude) {
        rLatitude = latitude;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String detail) {
        addressDetail = detail;
    }

    public long getSAreaId() {
        return sAreaId;
    }

    /**
     * Area codes are long here, unlike the String codes in the price query request.
     */
    public void setSAreaId(long areaId) {
        sAreaId = areaId;
    }

    public long getServiceId() {
        return serviceId;
    }

    /**
     * Holds one of the service codes listed on the field; the setter stores any long without
     * checking it against that list.
     */
    public void setServiceId(long id) {
        serviceId = id;
    }

    public double getSLatitude() {
        return sLatitude;
    }

    public void setSLatitude(double latitude) {
        sLatitude = latitude;
    }

    public long getRAreaId() {
        return rAreaId;
    }

    public void setRAreaId(long areaId) {
        rAreaId = areaId;
    }

    public double getSLongtitude() {
        return sLongtitude;
    }

    public void setSLongtitude(double longtitude) {
        sLongtitude = longtitude;
    }

    /**
     * The boolean field is named isAppoint, so its accessors become isIsAppoint and setIsAppoint.
     */
    public boolean isIsAppoint() {
        return isAppoint;
    }

    public void setIsAppoint(boolean isAppoint) {
        this.isAppoint = isAppoint;
    }
}
