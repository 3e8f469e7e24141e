/*
 * Event pairing a success flag with a CNLocationReport. The one-argument constructor leaves data
 * null, while the two-argument one sets it.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.datamodel.CNLocationReport;

public class UploadLngLatEvent extends BaseEvent {
    public CNLocationReport data;

    public UploadLngLatEvent(boolean success) {
        super(success);
    }

    public UploadLngLatEvent(boolean success, CNLocationReport data) {
        super(success);
        this.data = data;
    }
}
