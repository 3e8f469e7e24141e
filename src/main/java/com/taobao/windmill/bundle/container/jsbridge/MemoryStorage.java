/*
 * JS bridge that stores and reads values in memory held by the hosting ContainerPage. Both methods
 * fail with INVALID_OPERATION when the caller's context is not a ContainerPage. They fail with
 * PARAM_ERROR when params are null, empty or missing a required entry.
 */
package com.taobao.windmill.bundle.container.jsbridge;

import com.taobao.windmill.bundle.container.common.WMLError;
import com.taobao.windmill.module.base.JSBridgeMethod;

import java.util.HashMap;
import java.util.Map;

import unnamed.ContainerPage;
import unnamed.BridgeCallback;

/**
 * function:内存缓存桥
 */
public class MemoryStorage extends ContainerBaseBridge {
    @JSBridgeMethod(uiThread = true)
    public void setItem(Map<String, Object> params, BridgeCallback context) {
        if (context.getContext() instanceof ContainerPage) {
            if (params == null || params.isEmpty()) {
                // error params
                callError(context, WMLError.ErrorType.PARAM_ERROR.errorCode, WMLError.ErrorType.PARAM_ERROR.errorMsg);
                return;
            }

            // Both key and value are required, and an entry that is present but null counts as
            // missing, so a null value cannot be stored.
            if (null == params.get("key")) {
                callError(context, WMLError.ErrorType.PARAM_ERROR.errorCode, "缺少必要的参数 key");
                return;
            }
            if (null == params.get("value")) {
                callError(context, WMLError.ErrorType.PARAM_ERROR.errorCode, "缺少必要的参数 value");
                return;
            }
            // The key is cast to String, so callers must send a string key.
            String key = (String) params.get("key");
            Object value = params.get("value");
            (((ContainerPage) (context.getContext()))).putMemoryStorage(key, value);
            // Success carries an empty string rather than any data.
            context.success("");
        } else {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }

    @JSBridgeMethod(uiThread = true)
    public void getItem(Map<String, Object> params, BridgeCallback context) {
        if (context.getContext() instanceof ContainerPage) {
            if (params == null || params.isEmpty()) {
                // error params
                callError(context, WMLError.ErrorType.PARAM_ERROR.errorCode, WMLError.ErrorType.PARAM_ERROR.errorMsg);
                return;
            }

            if (null == params.get("key")) {
                callError(context, WMLError.ErrorType.PARAM_ERROR.errorCode, "缺少必要的参数 key");
                return;
            }
            String key = (String) params.get("key");
            Object value = (((ContainerPage) (context.getContext()))).getMemoryStorage(key);
            // The stored value is returned wrapped under data, for example {data: 5}, exactly as
            // the page's getMemoryStorage gives it.
            Map<String, Object> returnObj = new HashMap();
            returnObj.put("data", value);
            context.success(returnObj);
        } else {
            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
        }
    }
}
