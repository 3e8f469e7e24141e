package com.milavan.wireless.im.conversation.rpc;

/**
 * The answer of a conversation RPC: the server's data, or its error code with the exception.
 */
public interface OnRPCResponse<T> {
    void onSuccess(T data);

    void onError(String code, Throwable exception);
}
