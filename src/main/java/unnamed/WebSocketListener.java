package unnamed;

import anetwork.channel.Response;

/**
 * Hears one web socket session: its opening, each text or binary message, its closing and
 * closure, and a failure.
 */
public interface WebSocketListener {
    void onOpen(WebSocketSession session, Response response);

    void onMessage(WebSocketSession session, String text);

    void onMessage(WebSocketSession session, byte[] bytes);

    void onClosing(WebSocketSession session, int code, String reason);

    void onClose(WebSocketSession session, int code, String reason);

    void onFailure(WebSocketSession session, Throwable throwable, Response response);
}
