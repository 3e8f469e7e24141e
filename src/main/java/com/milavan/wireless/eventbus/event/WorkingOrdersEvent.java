/*
 * Event pairing a success flag with GetMyTasksResponseData, which the constructor stores in the
 * public field named date.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.data.GetMyTasksResponseData;

public class WorkingOrdersEvent extends BaseEvent {
    public WorkingOrdersEvent(boolean success,GetMyTasksResponseData date) {
        super(success);
        this.date=date;
    }
    public  GetMyTasksResponseData date;

}
