/*
 * Carries the result of creating a complaint order; the response data is taken in the constructor
 * and can be replaced later through setData.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNComplainServiceCreateComplainOrderResponseData;

/**
 * 投诉的Event
 */
public class ComplaintsEvent  extends BaseEvent {


    /**
     * Data is stored as given, including null, so how it pairs with the success flag is up to the
     * caller that builds the event.
     */
    public ComplaintsEvent(boolean isSuccess,MtopCnwirelessCNComplainServiceCreateComplainOrderResponseData data ) {
        super(isSuccess);
        this.data = data;
    }
    /**
     * 返回数据集合
     */
    private MtopCnwirelessCNComplainServiceCreateComplainOrderResponseData data;

    public MtopCnwirelessCNComplainServiceCreateComplainOrderResponseData getData() {
        return data;
    }

    public void setData(MtopCnwirelessCNComplainServiceCreateComplainOrderResponseData data) {
        this.data = data;
    }
}
