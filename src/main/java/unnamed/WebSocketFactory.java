package unnamed;

import android.content.Context;

import anetwork.channel.Header;
import anetwork.channel.Request;
import anetwork.channel.aidl.NetworkResponse;

import okhttp3.OkHttpClient;
import okio.ByteString;

/**
 * Opens web socket sessions for the mini-app bridges on OkHttp: the request's address and headers
 * make the handshake, and the session's events go to the listener.
 */
public class WebSocketFactory {
    private static final int NORMAL_CLOSURE = 1000;
    private static final WebSocketFactory INSTANCE = new WebSocketFactory();

    private final OkHttpClient client = new OkHttpClient();

    public static WebSocketFactory getInstance() {
        return INSTANCE;
    }

    public WebSocketSession connect(Context context, Request request, WebSocketListener listener) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrlString());
        for (Header header : request.getHeaders()) {
            builder.addHeader(header.getName(), header.getValue());
        }
        Session session = new Session(listener);
        session.socket = client.newWebSocket(builder.build(), session.okListener);
        return session;
    }

    private static NetworkResponse toResponse(okhttp3.Response response, Throwable error) {
        NetworkResponse result = new NetworkResponse();
        if (response != null) {
            result.setStatusCode(response.code());
            result.setDesc(response.message());
            result.setConnHeadFields(response.headers().toMultimap());
        }
        result.setError(error);
        return result;
    }

    private static class Session implements WebSocketSession {
        private final WebSocketListener listener;
        private volatile int state = STATE_CONNECTING;
        private okhttp3.WebSocket socket;

        private final okhttp3.WebSocketListener okListener = new okhttp3.WebSocketListener() {
            @Override
            public void onOpen(okhttp3.WebSocket webSocket, okhttp3.Response response) {
                state = STATE_OPEN;
                listener.onOpen(Session.this, toResponse(response, null));
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, String text) {
                listener.onMessage(Session.this, text);
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, ByteString bytes) {
                listener.onMessage(Session.this, bytes.toByteArray());
            }

            @Override
            public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
                state = STATE_CLOSING;
                listener.onClosing(Session.this, code, reason);
                webSocket.close(code, reason);
            }

            @Override
            public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
                state = STATE_CLOSED;
                listener.onClose(Session.this, code, reason);
            }

            @Override
            public void onFailure(okhttp3.WebSocket webSocket, Throwable t, okhttp3.Response response) {
                state = STATE_CLOSED;
                listener.onFailure(Session.this, t, toResponse(response, t));
            }
        };

        Session(WebSocketListener listener) {
            this.listener = listener;
        }

        @Override
        public int getState() {
            return state;
        }

        @Override
        public void sendText(String text) {
            if (state == STATE_OPEN) {
                socket.send(text);
            }
        }

        @Override
        public void close() {
            if (state == STATE_CONNECTING || state == STATE_OPEN) {
                state = STATE_CLOSING;
                socket.close(NORMAL_CLOSURE, null);
            }
        }
    }
}
