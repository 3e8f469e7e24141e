/*
 * Carries an address deletion result with the address ID and an event type string, both final and
 * fixed at construction.
 */
package com.milavan.wireless.eventbus.event;

public class DeleteAddressEvent extends BaseEvent {

    public final String addressId;
    public final String eventType;

    public DeleteAddressEvent(boolean isSuccess, String addressId, String eventType) {
        super(isSuccess);
        this.addressId = addressId;
        this.eventType = eventType;
    }


}
