package com.milavan.wireless.cdss;

/**
 * Callbacks for a channel request. The key passed back tells the caller which request finished.
 */
public interface ChannelResponseListener {

    /**
     * Called when the request succeeds.
     * @param key key of this request.
     * @param requestId id of the request.
     * @param data response data.
     */
    void onSuccess(String key, String requestId, String data);

    /**
     * Called when the request fails.
     * @param key key of this request.
     * @param code error code.
     * @param requestId id of the request.
     * @param msg error msg.
     */
    void onFail(String key, String code, String requestId, String msg);
}
