/*
 * Carries a list of unsigned package map entries in a public field, which the flag-only
 * constructor leaves null. The field is typed ArrayList rather than List, so publishers must
 * supply that concrete type.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.data.UnsignedPackageMapInfo;

import java.util.ArrayList;

public class QueryUnsignedPackageMapInfoEvent extends BaseEvent {

    public ArrayList<UnsignedPackageMapInfo> data;

    public QueryUnsignedPackageMapInfoEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public QueryUnsignedPackageMapInfoEvent(boolean isSuccess, ArrayList<UnsignedPackageMapInfo> data) {
        super(isSuccess);
        this.data = data;
    }
}
