/*
 * Carries the outcome of a lookup by mail number with its single package item, fixed at
 * construction and read back only through the getter.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.data.LogisticsPackageItem;

/**
 * 根据快递单号查询对应的快递信息
 */
public class QueryLogisticByMailNoEvent extends BaseEvent{
    private LogisticsPackageItem result;

    public QueryLogisticByMailNoEvent(boolean isSuccess, LogisticsPackageItem result) {
        super(isSuccess);
        this.result = result;
    }

    public LogisticsPackageItem getResult(){
        return result;
    }
}
