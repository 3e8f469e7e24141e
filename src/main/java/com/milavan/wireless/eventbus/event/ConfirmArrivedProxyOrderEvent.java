/*
 * Carries the result of confirming arrival for a proxy pickup order: the base success flag plus
 * response data attached later through setData.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNStationCrowdSourceServiceConfirmArrivedProxyOrderResponseData;

/**
 * 确认【委托】取件操作
 */

public class ConfirmArrivedProxyOrderEvent extends BaseEvent {

    private MtopCnwirelessCNStationCrowdSourceServiceConfirmArrivedProxyOrderResponseData data;

    /**
     * Leaves data null until setData is called, so receivers must handle a null getData result.
     */
    public ConfirmArrivedProxyOrderEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public MtopCnwirelessCNStationCrowdSourceServiceConfirmArrivedProxyOrderResponseData getData() {
        return data;
    }

    public void setData(MtopCnwirelessCNStationCrowdSourceServiceConfirmArrivedProxyOrderResponseData data) {
        this.data = data;
    }
}
