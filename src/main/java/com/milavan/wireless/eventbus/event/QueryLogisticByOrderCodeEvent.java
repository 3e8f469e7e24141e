/*
 * Carries the outcome of a logistics lookup: a success flag handed to the BaseEvent constructor
 * plus one LogisticsPackageItem, both fixed at construction and read back through getResult.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.data.LogisticsPackageItem;

public class QueryLogisticByOrderCodeEvent extends BaseEvent {

    private LogisticsPackageItem result;

    public QueryLogisticByOrderCodeEvent(boolean isSuccess, LogisticsPackageItem result) {
        super(isSuccess);
        this.result = result;
    }

    public LogisticsPackageItem getResult() {
        return result;
    }
}
