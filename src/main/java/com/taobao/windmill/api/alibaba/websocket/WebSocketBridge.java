/*
 * Exposes WebSocket connections to script callers, each keyed by an integer instance id. webSocket
 * builds a SocketHolder, whose constructor starts the connection at once and keeps the resulting
 * session with its listener, and stores it in webSocketMap. send and close look up that holder to
 * act on the session. onMessage, onClose and onError put the caller's callback on the holder's
 * listener so later socket events are forwarded to it, while onOpen replies at once with the
 * session's current state. webSocket must run first for an id; every other method answers "has not
 * been created" or "Failed" for an unknown id.
 */
package com.taobao.windmill.api.alibaba.websocket;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.entity.RequestImpl;

import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import unnamed.BridgeCallback;
import unnamed.WebSocketFactory;
import unnamed.WebSocketListener;
import unnamed.WebSocketSession;

/**
 * websocket
 *
 */
public class WebSocketBridge extends JSBridge {

    private static final String SOCKET_DATA = "data";
    private static final String SOCKET_URL = "url";
    private static final String SOCKET_INSTANCE_ID = "instanceId";
    private static final String SOCKET_PROTOCOL = "protocol";

    /**
     * Header name read by SocketHolder when a subprotocol is requested; as an instance field,
     * inner holders reach it through the enclosing bridge.
     */
    String HEADER_SEC_WEBSOCKET_PROTOCOL = "Sec-WebSocket-Protocol";
    /**
     * Instance id to holder; a second webSocket call with the same id overwrites the entry, after
     * which the earlier holder can no longer be reached through this bridge.
     */
    private Map<Integer, SocketHolder> webSocketMap;

    public WebSocketBridge() {
        webSocketMap = new HashMap<Integer, SocketHolder>();
    }

    @JSBridgeMethod
    public void webSocket(Map<String, Object> args, BridgeCallback cb) {
        Log.e("Dyy","webSocket Called");
        // Both a non-empty url and an instance id are required before anything is created.
        if (args == null || TextUtils.isEmpty((CharSequence) args.get(SOCKET_URL)) || args.get(SOCKET_INSTANCE_ID) == null) {
            cb.error("args is error");
            return;
        }
        final String url = (String) args.get(SOCKET_URL);
        URI uri;
        try {
            // URI.create throws IllegalArgumentException on bad syntax; catching Throwable turns
            // that into an error callback instead of an exception reaching the bridge.
            uri = URI.create(url);
        } catch (Throwable e) {
            cb.error("Invalid URI:" + e.getMessage());
            return;
        }
        Object protocolObj = args.get(SOCKET_PROTOCOL);
        String protocol = protocolObj == null ? null : (String) protocolObj;

        // The holder's constructor already calls connect, so success here means the connect was
        // started, not that the socket is open; callers can poll onOpen for the state.
        webSocketMap.put((Integer) args.get(SOCKET_INSTANCE_ID), new SocketHolder(cb.getContext(), uri, protocol));
        cb.success("webSocket connect successfully");
    }

    @JSBridgeMethod
    public void send(Map<String, Object> args, BridgeCallback cb) {
        if (args == null || TextUtils.isEmpty((CharSequence) args.get(SOCKET_DATA)) || args.get(SOCKET_INSTANCE_ID) == null) {
            cb.error("args is error");
            return;
        }

        SocketHolder socketHolder = webSocketMap.get((Integer) args.get(SOCKET_INSTANCE_ID));

        // Besides gating the send, this check pushes a message to the registered error callback
        // whenever the session exists but is not open.
        if (isSessionActive(socketHolder)) {
            String data = (String) args.get(SOCKET_DATA);
            socketHolder.getSession().sendText(data);
            cb.success("Success");
        } else {
            cb.error("Failed");
        }
    }

    /**
     * Returns true only for a session in state 2; a null holder gives false silently, while a
     * missing or non-open session is also reported through the listener's error callback if one is
     * registered.
     */
    private boolean isSessionActive(SocketHolder socketHolder) {
        boolean validSession = false;
        if (socketHolder != null) {
            WebSocketSession webSocketSession = socketHolder.getSession();
            SocketListener socketListener = socketHolder.getListener();
            // state 2 means the session is open
            if (webSocketSession != null && webSocketSession.getState() == 2) {
                validSession = true;
            } else if (webSocketSession != null) {
                socketListener.onError("WebSocket session not active: " + webSocketSession.getState());
            } else {
                socketListener.onError("WebSocket session not existed");
            }
        }

        return validSession;
    }

    @JSBridgeMethod
    public void close(Map<String, Object> args, BridgeCallback cb) {
        if (args == null || args.get(SOCKET_INSTANCE_ID) == null) {
            cb.error("args is error");
            return;
        }

        SocketHolder socketHolder = webSocketMap.get((Integer) args.get(SOCKET_INSTANCE_ID));
        if (socketHolder == null) {
            cb.error("WebSocket has not been created");
            return;
        }

        WebSocketSession webSocketSession = socketHolder.getSession();
        if (webSocketSession == null) {
            cb.error("WebSocket has not been created");
            return;
        }

        // The holder stays in the map after closing, so a later send with this id fails the state
        // check and reports the non-open state.
        webSocketSession.close();
        cb.success("WebSocket is closed");

    }

