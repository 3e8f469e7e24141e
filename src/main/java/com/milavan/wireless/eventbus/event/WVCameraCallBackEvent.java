/*
 * Event pairing a WindVane WVCallBackContext with an int takePhotoType. It has no success flag.
 */
package com.milavan.wireless.eventbus.event;

import android.taobao.windvane.jsbridge.WVCallBackContext;

public class WVCameraCallBackEvent {
    public WVCallBackContext callback;
    public int takePhotoType;

    public WVCameraCallBackEvent(WVCallBackContext callback, int takePhotoType) {
        this.callback = callback;
        this.takePhotoType = takePhotoType;
    }
}
