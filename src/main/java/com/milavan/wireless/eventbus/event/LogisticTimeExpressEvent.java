/*
 * Carries the outcome of a time-express count request together with its count data, which is
 * passed in once at construction and exposed as a public field.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse;

public class LogisticTimeExpressEvent extends BaseEvent {
    public MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData timeExpressCountData;

    public LogisticTimeExpressEvent(boolean isSuccess,MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData timeExpressCountData) {
        super(isSuccess);
        this.timeExpressCountData = timeExpressCountData;
    }
}
