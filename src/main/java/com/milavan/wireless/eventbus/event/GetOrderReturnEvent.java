/*
 * Carries the batch-return permission answer in result, kept separate from the request's success
 * flag.
 */
package com.milavan.wireless.eventbus.event;

/**
 * 是否有批量退货权限event
 */
public class GetOrderReturnEvent extends BaseEvent {
	
	public boolean result;
	
	public GetOrderReturnEvent(boolean isSuccess,boolean result) {
		super(isSuccess);
		this.result=result;
	}

}
