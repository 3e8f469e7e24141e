/*
 * Immutable event naming one record by cp code, mail number and order code, alongside the success
 * flag. All three strings are final and fixed at construction.
 */
package com.milavan.wireless.eventbus.event;

public class UserRecordDeleteEvent extends BaseEvent {
    public final String opCpCode;
    public final String opMailNO;
    public final String opOrderCode;

    public UserRecordDeleteEvent(boolean success, String opCpCode, String opMailNO, String opOrderCode) {
        super(success);
        this.opCpCode = opCpCode;
        this.opMailNO = opMailNO;
        this.opOrderCode = opOrderCode;
    }
}
