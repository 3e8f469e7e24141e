/*
 * Carries the outcome of a feedback request; the service item is attached after construction
 * through the setter and is null until set.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.datamodel.CNHurryupServiceItem;

/**
 * 推单反馈数据结果
 */
public class HurryFeedbackEvent extends BaseEvent {

    private CNHurryupServiceItem data;

    public HurryFeedbackEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public CNHurryupServiceItem getData() {
        return data;
    }

    public void setData(CNHurryupServiceItem data) {
        this.data = data;
    }
}
