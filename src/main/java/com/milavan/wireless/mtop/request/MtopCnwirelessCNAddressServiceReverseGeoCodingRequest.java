package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop:mtop.cnwireless.CNAddressService.reverseGeoCoding
 * Asks which province, city and district a place lies in.
 */
public class MtopCnwirelessCNAddressServiceReverseGeoCodingRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.cnwireless.CNAddressService.reverseGeoCoding";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private double latitude;
    private double longitude;
    private double accuracy;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }
}
