/*
 * Outcome of a scan: success flag, station order code, mail number, bind type and pickup code.
 */
package com.milavan.wireless.pickup.mvvm.bean;

import java.io.Serializable;

public class ScanResult implements Serializable {
    public boolean success;
    public String stationOrderCode;
    public String mailNo;
    public int bindType;
    public String pickupCode;
}
