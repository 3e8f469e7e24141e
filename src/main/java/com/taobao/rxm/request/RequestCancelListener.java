package com.taobao.rxm.request;

/**
 * Told when the request it was added to is cancelled; T is the request type it accepts.
 */
public interface RequestCancelListener<T extends AbstractRequest> {

    void onCancel(T request);
}
