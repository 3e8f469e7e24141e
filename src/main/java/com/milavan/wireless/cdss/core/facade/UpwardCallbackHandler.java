/*
 * Routes each row of an upward request response to the callbacks registered for that topic,
 * matching them by local id or uuid. Any callback that matched a row is dropped afterwards, so a
 * registration serves one response.
 */
package com.milavan.wireless.cdss.core.facade;

import android.text.TextUtils;

import com.milavan.wireless.cdss.protocol.response.UpwardRequestResponse;
import com.milavan.wireless.cdss.protocol.response.UpwardRequestResponseDataRow;

import java.util.HashSet;
import java.util.Set;

public class UpwardCallbackHandler {
    /**
     * Because this is a HashSet, registering an equal callback twice keeps a single entry.
     */
    private Set<UpwardCallback> callbacks = new HashSet<UpwardCallback>();

    public UpwardCallbackHandler() {
    }

    public void addCallback(UpwardCallback callback){
        this.callbacks.add(callback);
    }

    public void removeCallback(UpwardCallback callback){
        this.callbacks.remove(callback);
    }

    public void dispatchResponse(UpwardRequestResponse resp){
        // A null response, or one with an empty topic, is ignored and leaves every registration in
        // place.
        if (resp != null && !TextUtils.isEmpty(resp.topic)) {
            Set<UpwardCallback> targetCallbacks = new HashSet<UpwardCallback>();
            for (UpwardCallback callback : callbacks) {
                if (!resp.topic.equals(callback.getTopic())) {
                    continue;
                }
                for (UpwardRequestResponseDataRow dataRow : resp.getDataRows()) {
                    // localId is checked first, and uuid only when localId does not match. So a
                    // row fires a given callback at most once, but a callback matched by several
                    // rows is called once per row.
                    if (!TextUtils.isEmpty(dataRow.localId) && dataRow.localId.equals(callback.getLocalId())) {
                        callback.onCallback(dataRow);
                        targetCallbacks.add(callback);
                    } else if (!TextUtils.isEmpty(dataRow.uuid) && dataRow.uuid.equals(callback.getUUid())){
                        callback.onCallback(dataRow);
                        targetCallbacks.add(callback);
                    }
                }
            }
            // Removal waits until the loop ends, because changing the HashSet inside the for-each
            // would throw ConcurrentModificationException. Every matched callback is
            // removed.
            for (UpwardCallback targetCallback : targetCallbacks) {
                //如果执行过 callback 就移除它
                removeCallback(targetCallback);
            }
        }
    }
}
