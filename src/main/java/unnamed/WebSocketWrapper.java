package unnamed;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The debugging tools' WebSocket to the PC-side tool server of one app. Text messages from the
 * server go to the registered listeners.
 */
public class WebSocketWrapper {

    private static final String TAG = "RVTools:WebSocketWrapper";
    private static final long CONNECT_TIMEOUT_SECONDS = 10;

    public interface MessageListener {
        void onMessage(String message);
    }

    private final String appId;
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();
    private WebSocket webSocket;
    private volatile boolean connected;

    public WebSocketWrapper(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Opens the socket and waits until it is open. Throws when the URL is unusable, the server
     * refuses, or it does not answer in time.
     */
    public void connectSync(String url, Map<String, String> headers) throws IOException {
        if (TextUtils.isEmpty(url)) {
            throw new IOException("no webSocketUrl");
        }
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url);
        } catch (IllegalArgumentException e) {
            throw new IOException("bad webSocketUrl " + url, e);
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        final CountDownLatch opened = new CountDownLatch(1);
        final IOException[] failure = new IOException[1];
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS).build();
        webSocket = client.newWebSocket(builder.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                connected = true;
                opened.countDown();
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                for (MessageListener listener : listeners) {
                    listener.onMessage(text);
                }
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                connected = false;
                opened.countDown();
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                connected = false;
                failure[0] = t instanceof IOException ? (IOException) t : new IOException(t);
                RVLogger.e(TAG, "websocket failure", t);
                opened.countDown();
            }
        });
        try {
            if (!opened.await(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                webSocket.cancel();
                throw new IOException("connect timeout " + url);
            }
        } catch (InterruptedException e) {
            webSocket.cancel();
            throw new IOException("connect interrupted", e);
        }
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /** Sends a text message; false when the socket is not open. */
    public boolean send(String message) {
        return connected && webSocket != null && webSocket.send(message);
    }

    public void addMessageListener(MessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public void disconnect() {
        if (webSocket != null) {
            webSocket.close(1000, "disconnect");
        }
        connected = false;
        listeners.clear();
    }
}
