package com.milavan.wireless.identity_code.listener;

/**
 * Gets the answer of one identity-code request (the code, the pickup reward, the page to open).
 */
public interface OnRequestResultListener<T> {
    void onResult(T result);
}
