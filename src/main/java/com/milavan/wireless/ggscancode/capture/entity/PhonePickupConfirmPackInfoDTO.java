package com.milavan.wireless.ggscancode.capture.entity;

import java.io.Serializable;

/**
 * One package sent with a self-help pickup request; pic is the uploaded photo's path.
 */
public class PhonePickupConfirmPackInfoDTO implements Serializable {
    public String mailNo;
    public String cpCode;
    public String cpName;
    public String cpLogo;
    public String phonePickupBindType;
    public String stationOrderCode;
    public String pic;
}
