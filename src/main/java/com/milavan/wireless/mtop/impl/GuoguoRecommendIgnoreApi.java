/*
 * Asks the server to ignore a given user and passes the server's boolean answer to a
 * caller-supplied listener. ignoreUser stores the listener and the user id, then sends the request
 * through the inherited MTOP helper. The reply arrives later as an IgnoreResultData event in
 * onEvent, which forwards the result with the stored id. onDestroy removes the instance from the
 * default EventBus.
 */
package com.milavan.wireless.mtop.impl;

import com.milavan.wireless.mtop.request.GuoguoUserIgnoreRequest;
import com.milavan.wireless.mtop.response.IgnoreResultData;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import de.greenrobot.event.EventBus;

public class GuoguoRecommendIgnoreApi extends BaseAPI {
    private IgnoreListener ignoreListener;
    /**
     * Only the latest call's id and listener are kept; if ignoreUser is called again before a
     * reply arrives, that reply is reported with the newer id.
     */
    private long ignoredUserId;

    public interface IgnoreListener {
        void result(boolean result, long ignoredUserId);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_RELATION_IGNORE.ordinal();
    }

    public void ignoreUser(long ignoredUserId, IgnoreListener listener) {
        this.ignoreListener = listener;
        this.ignoredUserId = ignoredUserId;
        GuoguoUserIgnoreRequest request = new GuoguoUserIgnoreRequest();
        request.ignoreUserId = ignoredUserId;
        mMtopUtil.sendRequest(request, getRequestType(), IgnoreResultData.class);
    }

    /**
     * EventBus handler for the reply. The listener is not cleared, so every later IgnoreResultData
     * this instance receives is forwarded too.
     */
    public void onEvent(IgnoreResultData ignoreResultData) {
        boolean result = ignoreResultData.data.result;
        if (ignoreListener != null) {
            ignoreListener.result(result, ignoredUserId);
        }
    }

    /**
     * The registration check means the call is harmless when the instance was never registered or
     * is already unregistered.
     */
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
