/*
 * Carries the outcome of a detail request for unevaluated packages, with the detail data in a
 * public field set by the constructor, using the same data type as the count event.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse;

public class LogisticTimeExpressUnEvaluatedPackageDetailEvent extends BaseEvent {

    public MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData timeExpressDetailData;

    public LogisticTimeExpressUnEvaluatedPackageDetailEvent(boolean isSuccess, MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData timeExpressDetailData) {
        super(isSuccess);
        this.timeExpressDetailData = timeExpressDetailData;
    }
}
