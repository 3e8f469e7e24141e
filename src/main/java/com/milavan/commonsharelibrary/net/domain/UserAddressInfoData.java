/*
 * Holds one user address as it travels in mtop payloads and through Java serialization, with
 * contact, region, POI and coordinate fields kept as public fields. The four getters used by
 * canEquals turn a null or empty value into "", so callers can compare or display them without
 * null checks. The POI and coordinate accessors hand back the raw field, which may be null.
 */
package com.milavan.commonsharelibrary.net.domain;

import android.text.TextUtils;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UserAddressInfoData implements Serializable, IMTOPDataObject {

    public Long           id;
    public String         addressId;
    public String         gmtCreated;
    public String         gmtModified;
    public String         telePhone;
    public String         mobilePhone;
    public String         name;
    public String         zipCode;
    public String         addressType;
    public int            source;
    public boolean        isDefault;
    public boolean        isTBPackage;
    public String         address;
    /**
     * The province, city and area names start as "" rather than null, so an object that no payload
     * has filled in still yields empty strings for them.
     */
    public String         provName = "";
    public String         cityName = "";
    public String         areaName = "";
    public String         areaId;
    public String         areaString;
    public String         localSaveTime;
    public String         poiAddress;
    public String         poiName;
    public Double         longitude;
    public Double         latitude;

    /**
     * Treats two addresses as the same when name, address, areaId and mobilePhone all match. Every
     * other field is ignored, including id, zipCode and the coordinates. Comparing through the
     * getters makes a null field equal an empty one: a name of null here and "" in data both
     * become "", so they match. A null argument returns false.
     */
    public boolean canEquals(UserAddressInfoData data){
        if(null == data
                || !data.getName().equals(getName())
                || !data.getAddress().equals(getAddress())
                || !data.getAreaId().equals(getAreaId())
                || !data.getMobilePhone().equals(getMobilePhone())){
            return false;
        }
        return true;
    }

    /**
     * Gives "" for both a null and an empty name, so canEquals can call equals on the result.
     */
    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public String getMobilePhone() {
        return TextUtils.isEmpty(mobilePhone) ? "" : mobilePhone;
    }

    public String getAddress() {
        return TextUtils.isEmpty(address) ? "" : address;
    }

    public String getAreaId() {
        return TextUtils.isEmpty(areaId)? "" : areaId ;
    }

    /**
     * Unlike the four getters above, this getter and the POI and coordinate accessors below pass
     * the field through unchanged, so they can return null.
     */
    public String getPoiName(){
        return poiName;
    }

    public void setPoiName(String poiName){
        this.poiName = poiName;
    }

    public String getPoiAddress(){
        return poiAddress;
    }

    public void setPoiAddress(String poiAddress){
        this.poiAddress = poiAddress;
    }

    public  Double getLongitude(){
        return longitude;
    }

    public void setLongitude(Double longitude){
        this.longitude = longitude;
    }

    public  Double getLatitude(){
        return latitude;
    }

    public void setLatitude(Double latitude){
        this.latitude = latitude;
    }
}
