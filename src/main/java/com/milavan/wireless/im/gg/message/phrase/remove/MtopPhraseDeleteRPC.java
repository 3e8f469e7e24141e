/*
 * Deletes a saved phrase by its usualId and reports success to a callback as a Boolean. delete
 * sends the request, and the response or an error event then arrives at onEvent. That handler
 * reports true or false and unregisters from the event bus. cancel unregisters without reporting.
 */
package com.milavan.wireless.im.gg.message.phrase.remove;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.im.phrase.FavoritePhrase;
import com.milavan.wireless.im.support.Action;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class MtopPhraseDeleteRPC extends BaseAPI {

    private final Action<Boolean> callback;
    private final FavoritePhrase model;

    /**
     * model must be non-null by the time delete runs, because its usualId is read there.
     */
    public MtopPhraseDeleteRPC(FavoritePhrase model, Action<Boolean> callback) {
        this.model = model;
        this.callback = callback;
    }

    public void delete() {
        DelRequest req = new DelRequest();
        req.setUsualId(this.model.usualId);
        this.mMtopUtil.request(req, ECNMtopRequestType.API_MESSAGE_SERVICE.ordinal(),DelResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_MESSAGE_SERVICE.ordinal();
    }

    public void onEvent(DelResponse response) {
        if (this.callback != null) {
            // Only an explicit true result counts as success; a null response, missing data or a
            // false result all report false.
            if (response != null && response.getData() != null && response.getData().result) {
                this.callback.done(true);
            } else {
                this.callback.done(false);
            }
        }
        this.dispose();
    }

    /**
     * An error event reports false, the same as a refused delete.
     */
    public void onEvent(MtopErrorEvent event) {
        if (this.callback != null) {
            this.callback.done(false);
        }
        this.dispose();
    }

    public void cancel() {
        this.dispose();
    }

    private void dispose() {
        this.mEventBus.unregister(this);
    }
}
