/*
 * Exposes a React Native module through which script code reads one configuration value. getConfig
 * turns the ReadableMap into a ConfigCenterModel and passes its platform, namespace and key to
 * HybridConfigCenterApi, with an empty string as the last argument. It answers through the
 * callback with data built by ProtocolHelper. The last parsed model stays in a field between
 * calls.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.text.TextUtils;

import com.milavan.wireless.components.hybrid.api.HybridConfigCenterApi;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.ConfigCenterModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import de.greenrobot.event.EventBus;

/**
 * 获取应用配置
 */
public class RNHybridConfigCenterModule extends ReactContextBaseJavaModule {

    public RNHybridConfigCenterModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // Script code finds this module under the returned name, so changing it breaks every
        // caller on that side.
        return "CNHHybridConfigCenter";
    }

    /**
     * Overwritten by each getConfig call, so it only ever holds the latest request.
     */
    private ConfigCenterModel mConfigCenterModel;
    private HybridConfigCenterApi mApi = new HybridConfigCenterApi();

    private EventBus mEventBus;

    /**
     * On success the callback gets a true result and a map with one entry, value, holding what the
     * API returned. When parsing or the lookup throws, the catch answers with a false result and
     * no data.
     */
    @ReactMethod
    public void getConfig(ReadableMap params, Callback callback) {
        try {
            // The map is parsed through its string form. A null model or an empty platform
            // answers once with a false result and no data.
            mConfigCenterModel = RNParamParserUtils.parseObject(params.toString(), ConfigCenterModel.class);
            if (mConfigCenterModel != null && !TextUtils.isEmpty(mConfigCenterModel.platform)) {
                WritableMap jsonObject = new WritableNativeMap();
                jsonObject.putString("value", mApi.getConfig(mConfigCenterModel.platform,mConfigCenterModel.namespace,
                        mConfigCenterModel.key,""));
                callback.invoke(ProtocolHelper.getCallbackData(true, jsonObject, null));
            } else {
                callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
            }
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }
}
