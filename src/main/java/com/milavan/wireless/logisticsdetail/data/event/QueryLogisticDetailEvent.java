/*
 * Result event for the logistics trace query. It carries the success flag, passed to BaseEvent,
 * the first package item from the reply, and a system-error flag that the setter sets in a chained
 * call.
 */
package com.milavan.wireless.logisticsdetail.data.event;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import unnamed.BaseEvent;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsPackageItem;

public class QueryLogisticDetailEvent extends BaseEvent {

    public transient static volatile IpChange $ipChange;

    /**
     * Null on any failure, and on a success it holds only the first result item.
     */
    public LogisticsPackageItem logisticsPackageItem;

    public QueryLogisticDetailEvent(boolean isSuccess,LogisticsPackageItem logisticsPackageItem) {
        super(isSuccess);
        this.logisticsPackageItem = logisticsPackageItem;
    }

    /** Whether a failure was the system's (network, server) rather than the query's. */
    public boolean systemError;

    /**
     * Returns this so that the flag can be set in the same expression that builds and posts the
     * event.
     */
    public QueryLogisticDetailEvent setSystemError(boolean systemError) {
        this.systemError = systemError;
        return this;
    }

    public static Object ipc$super(QueryLogisticDetailEvent event, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()),
                "com/milavan/wireless/logisticsdetail/data/event/QueryLogisticDetailEvent"));
    }
}
