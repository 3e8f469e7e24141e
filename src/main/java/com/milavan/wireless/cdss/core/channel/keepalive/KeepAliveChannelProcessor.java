package com.milavan.wireless.cdss.core.channel.keepalive;

/**
 * Handles the traffic of the keep-alive channel: requests going up, and the data, send results and
 * responses the channel hands back.
 */
public interface KeepAliveChannelProcessor {

    void sendData(String binId, String[] topics, String data);

    void onData(String serviceId, String dataId, byte[] data);

    void onSendData(boolean success, String dataId, int errorCode, String data);

    void onResponse(boolean success, String dataId, int errorCode, byte[] resData, String encodeType);

    void notifySent(String first, String second, String third);
}
