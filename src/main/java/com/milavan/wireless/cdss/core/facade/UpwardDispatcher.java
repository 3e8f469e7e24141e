/*
 * Holds callbacks that wait for the server's reply to upward requests, and hands each reply's rows
 * to the callbacks of the same topic. A row matches a callback by local id first, or otherwise by
 * uuid. Each matched callback is unregistered once the reply is processed, so it hears from one
 * reply only, though it may be called once for each matching row in that reply.
 */
package com.milavan.wireless.cdss.core.facade;

import android.text.TextUtils;

import com.milavan.wireless.cdss.protocol.response.UpwardRequestResponse;
import com.milavan.wireless.cdss.protocol.response.UpwardRequestResponseDataRow;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UpwardDispatcher {

    /**
     * A HashSet, so registering the same callback twice keeps one entry, as judged by its equals
     * and hashCode.
     */
    private Set<UpwardCallback> callbacks;

    public UpwardDispatcher() {
        this.callbacks = new HashSet<UpwardCallback>();
    }

    /**
     * 注册
     */
    public void register(UpwardCallback callback) {
        callbacks.add(callback);
    }

    /**
     * 反注册
     */
    public void unregister(UpwardCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * 将返回体扔给具体的任务去处理
     */
    public void dispatchResponse(UpwardRequestResponse response) {
        // A reply without a topic can match no callback, so it is dropped and nothing is
        // unregistered.
        if (response == null || TextUtils.isEmpty(response.topic)) {
            return;
        }

        //TODO: 如果记录过多，每一条返回记录都遍历一遍，效率会比较低。
        Set<UpwardCallback> matchedCallbacks = new HashSet<UpwardCallback>();
        for (UpwardCallback callback : callbacks) {
            if (!response.topic.equals(callback.getTopic())) {
                // 找出同一个主题下的
                continue;
            }
            List<UpwardRequestResponseDataRow> rows = response.getDataRows();
            for (UpwardRequestResponseDataRow row : rows) {
                // The continue skips the uuid check for this row, so a row matching both ids calls
                // the callback once, while a callback matching several rows is called once per
                // row.
                if (!TextUtils.isEmpty(row.localId) && row.localId.equals(callback.getLocalId())) {
                    // 按本地 Id 处理
                    callback.onCallback(row);
                    matchedCallbacks.add(callback);
                    continue;
                }
                if (!TextUtils.isEmpty(row.uuid) && row.uuid.equals(callback.getUUid())) {
                    // 按 uuid 处理
                    callback.onCallback(row);
                    matchedCallbacks.add(callback);
                }
            }
        }
        // Removal waits until the loop ends, since removing from the set during iteration would
        // throw. Every matched callback is removed.
        for (UpwardCallback matchedCallback : matchedCallbacks) {
            unregister(matchedCallback);
        }
    }

}
