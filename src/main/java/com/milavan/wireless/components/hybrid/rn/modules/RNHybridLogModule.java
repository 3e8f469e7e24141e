/*
 * Bridges two JavaScript calls to native logging: log parses the incoming map into a LogModel and
 * prints it through a new HybridLogApi, while uploadLog asks TLogFileUploader to upload log files
 * for the current activity. Both store the callback in mCallback and then invoke it exactly once.
 * The success flag is false only when an exception is thrown.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.text.TextUtils;

import com.milavan.wireless.components.hybrid.HybridLogModule;
import com.milavan.wireless.components.hybrid.api.HybridLogApi;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.LogModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.taobao.tlog.adapter.TLogFileUploader;

import java.util.HashMap;

public class RNHybridLogModule extends ReactContextBaseJavaModule implements HybridLogModule {

    /**
     * Holds the callback of the most recent call; each method overwrites it before invoking it.
     */
    private Callback mCallback;

    public RNHybridLogModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void log(ReadableMap param, Callback callback) {
        mCallback = callback;
        try {
            // The map's string form is parsed into a LogModel. A null result skips printing but
            // still reports success.
            LogModel logModel = RNParamParserUtils.parseObject(param.toString(), LogModel.class);
            if (logModel != null) {
                HybridLogApi hybridLogApi = new HybridLogApi();
                // An empty or null logModule selects the three-argument print. Otherwise logModule
                // is passed as an extra first argument, so the same level, module and content go
                // to the named log module.
                if (TextUtils.isEmpty(logModel.logModule)) {
                    hybridLogApi.print(logModel.level, logModel.module, logModel.content);
                } else {
                    hybridLogApi.print(logModel.logModule, logModel.level, logModel.module, logModel.content);
                }
            }

            mCallback.invoke(ProtocolHelper.getCallbackData(true, null, null));
        } catch (Exception e) {
            mCallback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    @ReactMethod
    public void uploadLog(ReadableMap param, Callback callback) {
        mCallback = callback;
        try {
            HashMap<String, Object> initConfig = new HashMap<>();
            // The upload is tagged with type "milavan_rn" so these uploads can be told apart from
            // other callers. Success means only that the upload call returned without throwing.
            initConfig.put("type", "milavan_rn");
            TLogFileUploader.uploadLogFile(getCurrentActivity(), initConfig, "milavan");
            mCallback.invoke(ProtocolHelper.getCallbackData(true, null, null));
        } catch (Exception e) {
            mCallback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    @Override
    public String getName() {
        return "CNHybridLog";
    }
}
