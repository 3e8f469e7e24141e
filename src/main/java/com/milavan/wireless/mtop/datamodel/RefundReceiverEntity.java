/*
 * Receiver contact and address for a refund, split into province, city, area and an area id. Every
 * field is a string.
 */
package com.milavan.wireless.mtop.datamodel;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RefundReceiverEntity implements Serializable ,IMTOPDataObject{

    private static final long serialVersionUID = 1516487391161809L;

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

}
