package com.milavan.commonsharelibrary.event;

import android.taobao.windvane.jsbridge.WVCallBackContext;

/**
 * Posted by the station page's camera bridge: take a photo of the given kind and answer on the
 * callback.
 */
public class STHybridCameraCallBackEvent {
    public WVCallBackContext callback;
    public int takePhotoType;

    public STHybridCameraCallBackEvent(WVCallBackContext callback, int takePhotoType) {
        this.callback = callback;
        this.takePhotoType = takePhotoType;
    }
}
