/* Stand-in for the mini-app kit's request listener: the parsed answer of a success, or the error code, message and parsed error answer (the callers use onFailure or onError for it). */
package com.alibaba.triver.kit.api.network;

public interface CommonListener<S, F> {
    void onSuccess(S result);

    default void onFailure(String errorCode, String errorMsg, F result) {
        onError(errorCode, errorMsg, result);
    }

    default void onError(String errorCode, String errorMsg, F result) {
    }
}
