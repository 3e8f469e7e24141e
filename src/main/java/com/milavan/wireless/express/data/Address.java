package com.milavan.wireless.express.data;

import java.io.Serializable;

/**
 * An address of the send form (sender or receiver), as the address book and the address editor
 * hand it back and as it is passed on to the next pages. recommendType says why a suggested
 * sender address was picked (nearest, current position, last used, latest created); 0 for none.
 */
public class Address implements Serializable {
    public String addressId;
    public String userId;
    public String name;
    public String mobilePhone;
    public String provName;
    public String cityName;
    public String areaName;
    public String areaId;
    public String address;
    public Double latitude;
    public Double longitude;
    public Integer isDefault;
    public Integer options;
    public Integer source;
    public Integer status;
    public String gmtCreate;
    public String gmtModified;
    public int recommendType;
    public Object feature;
}
