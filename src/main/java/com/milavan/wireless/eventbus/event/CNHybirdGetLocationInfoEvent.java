/*
 * Carries a location-info request with a WindVane callback context; the context is a public field
 * left null by the constructor.
 */
package com.milavan.wireless.eventbus.event;

import android.taobao.windvane.jsbridge.WVCallBackContext;

/**
 * 获取定位信息
 */
public class CNHybirdGetLocationInfoEvent extends BaseEvent {

    public WVCallBackContext callback;

    public CNHybirdGetLocationInfoEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
