/*
 * Carries a page of express items from a time-express count response plus a total count, both
 * exposed as public fields set by the constructor.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse;

import java.util.List;

public class QueryPackageEvent extends BaseEvent {

    public List<MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo> packageList;
    /**
     * Taken from the constructor's totalCount argument and kept apart from packageList, so it need
     * not equal the list's size.
     */
    public int mTotalCount;

    public QueryPackageEvent(boolean isSuccess,
                             List<MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo> list,
                             int totalCount) {
        super(isSuccess);
        this.packageList = list;
        this.mTotalCount = totalCount;
    }

}
