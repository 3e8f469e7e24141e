package unnamed;

/**
 * One web socket connection: its state (connecting 1, open 2, closing 3, closed 4), sending text
 * while it is open, and closing it.
 */
public interface WebSocketSession {
    int STATE_CONNECTING = 1;
    int STATE_OPEN = 2;
    int STATE_CLOSING = 3;
    int STATE_CLOSED = 4;

    int getState();

    void sendText(String text);

    void close();
}
