/*
 * Signals that creating a proxy pickup order failed, carrying only the flag.
 */
package com.milavan.wireless.eventbus.event;

/**
 * 创建【委托】取件 如果失败返回的EVENT
 */
public class CreateProxyOrderErrorEvent extends BaseEvent{
	
	public CreateProxyOrderErrorEvent(boolean isSuccess) {
		super(isSuccess);		
	}
}
