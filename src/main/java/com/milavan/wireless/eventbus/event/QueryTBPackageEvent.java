/*
 * Carries a page of express items and a total page count, both as public fields set once at
 * construction.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse;

import java.util.List;

public class QueryTBPackageEvent extends BaseEvent {

    public List<MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo> packageList;
    /**
     * Taken from the constructor's totalPage argument; it is stored separately from packageList
     * and does not track the list's size.
     */
    public int totalPageCount;

    public QueryTBPackageEvent(boolean isSuccess, List<MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo> list, int totalPage) {
        super(isSuccess);
        this.packageList = list;
        this.totalPageCount = totalPage;
    }
}
