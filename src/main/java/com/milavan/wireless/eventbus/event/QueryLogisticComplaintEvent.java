/*
 * Carries the result of a complaint query for a package with a success flag. The one-argument
 * constructor leaves data null, so a subscriber calling getData must check for null before using
 * it.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.data.QueryLogisticComplaintResponseData;

/**
 * 根据包裹查询投诉信息事件
 */
public class QueryLogisticComplaintEvent extends BaseEvent {
    private QueryLogisticComplaintResponseData data;

    public QueryLogisticComplaintEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public QueryLogisticComplaintEvent(boolean isSuccess, QueryLogisticComplaintResponseData data) {
        super(isSuccess);
        this.data = data;
    }

    public QueryLogisticComplaintResponseData getData() {
        return data;
    }
}
