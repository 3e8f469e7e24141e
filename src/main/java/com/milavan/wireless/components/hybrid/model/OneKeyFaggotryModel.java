/*
 * Serializable input naming one mail by mailNo, partnerCode and orderCode. It also carries
 * location, package type, source, and the box and station details.
 */
package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

public class OneKeyFaggotryModel implements Serializable {

    public String mailNo;
    public String partnerCode;
    public String orderCode;
    /**
     * Latitude and longitude are kept as strings here, not numbers.
     */
    public String latitude;
    public String longitude;
    public String packageType;
    public String source;

    /**
     * When false, authCode can still hold a value; nothing here links the two.
     */
    public boolean canGetAuthCode; // 是否可以获取授权码
    public String authCode; // 授权码(提货码)
    public String boxCpCode; // 盒子cpCode
    public String boxAddress;
    public String boxName;
    public String stationId;
}
