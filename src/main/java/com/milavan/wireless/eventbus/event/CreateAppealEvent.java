/*
 * Carries the result of creating a sign-for appeal: the base success flag and response data that
 * stays null until setData is called after construction.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.data.CreateAppealResponseData;

/**
 * 签收申诉
 */
public class CreateAppealEvent  extends BaseEvent {


    public CreateAppealEvent(boolean isSuccess) {
        super(isSuccess);
    }
    /**
     * 返回数据集合
     */
    private CreateAppealResponseData data;

    public CreateAppealResponseData getData() {
        return data;
    }

    public void setData(CreateAppealResponseData data) {
        this.data = data;
    }
}
