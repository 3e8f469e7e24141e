package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop请求参数类-MtopCnwirelessUploadLngLatRequest
 * API_NAME=mtop.cnwireless.uploadLngLat<br>
 * VERSION=1.0<br>
 * The user's place now, in degrees.
 */
public class MtopCnwirelessUploadLngLatRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.cnwireless.uploadLngLat";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;

    private double latitude = 0;
    private double longitude = 0;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
