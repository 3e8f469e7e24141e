/*
 * Callbacks a channel sender is given through setListener: incoming data, status, binary results
 * and send outcomes.
 */
package unnamed;

public interface SendListener {
    void onData(String type, String requestKey, byte[] data);

    void onStatus(boolean suc, String type, int code, String requestKey);

    void onBinaryResult(boolean suc, String type, int code, byte[] data, String requestKey);

    void onSendResult(String type, String[] topics, String errorCode);
}
