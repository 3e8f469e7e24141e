/*
 * Carries the outcome of an active icon query. The data is given only through the two-argument
 * constructor and there is no setter, so an event built with the flag alone always returns null
 * from getData.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.data.MtopNbmarketcenterMarketDiscoveryIconServiceQueryActiveIconResponseData;

/**
 * 查询活动图标的event
 */
public class QueryActiveIconEvent extends BaseEvent {

    private MtopNbmarketcenterMarketDiscoveryIconServiceQueryActiveIconResponseData data;


    public QueryActiveIconEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public QueryActiveIconEvent(boolean isSuccess, MtopNbmarketcenterMarketDiscoveryIconServiceQueryActiveIconResponseData data) {
        super(isSuccess);
        this.data = data;
    }

    public MtopNbmarketcenterMarketDiscoveryIconServiceQueryActiveIconResponseData getData() {
        return this.data;
    }
}
