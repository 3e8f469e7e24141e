/* Stand-in for the mini-app V8 worker (the JS thread of a mini app; no JS engine here): the app it
 * serves, its JS API handler, and the messages sent to its JS side (kept, getSentMessages). */
package com.alibaba.ariver.v8worker;

import com.alibaba.ariver.app.api.App;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.jsengine.v8.V8Array;

import java.util.ArrayList;
import java.util.List;

public class V8Worker {

    protected App mApp;
    private JsApiHandler jsApiHandler;
    private final List<JSONObject> sentMessages = new ArrayList<>();

    public V8Worker() {
    }

    public V8Worker(App app) {
        this.mApp = app;
    }

    public App getApp() {
        return mApp;
    }

    public void setApp(App app) {
        this.mApp = app;
        if (jsApiHandler != null) jsApiHandler.setApp(app);
    }

    /** The worker's JS API handler, made on first use. */
    public synchronized JsApiHandler getJsApiHandler() {
        if (jsApiHandler == null) jsApiHandler = new JsApiHandler(mApp, this);
        return jsApiHandler;
    }

    /** A JS call sent over a message channel; there is none here, so the call goes to the handler. */
    public boolean tryPostMessageByMessageChannel(V8Array parameters) {
        return false;
    }

    /** Sends a message to the worker's JS side (kept here: no JS runs). */
    public void sendMessageToWorker(JSONObject message) {
        synchronized (sentMessages) {
            sentMessages.add(message);
        }
    }

    public List<JSONObject> getSentMessages() {
        synchronized (sentMessages) {
            return new ArrayList<>(sentMessages);
        }
    }
}
