package com.milavan.wireless.cdss.core.channel.rpc;

/**
 * Handles the traffic of the rpc channel: requests going up, and the responses, failures and data
 * the channel hands back.
 */
public interface RpcChannelProcessor {

    void sendRequest(String data);

    void onResponse(String data, String dataId);

    void onFailed(String dataId, String errorCode, String errorMessage);

    void onData(String serviceId, String dataId, String data);
}
