/*
 * Result event for the phone-binding query, and its only state is the boolean handed to BaseEvent.
 */
package com.milavan.wireless.logisticsdetail.data.event;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import unnamed.BaseEvent;

public class QueryPhoneBindRelationEvent extends BaseEvent {

    public transient static volatile IpChange $ipChange;

    /**
     * The binding answer goes to the same superclass constructor that QueryLogisticDetailEvent
     * gives its success flag, so here one boolean stands for both the answer and the outcome.
     */
    public QueryPhoneBindRelationEvent(boolean result) {
        super(result);
    }

    public static Object ipc$super(QueryPhoneBindRelationEvent event, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()),
                "com/milavan/wireless/logisticsdetail/data/event/QueryPhoneBindRelationEvent"));
    }
}
