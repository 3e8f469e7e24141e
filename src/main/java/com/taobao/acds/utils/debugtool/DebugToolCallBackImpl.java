/*
 * Adapts debug-tool results to a WindVane callback. On success the payload goes under the key
 * "value"; on failure the error code is sent as text.
 */
package com.taobao.acds.utils.debugtool;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import org.json.JSONObject;

public class DebugToolCallBackImpl<T> implements DebugToolCallBack<T> {
    WVCallBackContext callback;

    public DebugToolCallBackImpl(WVCallBackContext callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(T t) {
        WVResult result = new WVResult();
        // Only JSONObject and Boolean payloads are added, and a Boolean becomes "true" or "false".
        // Any other type still yields a success result, but with no value in it.
        if (t instanceof JSONObject) {
            result.addData("value", (JSONObject) t);
        } else if (t instanceof Boolean) {
            result.addData("value", String.valueOf(t));
        }
        if (callback != null)
            callback.success(result);
    }

    @Override
    public void onError(int errorCode) {
        if (callback != null)
            callback.error(String.valueOf(errorCode));
    }

}
