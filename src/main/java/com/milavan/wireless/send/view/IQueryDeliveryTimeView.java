package com.milavan.wireless.send.view;

import com.milavan.wireless.send.rpc.entity.QueryDeliveryCpDTO;

import java.util.List;

/**
 * Callbacks that deliver the delivery-time query result back to the screen.
 */
public interface IQueryDeliveryTimeView {
	public void queryDeliveryTimeSuccess(List<QueryDeliveryCpDTO> result);
	public void queryDeliveryTimeFailure();
}
