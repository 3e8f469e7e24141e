package com.milavan.commonsharelibrary.event;

import android.taobao.windvane.jsbridge.WVCallBackContext;

/**
 * Posted by the station page's bridge: turn pull to refresh on (true) or off, with the callback to
 * answer on.
 */
public class STHybirdPullToRefreshEvent {
    public boolean state;
    public WVCallBackContext callback;

    public STHybirdPullToRefreshEvent(boolean state, WVCallBackContext callback) {
        this.state = state;
        this.callback = callback;
    }
}
