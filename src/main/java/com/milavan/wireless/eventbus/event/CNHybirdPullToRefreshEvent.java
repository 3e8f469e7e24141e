/*
 * Carries a pull-to-refresh on or off toggle requested from a web page, along with the WindVane
 * callback context for answering that page.
 */
package com.milavan.wireless.eventbus.event;

import android.taobao.windvane.jsbridge.WVCallBackContext;

/**
 * H5通知刷新客户端
 */
public class CNHybirdPullToRefreshEvent {

	public boolean state;// true开启，false关闭

	public WVCallBackContext callback;

	public CNHybirdPullToRefreshEvent(boolean state, WVCallBackContext callback) {
		this.state = state;
		this.callback = callback;
	}
}
