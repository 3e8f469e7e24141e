package com.milavan.wireless.eventbus.event;

/**
 * 返回页面并刷新数据
 */
public class BackAndRefreshEvent {
	/**是否需要通知刷新*/
	public boolean isNeedRefresh;
	/**数据*/
	public String data;

	/** 是否直接跳到催单成功页 */
	public boolean triggerEvent;
}
