/*
 * Serializable value holder for one station's basic data: identity and name, distance, addresses,
 * office hours, coordinates, the corporation's Alipay id and nickname, a contact mobile and
 * service flags. It has only the implicit no-argument constructor, so each field is filled through
 * its own setter and read back through the matching getter, with no validation or cross-field
 * rules.
 */
package com.milavan.commonlibrary.net.dto;

import com.pnf.dex2jar2;

import java.io.Serializable;

public class MBStationBasicDTO implements Serializable {
    /**
     * Pinned so Java serialization stays compatible when fields are added or removed; changing it
     * makes previously serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -3929354933126951296L;

    /**
     * Primitive, so an unset id reads as 0 rather than null, and callers cannot tell a missing id
     * from a real zero.
     */
    private long stationId;

    private String stationName;

    private double distance;

    private String stationAddress;

    private String detailAddress;

    private String officeTime;

    /**
     * Longitude and latitude are independent doubles that default to 0.0, so an unset position is
     * indistinguishable from the point 0,0.
     */
    private double longitude;

    private double latitude;

    private String corporationAlipayId;

    private String corporationAlipayNick;

    private String mobile;

    /**
     * The explicit false matches the default for boolean; the other flags below also start false
     * until set.
     */
    private boolean schoolStation = false;

    private boolean supportAlipay;

    private boolean kuaidiNoHand;//快递代拿

    private boolean standardPrice;//统一价格


    public long getStationId() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        return stationId;
    }

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }


    public double getDistance() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        return distance;
    }


    public void setDistance(double distance) {
        this.distance = distance;
    }


    public String getStationAddress() {
        return stationAddress;
    }


    public void setStationAddress(String stationAddress) {
        this.stationAddress = stationAddress;
    }


    public String getDetailAddress() {
        return detailAddress;
    }


    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }


    public String getOfficeTime() {
        return officeTime;
    }


    public void setOfficeTime(String officeTime) {
        this.officeTime = officeTime;
    }


    public double getLongitude() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        return longitude;
    }


    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }


    public double getLatitude() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        return latitude;
    }


    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }


    public String getCorporationAlipayId() {
        return corporationAlipayId;
    }


    public void setCorporationAlipayId(String corporationAlipayId) {
        this.corporationAlipayId = corporationAlipayId;
    }


    public String getMobile() {
        return mobile;
    }


    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public boolean isSupportAlipay() {
        return supportAlipay;
    }


    public void setSupportAlipay(boolean supportAlipay) {
        this.supportAlipay = supportAlipay;
    }


    public String getCorporationAlipayNick() {
        return corporationAlipayNick;
    }


    public void setCorporationAlipayNick(String corporationAlipayNick) {
        this.corporationAlipayNick = corporationAlipayNick;
    }

    public boolean isKuaidiNoHand() {
        return kuaidiNoHand;
    }

    public void setKuaidiNoHand(boolean kuaidiNoHand) {
        this.kuaidiNoHand = kuaidiNoHand;
    }

    public boolean isStandardPrice() {
        return standardPrice;
    }

    public void setStandardPrice(boolean standardPrice) {
        this.standardPrice = standardPrice;
    }

    public boolean isSchoolStation() {
        return schoolStation;
    }

    public void setSchoolStation(boolean schoolStation) {
        this.schoolStation = schoolStation;
    }

}
