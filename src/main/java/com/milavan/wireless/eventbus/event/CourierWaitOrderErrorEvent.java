/*
 * Signals that fetching the crowd-source waiting-order list failed, with no other payload.
 */
package com.milavan.wireless.eventbus.event;

/**
 * 【众包】等待接单列表获取 获取列表请求失败的事件event
 */
public class CourierWaitOrderErrorEvent extends BaseEvent {
	public CourierWaitOrderErrorEvent(boolean isSuccess) {
		super(isSuccess);		
	}	
}
