/*
 * Carries only a success flag; receivers take their meaning from its type.
 */
package com.milavan.wireless.eventbus.event;

public class PackageListDataRefreshEvent extends BaseEvent {

    public PackageListDataRefreshEvent(boolean isSuccess) {
        super(isSuccess);
    }

}
