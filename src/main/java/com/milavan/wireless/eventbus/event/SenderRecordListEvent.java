/*
 * Carries an order list model with a success flag; the final field is set once at construction and
 * returned unchanged by getData.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.datamodel.TBSenderOrderListModel;

public class SenderRecordListEvent extends BaseEvent {
    private final TBSenderOrderListModel data;

    public SenderRecordListEvent(boolean isSuccess, TBSenderOrderListModel data) {
        super(isSuccess);
        this.data = data;
    }

    public TBSenderOrderListModel getData() {
        return this.data;
    }

}
