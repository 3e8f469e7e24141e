/*
 * Carries station queue list data with a success flag; only the flag is set at construction, and
 * data stays null until setData is called.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.data.CNStationQueueListRes;

public class QueryStationsEvent extends BaseEvent {

    private CNStationQueueListRes data;

    public QueryStationsEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public CNStationQueueListRes getData() {
        return data;
    }

    public void setData(CNStationQueueListRes data) {
        this.data = data;
    }
}
