/*
 * Order detail query result: the success flag goes to BaseEvent, and data stays null with the
 * one-argument constructor.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.data.OrderDetailInfo;

public class QueryOrderDetailEvent extends BaseEvent {

	public OrderDetailInfo data;

	public QueryOrderDetailEvent(boolean success) {
		super(success);
	}

	public QueryOrderDetailEvent(boolean success, OrderDetailInfo data) {
		super(success);
		this.data = data;
	}

}
