package com.milavan.wireless.components.event;

/**
 * Posted on the default EventBus when an OSS upload ends: success, or the error code and message.
 */
public class OSSUploadResultEvent {
    public boolean isSuccess;
    public int errorCode;
    public String errorMsg;

    public OSSUploadResultEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
