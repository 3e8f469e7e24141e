/*
 * Answers a send-entry query locally. querySendEntry makes no network call, ignores both
 * coordinates and immediately posts a successful QuerySendEntryEvent whose entity has entryTag 30.
 * With getRequestType returning -1 and an empty error handler, this class has no request to match.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QuerySendEntryEvent;
import com.milavan.wireless.mvp.model.ISendAssistAPI;
import com.milavan.wireless.postman.data.api.entity.SendEntryEntity;

public class SendAssistAPI extends BaseAPI implements ISendAssistAPI {
    private static SendAssistAPI mInstance=null;

    public static SendAssistAPI getInstance() {
        // Locking on the class object gives the same one-time creation as a synchronized static
        // method.
        synchronized (SendAssistAPI.class) {
            if (mInstance == null) {
                mInstance = new SendAssistAPI();
            }
        }
        return mInstance;
    }

    private SendAssistAPI() {
    }

    @Override
    protected int getRequestType() {
        return -1;
    }

    @Override
    public void querySendEntry(double lat, double lng) {
        SendEntryEntity entryEntity=new SendEntryEntity();
        entryEntity.entryTag= 30;
        QuerySendEntryEvent event=new QuerySendEntryEvent(true,entryEntity);
        mEventBus.post(event);
    }

    public void onEvent(MtopErrorEvent error){
    }
}
