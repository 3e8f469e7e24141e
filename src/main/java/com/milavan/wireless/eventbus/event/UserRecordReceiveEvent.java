/*
 * Immutable event naming a record by cp code and mail number, with the success flag. Both strings
 * are final.
 */
package com.milavan.wireless.eventbus.event;

public class UserRecordReceiveEvent extends BaseEvent {
    public final String opCpCode;
    public final String opMailNO;

    public UserRecordReceiveEvent(boolean success, String opCpCode, String opMailNO) {
        super(success);
        this.opCpCode = opCpCode;
        this.opMailNO = opMailNO;
    }
}
