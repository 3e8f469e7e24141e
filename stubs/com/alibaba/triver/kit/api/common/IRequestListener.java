/* Stand-in for the mini-app kit's request listener: the answer of a request, or its error code and message. */
package com.alibaba.triver.kit.api.common;

public interface IRequestListener<T> {
    void onSuccess(T result);

    void onFailure(String code, String msg);
}
