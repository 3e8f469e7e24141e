/*
 * Callback contract a presenter uses to hand a delivery-time query's outcome to the screen: a
 * result list, or a bare failure signal.
 */
package com.milavan.wireless.send.view;

import com.milavan.wireless.mtop.business.datamodel.QueryDeliveryCpDTO;

import java.util.List;

public interface IQueryDeliveryTimeView extends com.milavan.wireless.mvp.view.IQueryDeliveryTimeView {
	public void queryDeliveryTimeSuccess(List<QueryDeliveryCpDTO> result);
	public void queryDeliveryTimeFailure();
}
