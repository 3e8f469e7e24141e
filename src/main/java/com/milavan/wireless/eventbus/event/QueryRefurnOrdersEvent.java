/*
 * Carries refund order page data with a success flag. Data is set only by the two-argument
 * constructor; otherwise getData returns null.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.datamodel.RefundPageDataEntity;

public class QueryRefurnOrdersEvent extends BaseEvent {
    private RefundPageDataEntity data;

    public QueryRefurnOrdersEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public QueryRefurnOrdersEvent(boolean isSuccess, RefundPageDataEntity data) {
        super(isSuccess);
        this.data = data;
    }

    public RefundPageDataEntity getData() {
        return data;
    }
}
