package com.milavan.wireless.cdss;

/**
 * The answer to one rpc sent through the sync channel.
 */
public interface RpcListener {

    void onSuccess(String data);

    void onFailed(String errorCode, String errorMsg);
}
