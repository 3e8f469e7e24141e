/*
 * Carries the outcome of a history package query together with its list of express items, held in
 * a public field that the constructor sets.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse;

import java.util.List;

public class QueryHistoryPackageEvent extends BaseEvent {

    public List<MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo> packageList;

    public QueryHistoryPackageEvent(boolean isSuccess, List<MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo> packageList) {
        super(isSuccess);
        this.packageList = packageList;
    }
}
