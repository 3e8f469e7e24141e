/*
 * Adds a saved phrase through the message service and reports the result to a callback as a
 * FavoritePhrase. add builds and sends the request, and the outcome arrives later at one of the
 * onEvent methods. Each of those methods reports once and then unregisters from the event bus.
 * cancel unregisters without reporting anything.
 */
package com.milavan.wireless.im.gg.message.phrase.add;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.im.phrase.FavoritePhrase;
import com.milavan.wireless.im.support.Action;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class MtopPhraseAddRpc extends BaseAPI {
    private final Action<FavoritePhrase> callback;
    private final String content;
    private final String source;

    /**
     * The callback may be null; the event handlers then skip reporting but still unregister.
     */
    public MtopPhraseAddRpc(String content, Action<FavoritePhrase> callback, String source) {
        this.content = content;
        this.callback = callback;
        this.source = source;
    }

    public void add() {
        AddRequest req = new AddRequest();
        req.setContent(this.content);
        req.setSource(this.source);
        // Nothing is returned here; the result is delivered later to onEvent.
        mMtopUtil.request(req, ECNMtopRequestType.API_MESSAGE_SERVICE.ordinal(), AddResponse.class);
    }

    public void onEvent(AddResponse response) {
        if (callback != null) {
            // A response without data is reported as null, the same as an error, so the callback
            // cannot tell the two apart.
            if (response != null && response.getData() != null) {
                AddResponseData data = response.getData();
                FavoritePhrase p = new FavoritePhrase();
                p.content = data.content;
                p.source = data.source;
                p.usualId = data.usualId;
                p.gmtCreate = data.gmt_create;
                p.gmtModified = data.gmt_modified;
                callback.done(p);
            } else {
                callback.done(null);
            }
        }
        this.dispose();
    }

    /**
     * Every error event this object receives ends the call: the callback gets null and the object
     * unregisters.
     */
    public void onEvent(MtopErrorEvent event) {
        if (callback != null) {
            callback.done(null);
        }
        this.dispose();
    }

    public void cancel() {
        this.dispose();
    }

    /**
     * After unregistering, later responses or errors no longer reach this object.
     */
    private void dispose() {
        this.mEventBus.unregister(this);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_MESSAGE_SERVICE.ordinal();
    }
}
