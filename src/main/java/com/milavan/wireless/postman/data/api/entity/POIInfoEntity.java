/*
 * Serializable point of interest holding address texts, coordinates, and region names with their
 * codes. isEqual matches two entries by address text.
 */
package com.milavan.wireless.postman.data.api.entity;

import com.milavan.wireless.utils.StringUtil;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class POIInfoEntity implements Serializable, IMTOPDataObject {
	private static final long serialVersionUID = -7031034789824792092L;

    public String address;
    public String poiAddress;
    public double latitude;
    public double longitude;
    public String province;
    public String provinceCode;
    public String city;
    public String cityCode;
    public String district;
    public String districtCode;
    public String town;
    public String townCode;
    public String village;
    public String villageCode;


    /**
     * True only if both of this entry's address texts are non-blank and equal the other entry's.
     * Coordinates and region fields are ignored, so two entries with blank addresses are unequal.
     */
    public boolean isEqual(POIInfoEntity entity){
    	if(StringUtil.isNotBlank(this.poiAddress)
    			&& StringUtil.isNotBlank(this.address)
    			&& this.poiAddress.equals(entity.poiAddress)
    			&& this.address.equals(entity.address)){
    		return true;
    	}else{
    		return false;
    	}
    }
}
