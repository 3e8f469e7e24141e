/*
 * Event that passes a success flag to BaseEvent and keeps a caller-given int type, which the sole
 * constructor always sets.
 */
package com.milavan.wireless.components.nativelib.event;

import android.support.annotation.Keep;

import unnamed.BaseEvent;

@Keep
public class AliNNPythonSoEvent extends BaseEvent {

    public int type = -1;
    public AliNNPythonSoEvent(boolean mSuccess, int type){
        super(mSuccess);
        this.type = type;
    }

}
