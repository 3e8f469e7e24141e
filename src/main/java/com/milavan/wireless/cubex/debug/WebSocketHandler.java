package com.milavan.wireless.cubex.debug;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.bifrost.debug.WebSocketSendBase;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The web socket to the local debug server of CubeX and the pick-up page: sends logs and messages
 * to it, and tells the page when the server pushes a template change.
 */
public class WebSocketHandler {
    private static final String TAG = "WebSocketHandler";

    /** Where a page's debug messages go. */
    public interface OnSendToLocalServerListener {
        void send(WebSocketSendBase send);
    }

    /** Told on the main thread when the debug server pushes a change. */
    public interface OnDxChangeListener {
        void onDxChange();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient client;
    private WebSocket webSocket;
    private OnDxChangeListener onDxChangeListener;

    public void setOnDxChangeListener(OnDxChangeListener listener) {
        this.onDxChangeListener = listener;
    }

    /** Opens the socket to url, closing one opened before. */
    public void connect(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        onDestroy();
        if (client == null) {
            client = new OkHttpClient();
        }
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket socket, String text) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onDxChangeListener != null) {
                            onDxChangeListener.onDxChange();
                        }
                    }
                });
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                MilavanLog.e(TAG, "debug socket failed: " + t.getMessage());
            }
        });
    }

    public void sendMessage(String message) {
        if (webSocket != null && message != null) {
            webSocket.send(message);
        }
    }

    public void sendMessage(WebSocketSendBase message) {
        if (message != null) {
            sendMessage(JSON.toJSONString(message));
        }
    }

    public void send(WebSocketSendBase message) {
        sendMessage(message);
    }

    public void sendLog(WebSocketSendBase log) {
        sendMessage(log);
    }

    public void onDestroy() {
        if (webSocket != null) {
            webSocket.close(1000, null);
            webSocket = null;
        }
    }
}
