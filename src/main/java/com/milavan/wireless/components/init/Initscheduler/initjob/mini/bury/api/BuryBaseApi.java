/*
 * Base for one-shot tracking requests whose reply only needs logging. When a typed response or a
 * matching error event arrives, the listener unregisters from the event bus and logs the outcome.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.mini.bury.api;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;

import mtopsdk.mtop.domain.BaseOutDo;

public abstract class BuryBaseApi<T extends BaseOutDo> extends BaseAPI {
    public void onEvent(T response) {
        unRegisterEventBus();
        MilavanLog.i("cnminiBuryTag", "bury success");
    }

    public void onEvent(MtopErrorEvent event) {
        // Error events for other request types are ignored and leave the registration in place.
        if (event.getRequestType() == getRequestType()) {
            unRegisterEventBus();
            MilavanLog.i("cnminiBuryTag", "bury error:" + event.getRetMsg());
        }
    }
}
