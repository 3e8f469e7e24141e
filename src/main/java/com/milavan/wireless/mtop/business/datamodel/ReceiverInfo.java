package com.milavan.wireless.mtop.business.datamodel;

import android.text.TextUtils;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The receiver of a parcel to send, as filled in by the user.
 */
public class ReceiverInfo implements IMTOPDataObject {

    private String name;

    private String mobilePhone;

    private String areaId;

    private String areaString;

    private String address;

    private String goodsName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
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

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * True when none of the receiver's own fields (name, phone, area, address) is filled in.
     */
    public boolean isBlank() {
        return TextUtils.isEmpty(name) && TextUtils.isEmpty(mobilePhone) && TextUtils.isEmpty(areaId)
                && TextUtils.isEmpty(areaString) && TextUtils.isEmpty(address);
    }
}
