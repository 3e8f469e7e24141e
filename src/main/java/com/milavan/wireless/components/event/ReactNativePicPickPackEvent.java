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
}
