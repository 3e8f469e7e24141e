/*
 * Event for the recommended-courier query. The constructor passes the success flag up to BaseEvent
 * and keeps the RecommendCourierListEntity as given, and getResult exposes it with no setter.
 */
package com.milavan.wireless.postman.data.event;

import com.milavan.wireless.eventbus.event.BaseEvent;
import com.milavan.wireless.postman.data.api.entity.RecommendCourierListEntity;

/**
 * Description:
 * 获取推荐快递员列表的event
 */

public class GetRecommendCouriersEvent extends BaseEvent {
    private RecommendCourierListEntity result;

    public GetRecommendCouriersEvent(boolean success, RecommendCourierListEntity json) {
        super(success);
        this.result = json;
    }

    public RecommendCourierListEntity getResult() {
        return result;
    }
}
