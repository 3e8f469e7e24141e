/*
 * Carries the outcome of a detail request; the detail data is attached afterwards through the
 * setter and stays null until then.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.datamodel.CNHurryupDetailInfo;

/**
 * 推单详情数据结果
 */
public class HurryDetailEvent extends BaseEvent {

    private CNHurryupDetailInfo data;

    public HurryDetailEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public CNHurryupDetailInfo getData() {
        return data;
    }

    public void setData(CNHurryupDetailInfo data) {
        this.data = data;
    }
}
