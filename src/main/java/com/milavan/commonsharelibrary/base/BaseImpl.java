/*
 * Base for presenters that get their results as EventBus events; subclasses expose their business
 * object through getBusiness and register or unregister themselves via the two helpers.
 */
package com.milavan.commonsharelibrary.base;

import com.milavan.commonsharelibrary.net.BaseMTopBusiness;

import de.greenrobot.event.EventBus;

public abstract class BaseImpl {

    public EventBus mEventBus = EventBus.getDefault();

    public BaseImpl() {

    }


    public void registeEventBusImpl() {
        // The isRegistered check avoids a second register call, which EventBus rejects.
        if (mEventBus == null || !mEventBus.isRegistered(this)) {
            if (mEventBus != null) {
                mEventBus.register(this);
            }
        }
    }

    public void unregisterEventBus() {
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
    }

    public void destoryView(){

    }

    protected abstract void responseType();

    public abstract BaseMTopBusiness getBusiness();

}
