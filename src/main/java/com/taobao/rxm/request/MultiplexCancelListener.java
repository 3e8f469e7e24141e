package com.taobao.rxm.request;

/**
 * Told when a request shared by several consumers asks to be cancelled.
 */
public interface MultiplexCancelListener {

    void onCancelRequest(AbstractRequest request);
}
