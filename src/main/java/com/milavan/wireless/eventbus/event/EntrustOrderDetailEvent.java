/*
 * Carries a proxy pickup task detail result: the base success flag plus response data, which the
 * constructor leaves null and setData fills in.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNStationCrowdSourceServiceGetProxyOrderTakingDetailResponseData;

/**
 * 委托取件的任务详情
 */
public class EntrustOrderDetailEvent extends BaseEvent {
	
	private MtopCnwirelessCNStationCrowdSourceServiceGetProxyOrderTakingDetailResponseData data;
	
	/**
	 * Only the flag is set here, so readers of getData must handle null if setData was never
	 * called.
	 */
	public EntrustOrderDetailEvent(boolean isSuccess) {
		super(isSuccess);
	}

	public MtopCnwirelessCNStationCrowdSourceServiceGetProxyOrderTakingDetailResponseData getData() {
		return data;
	}

	public void setData(MtopCnwirelessCNStationCrowdSourceServiceGetProxyOrderTakingDetailResponseData data) {
		this.data = data;
	}

}
