/* Stand-in for the WeApp engine's request callback. */
package com.taobao.weapp.data.network;

public interface WeAppRequestListener {
    void onSuccess(int requestType, Object clientRequestContext, WeAppResponse resp);

    void onError(int requestType, Object clientRequestContext, WeAppResponse resp);
}
