package com.milavan.wireless.mtop.business.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The sender of a parcel, as filled in by the user, with the pick-up service chosen.
 */
public class SenderInfo implements IMTOPDataObject {

    private String name;

    private String phone;

    private String areaId;

    private String areaString;

    private String address;

    private Integer pickupService;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaString() {
        return areaString;
    }

    public void setAreaString(String areaString) {
        this.areaString = areaString;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getPickupService() {
        return pickupService;
    }

    public void setPickupService(Integer pickupService) {
        this.pickupService = pickupService;
    }
}
