package com.milavan.wireless.express.data;

import java.io.Serializable;

/**
 * The sender address that the send page suggests for the form, with why it was picked
 * (recommendType, as in Address).
 */
public class SenderInfo implements Serializable {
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
    public String getGmtModified;
    public int recommendType;
}
