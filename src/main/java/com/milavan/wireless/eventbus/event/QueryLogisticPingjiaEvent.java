/*
 * Carries the result of a logistics rating list query with a success flag. When the event is built
 * with only the flag, data stays null and getData returns null, so readers must check it.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.data.QueryLogisticPingjiaResponseData;

/**
 * 物流评价列表查询事件
 */
public class QueryLogisticPingjiaEvent extends BaseEvent {
    private QueryLogisticPingjiaResponseData data;

    public QueryLogisticPingjiaEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public QueryLogisticPingjiaEvent(boolean isSuccess, QueryLogisticPingjiaResponseData data) {
        super(isSuccess);
        this.data = data;
    }

    public QueryLogisticPingjiaResponseData getData() {
        return data;
    }
}
