package com.milavan.wireless.mtop.datamodel;

/**
 * A contact offered when an address is filled in: from the phone book (name and phone) or from a
 * saved address (with its detail address and its province, city, area and street).
 */
public class ContactBookUserInfo {
    public String name;
    public String phone;
    public String detailAddress;
    public String provName;
    public String cityName;
    public String areaName;
    public String areaId;
    public String streetId;
    public String streetName;

    public ContactBookUserInfo() {
    }

    public ContactBookUserInfo(String name, String phone, String detailAddress) {
        this.name = name;
        this.phone = phone;
        this.detailAddress = detailAddress;
    }
}
