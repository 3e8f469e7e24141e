/*
 * Carries the outcome of an extra-info request, with the item list in a public field that is set
 * after construction.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.response.data.PackageExtraInfoItem;

import java.util.List;

public class PackageExtraInfoEvent extends BaseEvent {

    public List<PackageExtraInfoItem> packageExtraInfoItemList;

    public PackageExtraInfoEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
