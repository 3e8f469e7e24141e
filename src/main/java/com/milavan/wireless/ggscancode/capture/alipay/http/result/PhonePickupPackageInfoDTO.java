package com.milavan.wireless.ggscancode.capture.alipay.http.result;

import java.io.Serializable;

/**
 * One package waiting in a station for self-help pickup.
 */
public class PhonePickupPackageInfoDTO implements Serializable {
    public String mailNo;
    public String cpCode;
    public String cpName;
    public String cpLogo;
    public String pickupCode;
    public String stationId;
    public String stationType;
    public String stationOrderCode;
    public String phonePickupBindType;
}
