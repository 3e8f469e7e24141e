/*
 * Carries typed JSON messages from Java to native code for one runtime, each marked for either the
 * native side or JS. Messages sent before ready() are buffered in order and flushed by ready().
 * After that, each send is queued on the runtime's event queue and passed to native code while the
 * C runtime pointer is nonzero. onNativeMessage hands an incoming type and message to this
 * Messenger's own PaladinDispatcher.
 */
package com.alipay.mobile.paladin.core.cimp;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.paladin.core.main.PaladinRuntime;
import com.alipay.mobile.paladin.core.main.event.PaladinDispatcher;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;

import java.util.ArrayList;

public class Messenger {
    public static String MSG_STARTUP_PARAMS = "PALMSG_TYPE_STARTUPPARAMS";

    private final PaladinRuntime runtime;
    private boolean ready;
    private ArrayList<Message> msgQueue;
    private PaladinDispatcher dispatcher;

    public Messenger(PaladinRuntime runtime) {
        this.runtime = runtime;
        this.ready = false;
        this.msgQueue = new ArrayList<>();
        this.dispatcher = new PaladinDispatcher();
    }

    public void ready() {
        this.ready = true;
        flushMessage();
    }

    public void sendMessageToNative(String type, JSONObject msg) {
        this.doSendMessage(type, msg, false);
    }

    public void sendMessageToJs(String type, JSONObject msg) {
        this.doSendMessage(type, msg, true);
    }

    private void doSendMessage(final String type, final JSONObject msg, final boolean sendToJs) {
        // Empty types and null messages are dropped with an info log before any buffering, so they
        // are never delivered later.
        if (TextUtils.isEmpty(type) || msg == null) {
            PaladinLogger.i("ignore empty message: " + type + " " + (msg == null ? "null" : msg.toJSONString()));
            return;
        }
        if (!this.ready) {
            this.msgQueue.add(new Message(type, msg, sendToJs));
            return;
        }
        // The pointer check happens when the runnable runs, so a runtime released in between drops
        // the message without a log.
        runtime.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (runtime.getCRuntime() == 0L) {
                    return;
                }
                _sendMessageToNative(runtime.getCRuntime(), type, msg, sendToJs);
            }
        });
    }

    private void flushMessage() {
        // ready is already true here, so each buffered message goes straight to the runtime's
        // event queue in its original order instead of being buffered again. clear() then empties
        // the buffer.
        if (this.msgQueue.size() > 0) {
            for (Message msg : msgQueue) {
                doSendMessage(msg.type, msg.msg, msg.sendToJs);
            }
            this.msgQueue.clear();
        }
    }

    private void onNativeMessage(String type, JSONObject msg) {
        this.dispatcher.dispatch(type, msg);
    }

    private class Message {
        public String type;
        public JSONObject msg;
        public boolean sendToJs;

        Message(String type, JSONObject msg, boolean sendToJs) {
            this.type = type;
            this.msg = msg;
            this.sendToJs = sendToJs;
        }
    }

    private native void _sendMessageToNative(long ptr, String type, JSONObject msg, boolean toJs);
}