    /**
     * No callback is registered for later open events; the reply is a snapshot such as {"state":2}
     * once the session has opened.
     */
    @JSBridgeMethod
    public void onOpen(Map<String, Object> args, BridgeCallback cb) {
        if (args == null || args.get(SOCKET_INSTANCE_ID) == null) {
            cb.error("args is error");
            return;
        }
        SocketHolder socketHolder = webSocketMap.get((Integer) args.get(SOCKET_INSTANCE_ID));
        if (socketHolder == null) {
            cb.error("WebSocket has not been created");
            return;
        }

        WebSocketSession webSocketSession = socketHolder.getSession();
        if (webSocketSession == null) {
            cb.error("WebSocket has not been created");
            return;
        }

        Map<String, Object> resultMap = new HashMap<String,Object>(4);
        resultMap.put("state",webSocketSession.getState());
        cb.success(resultMap);
    }

    @JSBridgeMethod
    public void onMessage(Map<String, Object> args, BridgeCallback cb) {
        if (args == null || args.get(SOCKET_INSTANCE_ID) == null) {
            cb.error("args is error");
            return;
        }

        SocketHolder socketHolder = webSocketMap.get((Integer) args.get(SOCKET_INSTANCE_ID));
        if (socketHolder == null) {
            cb.error("WebSocket has not been created");
            return;
        }

        SocketListener socketListener = socketHolder.getListener();
        if (socketListener == null) {
            cb.error("WebSocket has not been created");
            return;
        }

        // Replaces any earlier message callback, so only the most recently registered one receives
        // incoming messages.
        socketListener.messageCallback = cb;
    }

    @JSBridgeMethod
    public void onClose(Map<String, Object> args, BridgeCallback cb) {
        if (args == null || args.get(SOCKET_INSTANCE_ID) == null) {
            cb.error("args is error");
            return;
        }
        SocketHolder socketHolder = webSocketMap.get((Integer) args.get(SOCKET_INSTANCE_ID));
        if (socketHolder == null) {
            cb.error("WebSocket has not been created");
            return;
        }

        SocketListener socketListener = socketHolder.getListener();
        if (socketListener == null) {
            cb.error("WebSocket has not been created");
            return;
        }

        socketListener.closeCallback = cb;
    }

    @JSBridgeMethod
    public void onError(Map<String, Object> args, BridgeCallback cb) {
        if (args == null || args.get(SOCKET_INSTANCE_ID) == null) {
            cb.error("args is error");
            return;
        }
        SocketHolder socketHolder = webSocketMap.get((Integer) args.get(SOCKET_INSTANCE_ID));
        if (socketHolder == null) {
            cb.error("WebSocket has not been created");
            return;
        }

        SocketListener socketListener = socketHolder.getListener();
        if(socketListener == null){
            cb.error("WebSocket has not been created");
            return;
        }

        socketListener.errorCallback = cb;

    }

    /**
     * Each callback field stays null until its bridge method sets it; events arriving before
     * registration are dropped.
     */
    class SocketListener implements WebSocketListener {
        private BridgeCallback openCallback;

        private BridgeCallback messageCallback;

        private BridgeCallback closeCallback;

        private BridgeCallback errorCallback;

        @Override
        public void onMessage(WebSocketSession webSocketSession, String s) {

            if (messageCallback != null) {
                messageCallback.success(s);
            }
        }

        @Override
        public void onMessage(WebSocketSession webSocketSession, byte[] bytes) {

            if (bytes != null) {

                if (messageCallback != null) {
                    // Binary frames are decoded with the platform default charset and delivered as
                    // text through the same callback as text frames.
                    String str = new String(bytes);
                    messageCallback.success(str);
                }
            }

        }

        @Override
        public void onClose(WebSocketSession webSocketSession, int i, String s) {


            if (closeCallback != null) {
                closeCallback.success(s);
            }

        }

        /**
         * Both onClosing and onClose report to the same close callback, so one shutdown can
         * deliver the reason twice.
         */
        @Override
        public void onClosing(WebSocketSession webSocketSession, int i, String s) {
            if (closeCallback != null) {
                closeCallback.success(s);
            }

        }

        @Override
        public void onFailure(WebSocketSession webSocketSession, Throwable throwable, Response response) {
            if (errorCallback != null) {
                errorCallback.error(response.getError());
            }
        }

        @Override
        public void onOpen(WebSocketSession webSocketSession, Response response) {
            if (openCallback != null) {
                openCallback.success(response.getDesc());
            }

        }

        //build-in Error Interface

        public void onError(String errorMsg) {
            // Called by isSessionActive to report locally detected session problems through the
            // same callback as connection failures.
            if (errorCallback != null) {
                errorCallback.error(errorMsg);
            }
        }
    }


    /**
     * The listener is created in its field initializer, which runs before the constructor body, so
     * it exists when passed to connect.
     */
    class SocketHolder {
        SocketListener listener = new SocketListener();
        WebSocketSession session;

        public SocketListener getListener() {
            return listener;
        }

        public WebSocketSession getSession() {
            return session;
        }

        SocketHolder(Context context, URI uri, String protocol) {

            Request request = new RequestImpl(uri);

            if (!TextUtils.isEmpty(protocol)) {
                request.addHeader(HEADER_SEC_WEBSOCKET_PROTOCOL, protocol);
            }

            // Other methods null-check the returned session before using it.
            session = WebSocketFactory.getInstance().connect(context, request, listener);

        }
    }

}
