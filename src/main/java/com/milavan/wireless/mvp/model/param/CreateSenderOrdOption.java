/*
 * Mutable parameter holder for creating a sender order. It carries the user and station, the goods
 * name, a set of sender fields prefixed s_, a matching set of receiver fields prefixed r_, and a
 * pickup service value. Each field has a plain getter and setter that store and return the value
 * as given, with no checks, trimming or defaults, so any field left unset stays null.
 */
package com.milavan.wireless.mvp.model.param;

public class CreateSenderOrdOption {

    private String userType;
    private String userId;
    /**
     * Kept as a String here, though WorkingListGetOrderAPI sends a station id as a Long, so a
     * caller may need to convert.
     */
    private String stationId;
    private String goodsName;


    /**
     * Sender contact and address fields; telephone and mobile are stored separately, and either
     * may stay null.
     */
    private String s_name;
    private String s_telePhone;
    private String s_mobilePhone;
    private String s_address;
    /**
     * Area id and zip code are plain strings; no format is enforced here.
     */
    private String s_areaId;
    private String s_zipCode;
    /**
     * Receiver fields mirror the sender fields one for one.
     */
    private String r_name;
    private String r_telePhone;
    private String r_mobilePhone;
    private String r_address;
    private String r_areaId;
    private String r_zipCode;
    /**
     * Boxed Integer, so null means unset instead of defaulting to 0 the way an int field would.
     */
    private Integer pickupService;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public String getS_telePhone() {
        return s_telePhone;
    }

    public void setS_telePhone(String s_telePhone) {
        this.s_telePhone = s_telePhone;
    }

    public String getS_mobilePhone() {
        return s_mobilePhone;
    }

    public void setS_mobilePhone(String s_mobilePhone) {
        this.s_mobilePhone = s_mobilePhone;
    }

    public String getS_address() {
        return s_address;
    }

    public void setS_address(String s_address) {
        this.s_address = s_address;
    }

    public String getS_areaId() {
        return s_areaId;
    }

    public void setS_areaId(String s_areaId) {
        this.s_areaId = s_areaId;
    }

    public String getS_zipCode() {
        return s_zipCode;
    }

    public void setS_zipCode(String s_zipCode) {
        this.s_zipCode = s_zipCode;
    }

    public String getR_name() {
        return r_name;
    }

    public void setR_name(String r_name) {
        this.r_name = r_name;
    }

    public String getR_telePhone() {
        return r_telePhone;
    }

    public void setR_telePhone(String r_telePhone) {
        this.r_telePhone = r_telePhone;
    }

    public String getR_mobilePhone() {
        return r_mobilePhone;
    }

    public void setR_mobilePhone(String r_mobilePhone) {
        this.r_mobilePhone = r_mobilePhone;
    }

    public String getR_address() {
        return r_address;
    }

    public void setR_address(String r_address) {
        this.r_address = r_address;
    }

    public String getR_areaId() {
        return r_areaId;
    }

    public void setR_areaId(String r_areaId) {
        this.r_areaId = r_areaId;
    }

    public String getR_zipCode() {
        return r_zipCode;
    }

    public void setR_zipCode(String r_zipCode) {
        this.r_zipCode = r_zipCode;
    }

    public Integer getPickupService() {
        return pickupService;
    }

    public void setPickupService(Integer pickupService) {
        this.pickupService = pickupService;
    }
}
