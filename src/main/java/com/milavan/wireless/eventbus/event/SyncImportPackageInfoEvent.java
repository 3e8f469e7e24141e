/*
 * Event pairing a success flag with SyncImportPackageInfoResponseData. The one-argument
 * constructor leaves data null, so subscribers must check it before use.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.response.data.SyncImportPackageInfoResponseData;

public class SyncImportPackageInfoEvent extends BaseEvent {
    public SyncImportPackageInfoResponseData data;

    public SyncImportPackageInfoEvent(boolean success) {
        super(success);
    }

    public SyncImportPackageInfoEvent(boolean success, SyncImportPackageInfoResponseData data) {
        super(success);
        this.data = data;
    }
}
