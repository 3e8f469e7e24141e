/*
 * Holds one address broken into parts as seventeen String fields, each with its own getter and
 * setter. Nothing is validated, trimmed or derived: every setter stores the reference it is given,
 * null included, and every getter returns it unchanged. Each field starts null until it is set.
 * The class implements the mtopsdk IMTOPDataObject interface, so it can be used as an MTOP data
 * object.
 */
package com.milavan.commonlibrary.net.domain;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * No constructor is declared, so only the implicit no-argument one exists and callers fill the
 * object field by field.
 */
public class AddressServiceExtractcontentDTO implements IMTOPDataObject {
    private String areaId;
    private String cellNo;
    private String city;
    private String devZone;
    private String district;
    private String floorNo;
    private String houseNo;
    /**
     * normalCity, normalDistrict and normalProv are stored apart from city, district and prov.
     * Setting one never updates its counterpart, so a caller that needs both forms must set both.
     */
    private String normalCity;
    private String normalDistrict;
    private String normalProv;
    private String poi;
    private String prov;
    private String road;
    private String roadNo;
    private String roomNo;
    /**
     * suggestAddr is an independent field and is not built from the other parts. Changing road or
     * roomNo leaves it as it was.
     */
    private String suggestAddr;
    private String town;

    public String getAreaId() {
        return this.areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCellNo() {
        return this.cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDevZone() {
        return this.devZone;
    }

    public void setDevZone(String devZone) {
        this.devZone = devZone;
    }

    public String getDistrict() {
        return this.district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getFloorNo() {
        return this.floorNo;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    public String getHouseNo() {
        return this.houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getNormalCity() {
        return this.normalCity;
    }

    public void setNormalCity(String normalCity) {
        this.normalCity = normalCity;
    }

    public String getNormalDistrict() {
        return this.normalDistrict;
    }

    public void setNormalDistrict(String normalDistrict) {
        this.normalDistrict = normalDistrict;
    }

    public String getNormalProv() {
        return this.normalProv;
    }

    public void setNormalProv(String normalProv) {
        this.normalProv = normalProv;
    }

    public String getPoi() {
        return this.poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public String getProv() {
        return this.prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getRoad() {
        return this.road;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public String getRoadNo() {
        return this.roadNo;
    }

    public void setRoadNo(String roadNo) {
        this.roadNo = roadNo;
    }

    public String getRoomNo() {
        return this.roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getSuggestAddr() {
        return this.suggestAddr;
    }

    public void setSuggestAddr(String suggestAddr) {
        this.suggestAddr = suggestAddr;
    }

    public String getTown() {
        return this.town;
    }

    public void setTown(String town) {
        this.town = town;
    }
}
