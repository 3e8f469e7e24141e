/*
 * Creates one JS engine and context per instance under a unique name, and sends the engine's
 * posted callbacks to the GL thread. Each name is the prefix plus a counter shared by all
 * instances. A static map keeps each handler by that name so destroy can find it and quit its
 * background thread. jsiId returns the id of the context created during setup.
 */
package com.alipay.mobile.paladin.core.main.jsi;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.alibaba.jsi.standard.JSEngine;
import com.alipay.mobile.paladin.core.main.thread.IGLThreadProxy;

import java.util.concurrent.ConcurrentHashMap;

public class JsiHelper {
    static ConcurrentHashMap<String, JsiHandler> sJsiHandlers = new ConcurrentHashMap<>();
    static int sJsiIndex = 0;
    private String mEmbedName;
    private long mJsiId = 0;

    public JsiHelper(Context context, IGLThreadProxy glThreadProxy, String prefix) {
        // The counter is static, so the first helper gets suffix 1 and the second gets 2 whatever
        // the prefix; for example, prefix "game" on the first helper gives "game_1".
        mEmbedName = prefix + "_" + (++sJsiIndex);
        mJsiId = setupJsi(context, glThreadProxy, mEmbedName);
    }

    public long jsiId() {
        return mJsiId;
    }

    public String name() {
        return mEmbedName;
    }

    public void destroy() {
        destroyJsiHandler(mEmbedName);
    }

    private long setupJsi(Context context, IGLThreadProxy tglThreadProxy, String name) {
        JsiHandler handler = new JsiHandler(tglThreadProxy);
        sJsiHandlers.put(name, handler);
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("version", "1.0");
        JSEngine jsEngine = JSEngine.createInstance(context, bundle, handler.getInnerHandler());

        // The context name adds a fixed prefix to the embed name, and only the context's id is
        // kept, not the engine or context objects.
        return jsEngine.createContext("paladin_" + name).getId();
    }

    private void destroyJsiHandler(String name) {
        final JsiHandler handler = sJsiHandlers.get(name);
        if (handler != null) {
            handler.destroy();
            sJsiHandlers.remove(name);
        }
    }

    static class JsiHandler {
        private Handler mHandler;
        private IGLThreadProxy mGLThreadProxy;
        private HandlerThread mHandlerThread;

        JsiHandler(IGLThreadProxy glThreadProxy) {
            this.mGLThreadProxy = glThreadProxy;
            mHandlerThread = new HandlerThread("JsiHandlerThread" + glThreadProxy.hashCode());
            mHandlerThread.start();
            // A Runnable posted to this Handler is not run on the HandlerThread but handed to the
            // GL thread proxy's queue, and messages without a callback are dropped.
            mHandler = new Handler(mHandlerThread.getLooper()) {
                @Override
                public void dispatchMessage(Message msg) {
                    if (msg.getCallback() != null) {
                        mGLThreadProxy.queueMessage(msg.getCallback());
                    }
                }
            };
        }

        Handler getInnerHandler() {
            return mHandler;
        }

        /**
         * quitSafely (API 18+) lets messages already due run before the looper stops, while older
         * devices quit at once.
         */
        void destroy() {
            if (Build.VERSION.SDK_INT >= 18) {
                mHandlerThread.quitSafely();
            } else {
                mHandlerThread.quit();
            }
        }
    }
}
