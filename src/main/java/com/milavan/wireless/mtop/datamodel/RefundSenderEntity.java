/*
 * Sender contact and address for a refund, with the same fields as RefundReceiverEntity plus
 * longitude and latitude. The coordinates are primitive doubles, so they read 0.0 when unset
 * rather than null.
 */
package com.milavan.wireless.mtop.datamodel;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RefundSenderEntity implements Serializable ,IMTOPDataObject{

    private static final long serialVersionUID = 7235052742417942068L;

    public String name;
    
    /**
     * 手机号
     * */
    public String mobilePhone;
    
    public String provName;
    
    public String cityName;
    
    public String areaName;
    
    public String areaId;
    
    public String address;
    /**
     * 经度
     * */
    public double longitude;
    /**
     * 纬度
     * */
    public double latitude;
    
}
