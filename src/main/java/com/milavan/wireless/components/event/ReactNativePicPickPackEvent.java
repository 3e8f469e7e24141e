package com.milavan.wireless.components.event;

/**
 * Result of the photo pickup page for the React Native module.
 */
public class ReactNativePicPickPackEvent {
    public boolean isSuccess;
    public int statusCode;
    public String errorMsg;
    public String url;
    public String mailNo;

    public ReactNativePicPickPackEvent() {
    }

    public ReactNativePicPickPackEvent(boolean isSuccess, String url, int statusCode, String errorMsg, String mailNo) {
        this.isSuccess = isSuccess;
        this.url = url;
        this.statusCode = statusCode;
        this.errorMsg = errorMsg;
        this.mailNo = mailNo;
    }
}
