/*
 * Event with a success flag and a CNStationUserInQueueRes payload that starts null. setData fills
 * it after construction, and getData returns it as stored.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.data.CNStationUserInQueueRes;

public class UserInQueueEvent extends BaseEvent {

    private CNStationUserInQueueRes data;

    public CNStationUserInQueueRes getData() {
        return data;
    }

    public void setData(CNStationUserInQueueRes data) {
        this.data = data;
    }


    public UserInQueueEvent(boolean success) {
        super(success);
    }
}
