/*
 * Serializable record of a station's basic details: identity, contact and address text,
 * coordinates, a distance and feature flags, all held in public mutable fields.
 */
package com.milavan.cainiaostation.net.domain;

import java.io.Serializable;

public class MBStationBasicDTO implements Serializable {

    public long stationId;
    public String stationName;
    public String mobile;
    public String detailAddress;
    public String stationAddress;
    public String officeTime;
    public String corporationAlipayNick;
    public String corporationAlipayId;

    public double latitude;
    public double longitude;

    /**
     * 距离
     */
    public double distance;

    public boolean kuaidiNoHand;

    public boolean supportAlipay;
    public boolean standardPrice;

    public boolean schoolStation = false;

    /**
     * Changing this value makes instances serialized earlier fail to deserialize.
     */
    public static final long serialVersionUID = -3929354933126951296L;
}
