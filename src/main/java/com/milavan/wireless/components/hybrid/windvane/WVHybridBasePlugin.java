package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;

import java.security.InvalidParameterException;
import java.util.Map;

/**
 * Base for plugins that parse JSON params into models and reply in the ProtocolHelper response
 * envelope.
 */
public abstract class WVHybridBasePlugin extends WVApiPlugin{

    /**
     * Any parse failure is rethrown with the raw parameter string. Inside call() it reaches the
     * page as callback.error.
     */
    protected <T> T parseParamToModel(String paramStr, Class<T> clazz) throws InvalidParameterException {
        try {
            T t = JSON.parseObject(paramStr, clazz);
            return t;

        } catch (Exception e) {
            throw new InvalidParameterException("参数格式错误，无法解析。参数：" + paramStr.toString());
        }
    }

    /**
     * A null result or a false first gives an error. Otherwise second is wrapped and sent as JSON
     * success. Thrown exceptions become an error carrying their message.
     */
    protected void call(WVCallBackContext callback, Executor executor) {
        try {
            Pair<Boolean, Map<String, Object>> result = executor.execute();
            if (result == null) {
                callback.error("返回值未正确设置");
                return;
            }

            Boolean isSuccess = result.first;
            if (!isSuccess) {
                callback.error("api 内部错误，执行失败");
                return;
            }

            Object response = ProtocolHelper.getResponseData(true, result.second, null);
            String resStr = JSON.toJSONString(response);

            callback.success(resStr);

        } catch (Exception e) {
            callback.error(e.getMessage());
        }
    }


    /**
     * Pushes an event using the same envelope as call() successes.
     */
    protected void jsCallback(String event, Map<String, Object> params) {
        Object response = ProtocolHelper.getResponseData(true, params, null);
        String responseStr = JSON.toJSONString(response);
        WVCallBackContext.fireEvent(mWebView, event, responseStr);
    }

    public interface Executor {

        /**
         * 执行之后返回
         * 1. first Boolean 是否执行成功
         * 2. second 具体的返回Map对象，一般而言失败的时候可以为 null
         */
        Pair<Boolean, Map<String, Object>> execute();
    }
}
