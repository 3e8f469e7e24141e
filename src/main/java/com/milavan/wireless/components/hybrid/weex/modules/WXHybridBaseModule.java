/*
 * Gives Weex modules a shared way to run a bridged API call and report the outcome to JavaScript.
 * A subclass wraps its work in an Executor and passes it to call. call turns a null result, a
 * false flag, a thrown exception or a success into one envelope built by
 * ProtocolHelper.getResponseData, then sends it through WXSDKManager.callback using the instance
 * id and callbackId. parseParamToModel feeds those executors. jsCallback is the separate path for
 * results pushed later, possibly many times, through a kept-alive JSCallback.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

public class WXHybridBaseModule extends WXModule {

    /**
     * first is the success flag, and second is the payload that is sent only when first is true.
     * Returning null itself is reported as an error.
     */
    public interface Executor {

        Pair<Boolean, Map<String, Object>> execute();

    }

    /**
     * Any fastjson failure is rethrown with the raw param in its message. Inside call, that
     * message reaches JavaScript as apiErrorMessage.
     */
    protected <T> T parseParamToModel(String param, Class<T> clazz) throws InvalidParameterException {
        try {
            return JSON.parseObject(param , clazz);
        }catch (Exception e) {
            throw new InvalidParameterException("参数格式错误，无法解析。参数：" + param.toString());
        }
    }

    protected void call(String callbackId, Executor executor) {
        try {
            Pair<Boolean, Map<String, Object>> data = executor.execute();
            // A null pair means the executor never set a result.
            if (data == null) {
                Map<String, String> errorInfo = new HashMap<>();
                errorInfo.put("apiErrorCode", CNWXConstant.WEEX_HY_EXCEPTION);
                errorInfo.put("apiErrorMessage", "返回值未正确设置");
                response(callbackId, ProtocolHelper.getResponseData(false, null, errorInfo));
            } else if (!data.first){
                Map<String, String> errorInfo = new HashMap<>();
                errorInfo.put("apiErrorCode", CNWXConstant.WEEX_HY_EXCEPTION);
                errorInfo.put("apiErrorMessage", " api 内部错误，执行失败");
                response(callbackId, ProtocolHelper.getResponseData(false, null, errorInfo));
            } else {
                response(callbackId, ProtocolHelper.getResponseData(true, data.second, null));
            }
        } catch (Exception e) {
            Map<String, String> errorInfo = new HashMap<>();
            errorInfo.put("apiErrorCode", CNWXConstant.WEEX_HY_EXCEPTION);
            errorInfo.put("apiErrorMessage", e.getMessage());
            response(callbackId, ProtocolHelper.getResponseData(false, null, errorInfo));
        }
    }

    private void response(String callbackId, Map<String, Object> data) {
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackId, data);
    }

    /**
     * invokeAndKeepAlive leaves the callback usable for later calls, which listener-driven updates
     * need. The envelope's success flag is always true, so any failure has to be encoded inside
     * result.
     */
    protected void jsCallback(JSCallback jsCallback, Map<String, Object> result) {
        jsCallback.invokeAndKeepAlive(ProtocolHelper.getResponseData(true, result, null));
    }


}
