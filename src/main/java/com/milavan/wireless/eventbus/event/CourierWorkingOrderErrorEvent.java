/*
 * Signals a failed fetch of the crowd-source in-delivery order list, carrying only the success
 * flag.
 */
package com.milavan.wireless.eventbus.event;

/**
 * 【众包】配送中列表获取 获取列表请求失败的事件event 
 *
 */
public class CourierWorkingOrderErrorEvent extends BaseEvent {
	
	public CourierWorkingOrderErrorEvent(boolean isSuccess) {
		super(isSuccess);		
	}
	
}
