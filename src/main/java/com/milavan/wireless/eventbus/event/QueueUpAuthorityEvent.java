/*
 * Carries the take-number response data with a success flag, held in a public field set at
 * construction.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.datamodel.IfLoadTakeNumberResponseData;

public class QueueUpAuthorityEvent extends BaseEvent {

    public IfLoadTakeNumberResponseData data;

    public QueueUpAuthorityEvent(boolean isSuccess, IfLoadTakeNumberResponseData data) {
        super(isSuccess);
        this.data = data;
    }
}
