/*
 * Callbacks for the mtop channel: outgoing data, a response for a data id, or a failure.
 */
package unnamed;

public interface MtopCallback {
    void sendData(String data);

    void onResponse(String data, String dataId);

    void onFailure(String dataId, String errorCode, String errorMessage);
}
