package com.milavan.wireless.mtop.business.datamodel;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Holds the receiver's region names, area id, street address, name and mobile phone as public
 * strings, all null until set.
 */
public class RefundReceiverEntity implements Serializable, IMTOPDataObject{
    private static final long serialVersionUID = 1516487391161809L;

    public String areaId;
    public String provName;
    public String cityName;
    public String areaName;
    public String address;
    public String name;
    public String mobilePhone;
}
