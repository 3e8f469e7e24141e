/*
 * Routes data-update results to listeners keyed by "namespace.dataId". addSyncEventListner stores
 * one listener per key in a synchronized map. sendBroadcast builds the same key and runs doSend on
 * the BeanFactory executor, which looks the listener up and passes it the result and data. Adding
 * again for the same key replaces the earlier listener.
 */
package com.taobao.acds.broadcast;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.acds.utils.BeanFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ACDSUpdateBroadcaster {
    private static String ACTION_NAME="com.taobao.acds.dateupdate";
    public final static String KEY = "key";
    public final static String SUCCESS = "success";
    public final static String FAIL = "fail";
    /**
     * Synchronized because adds and removes run on caller threads while lookups run on executor
     * threads.
     */
    private static Map<String, DataUpdateListener> listenerMap = Collections.synchronizedMap(new HashMap<String, DataUpdateListener>());

    static void doSend(final String key, final String result, final UpdateInfoDO data) {
        // Keys from genKey always contain "." so are never empty; this check only stops direct
        // doSend calls with an empty key.
        if (!TextUtils.isEmpty(key)) {
            Log.v(ACTION_NAME, "on data received ~~~~");
            DataUpdateListener listener = listenerMap.get(key);
            if (listener != null) {
                Log.v(ACTION_NAME, "listener callbacked ~~~~");
                listener.callback(result, data);
            } else {
                Log.v(ACTION_NAME, "listener is null ~~~~");
            }
        }
    }

    public static void sendBroadcast(final String namespace, final String dataId,final String result, final UpdateInfoDO data){
        Log.d(ACTION_NAME, "send broadcast {} , {}" + namespace + "|" + dataId);

        BeanFactory.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                doSend(genKey(namespace, dataId),
                        result,
                        data);
            }
        });
    }

    static String genKey(String namespace, String dataId){
        // For example, "cart" and "items" give "cart.items". Null parts become "null", and keys
        // can collide: "a.b" with "c" and "a" with "b.c" both give "a.b.c".
        return namespace + "." + dataId;
    }

    public static void addSyncEventListner(String namespace, String dataId, DataUpdateListener listener){
        Log.d(ACTION_NAME, "add sync listener {} , {}" + namespace + "|" + dataId);
        listenerMap.put(genKey(namespace, dataId), listener);
    }

    public static void removeSyncEventListner(String namespace, String dataId){
        listenerMap.remove(genKey(namespace,dataId));
    }
}
