/*
 * Resolves a service name from React Native into a page URL and returns both. On the UI thread the
 * param is parsed into GGServiceToURLModel, and the name is looked up both through
 * HybridServiceToURLApi and through GrayUtil. The result is answered as success; only a thrown
 * exception yields a failure payload.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.text.TextUtils;

import com.milavan.wireless.components.hybrid.api.HybridServiceToURLApi;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.GGServiceToURLModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.milavan.wireless.utils.GrayUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

/**
 * @Desc 通过service获取url
 */
public class RNHybridGGServiceToURLModule extends ReactContextBaseJavaModule {

    public RNHybridGGServiceToURLModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CNHybridGGServiceToURL";
    }

    @ReactMethod
    public void getURLForService(final ReadableMap param, final Callback callback) {

        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    WritableMap writableMap = new WritableNativeMap();
                    GGServiceToURLModel modelObject;
                    modelObject = RNParamParserUtils.parseObject(param.toString(), GGServiceToURLModel.class);
                    // A null model skips the lookup but still answers success, with an empty map.
                    if (modelObject != null) {
                        HybridServiceToURLApi api = new HybridServiceToURLApi();
                        String weexServiceUrl = api.getWeexServiceUrl(modelObject.serviceName);
                        String hybridServiceUrl = GrayUtil.getHybridUrlFromService(modelObject.serviceName);
                        // The hybrid URL wins whenever it is non-empty, and the weex URL is the
                        // fallback. For example, an empty hybrid value and a weex value W give a
                        // URL of W.
                        String finalUrl = TextUtils.isEmpty(hybridServiceUrl) ? weexServiceUrl : hybridServiceUrl;
                        writableMap.putString("serviceName", modelObject.serviceName);
                        writableMap.putString("URL", finalUrl);
                    }
                    // The success payload carries both the serviceName and URL keys, or neither
                    // when parsing produced no model.
                    callback.invoke(ProtocolHelper.getCallbackData(true, writableMap, null));
                } catch (Exception e) {
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            }
        });
    }
}
