/*
 * Base for React Native bridge modules, giving subclasses three shared helpers. One turns the
 * bridge's ReadableMap into a typed model through fastjson. One pushes a result to JavaScript as a
 * device event. One runs an Executor and converts its outcome into a callback payload. Subclasses
 * supply getName, which appears in every error message built here. Parse errors surface as
 * InvalidParameterException, while failures inside call are reported through the callback instead
 * of thrown.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.HybridBaseModel;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.security.InvalidParameterException;

public abstract class RNHybridBaseModule extends ReactContextBaseJavaModule {
    public RNHybridBaseModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * 解析参数成对应的model
     */
    protected <T> T parseParamToModel(final ReadableMap param, Class<T> clazz) throws InvalidParameterException {
        try {
            // The map's string form is parsed as JSON and only its NativeMap object is mapped onto
            // the model. If that key is missing, getJSONObject yields null and the resulting
            // exception is rethrown below as InvalidParameterException.
            return JSON.parseObject(JSON.parseObject(param.toString()).getJSONObject("NativeMap").toJSONString(), clazz);
        } catch (Exception e) {
            throw new InvalidParameterException(getName() + "参数格式错误，无法解析。参数：" + param.toString());
        }
    }

    /**
     * 只传data数据
     */
    protected void jsCallback(String functionName, HybridBaseModel model, WritableMap data) {
        // Shortcut for a successful event that carries data and no error message.
        jsCallback(functionName, model, true, data, null);
    }

    /**
     * 传入所有信息
     */
    protected void jsCallback(String functionName, HybridBaseModel model, boolean success, WritableMap data, String errorMessage) {
        // Writes the response context into the caller's own data map, so data must not be null and
        // the map is changed in place.
        data.putString("__CN_HYBRID_RESPONSE_CONTEXT__", model.__CN_HYBRID_RESPONSE_CONTEXT__);
        WritableMap callback = new WritableNativeMap();
        callback.putBoolean("success", success);
        callback.putMap("data", data);
        WritableMap error = null;
        if (!success) {
            error = new WritableNativeMap();
            error.putString("apiErrorCode", CNWXConstant.WEEX_HY_EXCEPTION);
            error.putString("apiErrorMessage", errorMessage);
        }
        // On success error stays null, so the event always has an error key and it is null exactly
        // when success is true.
        callback.putMap("error", error);
        // Delivered as a device event named functionName, so JavaScript receives it through an
        // event listener, not through a per-call callback.
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(functionName, callback);
    }

    /**
     * 执行callback回调
     */
    protected void call(Callback callback, Executor executor) {
        // Outcomes map as follows. A null result or a false first value gives failure with a fixed
        // message naming the module. A true first value sends second as data. Any exception sends
        // its message as apiErrorMessage.
        try {
            Pair<Boolean, WritableMap> result = executor.execute();
            if (null == result) {
                WritableMap error = new WritableNativeMap();
                error.putString("apiErrorCode", CNWXConstant.WEEX_HY_EXCEPTION);
                error.putString("apiErrorMessage", getName() + "返回值未正确设置");
                callback.invoke(ProtocolHelper.getCallbackData(false, null, error));
            } else if (!result.first) {
                WritableMap error = new WritableNativeMap();
                error.putString("apiErrorCode", CNWXConstant.WEEX_HY_EXCEPTION);
                error.putString("apiErrorMessage", getName() + " api 内部错误，执行失败");
                callback.invoke(ProtocolHelper.getCallbackData(false, null, error));
            } else {
                callback.invoke(ProtocolHelper.getCallbackData(true, result.second, null));
            }
        } catch (Exception e) {
            WritableMap error = new WritableNativeMap();
            error.putString("apiErrorCode", CNWXConstant.WEEX_HY_EXCEPTION);
            error.putString("apiErrorMessage", e.getMessage());
            callback.invoke(ProtocolHelper.getCallbackData(false, null, error));
        }
    }

    /**
     * Unit of work run by call. The first value is the success flag and the second is the data
     * returned on success; returning null counts as an error.
     */
    public static interface Executor {
        Pair<Boolean, WritableMap> execute();
    }
}
