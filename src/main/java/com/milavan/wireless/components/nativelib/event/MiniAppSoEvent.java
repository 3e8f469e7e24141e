/*
 * Event that passes a success flag to BaseEvent and stores a caller-given int type; toString
 * prints only the type, e.g. MiniAppSoEvent{type=1}.
 */
package com.milavan.wireless.components.nativelib.event;

import unnamed.BaseEvent;

public class MiniAppSoEvent extends BaseEvent {

    public int type = -1;
    public MiniAppSoEvent(boolean mSuccess, int type){
        super(mSuccess);
        this.type = type;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MiniAppSoEvent{");
        sb.append("type=");
        sb.append(type);
        sb.append("}");
        return sb.toString();
    }
}
