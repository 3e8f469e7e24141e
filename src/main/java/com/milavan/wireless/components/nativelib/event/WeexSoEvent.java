/*
 * Event that passes a success flag to BaseEvent and stores a caller-given int type, which the only
 * constructor always overwrites from -1.
 */
package com.milavan.wireless.components.nativelib.event;

import android.support.annotation.Keep;

import unnamed.BaseEvent;

@Keep
public class WeexSoEvent extends BaseEvent {

    public int type = -1;
    public WeexSoEvent(boolean mSuccess, int type){
        super(mSuccess);
        this.type = type;
    }

    /**
     * Only the type appears in the output, for example WeexSoEvent{type=1}.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("WeexSoEvent{");
        sb.append("type=");
        sb.append(type);
        sb.append("}");
        return sb.toString();
    }
}
