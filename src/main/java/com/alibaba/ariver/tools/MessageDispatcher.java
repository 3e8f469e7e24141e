package com.alibaba.ariver.tools;

import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.ariver.tools.message.OperationRequest;

import unnamed.WebSocketWrapper;

/**
 * Sends the tools' operation messages to the tool server in order, on a thread of its own. Each
 * request is recycled once sent.
 */
public class MessageDispatcher {

    private final WebSocketWrapper webSocketWrapper;
    private final HandlerThread thread;
    private final Handler handler;

    public MessageDispatcher(WebSocketWrapper webSocketWrapper) {
        this.webSocketWrapper = webSocketWrapper;
        thread = new HandlerThread("RVToolsMessageDispatcher");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void dispatch(OperationRequest request) {
        dispatchDelayed(request, 0);
    }

    public void dispatchDelayed(final OperationRequest request, long delayTimeInMills) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                webSocketWrapper.send(request.toJSONString());
                request.recycle();
            }
        }, delayTimeInMills);
    }

    public void quit() {
        handler.removeCallbacksAndMessages(null);
        thread.quitSafely();
    }
}
