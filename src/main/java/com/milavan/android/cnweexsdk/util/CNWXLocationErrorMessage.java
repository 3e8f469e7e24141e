/*
 * Mutable holder pairing a location error code with its message, both strings that stay null until
 * their setters run.
 */
package com.milavan.android.cnweexsdk.util;

public class CNWXLocationErrorMessage {

    private String locationErrorCode;

    private String locationErrorMsg;


    public String getLocationErrorCode() {
        return locationErrorCode;
    }

    public void setLocationErrorCode(String locationErrorCode) {
        this.locationErrorCode = locationErrorCode;
    }

    public String getLocationErrorMsg() {
        return locationErrorMsg;
    }

    public void setLocationErrorMsg(String locationErrorMsg) {
        this.locationErrorMsg = locationErrorMsg;
    }
}
