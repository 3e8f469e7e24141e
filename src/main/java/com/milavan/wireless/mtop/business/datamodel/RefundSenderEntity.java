package com.milavan.wireless.mtop.business.datamodel;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Holds the same address and contact fields as RefundReceiverEntity, plus longitude and latitude
 * as primitive doubles that read 0.0 when never set.
 */
public class RefundSenderEntity implements Serializable, IMTOPDataObject {
    private static final long serialVersionUID = 7235052742417942068L;

    public String areaId;
    public String provName;
    public String cityName;
    public String areaName;
    public String address;
    public String name;
    public String mobilePhone;
    public double longitude;
    public double latitude;
}
