/*
 * Carries package map info with a success flag; the one-argument constructor leaves the public
 * data field null for subscribers to check.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.data.PackageMapInfo;

public class QueryPackageMapInfoEvent extends BaseEvent {

    public PackageMapInfo data;

    public QueryPackageMapInfoEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public QueryPackageMapInfoEvent(boolean isSuccess, PackageMapInfo data) {
        super(isSuccess);
        this.data = data;
    }
}
