/*
 * Carries a list of package items with a success flag, both set at construction, plus an int query
 * type that is assigned afterwards.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.datamodel.TBLogisticPackageItem;

import java.util.List;

public class QueryTBLogisticPackagesBaseEvent extends BaseEvent {
    private List<TBLogisticPackageItem> result;
    private int queryType;

    public QueryTBLogisticPackagesBaseEvent(boolean isSuccess, List<TBLogisticPackageItem> result) {
        super(isSuccess);
        this.result = result;
    }

    public List<TBLogisticPackageItem> getResult() {
        return result;
    }

    /**
     * Returns this so the call can be chained onto new; until it is called, queryType stays 0.
     */
    public QueryTBLogisticPackagesBaseEvent setQueryType(int queryType) {
        this.queryType = queryType;
        return this;
    }

    public int getQueryType() {
        return this.queryType;
    }
}
