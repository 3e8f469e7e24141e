/*
 * Fieldless event, used only as a signal through its type.
 */
package com.milavan.wireless.eventbus.event;

public class UpdatePackageListEvent {

    public UpdatePackageListEvent() {
    }

}
