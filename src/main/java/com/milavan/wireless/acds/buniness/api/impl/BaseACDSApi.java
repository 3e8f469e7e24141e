/*
 * Base for the message and package APIs: each instance registers itself on the default EventBus
 * when constructed and gets an empty catch-all onEvent.
 */
package com.milavan.wireless.acds.buniness.api.impl;

import de.greenrobot.event.EventBus;

public abstract class BaseACDSApi {

    public EventBus mEventBus;

    public BaseACDSApi(){
        this.mEventBus = EventBus.getDefault();
        // Registration happens in the constructor, so every subclass instance is subscribed from
        // the moment it exists.
        if(mEventBus != null){
            mEventBus.register(this);
        }
    }

    public void onEvent(Object event){

    }
}
