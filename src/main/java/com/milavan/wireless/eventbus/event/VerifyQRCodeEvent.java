/*
 * Event with a success flag and a CNStationQRCodeRes payload. The constructor leaves data null, so
 * getData returns null until setData is called.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.data.CNStationQRCodeRes;

public class VerifyQRCodeEvent extends BaseEvent {
    public VerifyQRCodeEvent(boolean success) {
        super(success);
    }

    private CNStationQRCodeRes data;

    public CNStationQRCodeRes getData() {
        return data;
    }

    public void setData(CNStationQRCodeRes data) {
        this.data = data;
    }


}
