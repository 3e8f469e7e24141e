/*
 * Event with only a success flag, which is both passed to BaseEvent and copied into this class's
 * own public mSuccess field.
 */
package com.milavan.wireless.components.nativelib.event;

import android.support.annotation.Keep;

import unnamed.BaseEvent;

@Keep
public class IDLEModuleEvent extends BaseEvent {
    public boolean mSuccess;
    public IDLEModuleEvent(boolean mSuccess){
        super(mSuccess);
        this.mSuccess = mSuccess;
    }

    /**
     * Prints the local mSuccess copy, giving for example IDLEModuleEvent{mSuccess=true}.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("IDLEModuleEvent{");
        sb.append("mSuccess=");
        sb.append(mSuccess);
        sb.append("}");
        return sb.toString();
    }
}
