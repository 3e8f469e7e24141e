package com.milavan.cnloginsdk.customer.x.domain;

/**
 * Told the account service's answer once a call completes.
 */
public interface RpcCallback<T> {
    void onCompletion(ResponseResult<T> result);
}
