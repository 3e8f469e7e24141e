/*
 * Event holding a success flag and the upload response data. The constructor sets only the flag,
 * and data stays null until setData runs, so readers of getData must allow for null.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNStationCrowdSourceServiceUploadUserPicURLResponseData;

public class UploadUserPicURLEvent extends BaseEvent {

    private MtopCnwirelessCNStationCrowdSourceServiceUploadUserPicURLResponseData data;

    public UploadUserPicURLEvent(boolean success) {
        super(success);
    }

    public MtopCnwirelessCNStationCrowdSourceServiceUploadUserPicURLResponseData getData() {
        return data;
    }

    public void setData(MtopCnwirelessCNStationCrowdSourceServiceUploadUserPicURLResponseData data) {
        this.data = data;
    }
}
