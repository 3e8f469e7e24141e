/*
 * Decodes scan information from an image URL for React Native. getScanInfoFromUrl passes the url
 * param to HybridScannerApi together with a listener that answers the JS callback with the
 * scanResult string. A failure payload is sent only if reading the param or starting the request
 * throws.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import com.milavan.wireless.components.hybrid.api.HybridScannerApi;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

/**
 * @Desc 扫码图片解析
 */

public class RNHybridImageScannerModule extends ReactContextBaseJavaModule {
    private HybridScannerApi mApi;
    /**
     * Callback of the most recent scan call; each result is delivered to its own call's callback.
     */
    private Callback mCallback;

    public RNHybridImageScannerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // One API instance serves every call made on this module.
        mApi = new HybridScannerApi();
    }

    @Override
    public String getName() {
        return "CNHybridGGImageScanner";
    }

    /**
     * 根据图片url解析命令
     * @param param
     * @param callback
     */
    @ReactMethod
    public void getScanInfoFromUrl(ReadableMap param, final Callback callback) {
        try {
            mCallback = callback;
            // Anything thrown while reading url or starting the request lands in the catch below.
            // The catch answers through mCallback, which was just set to this call's callback.
            mApi.getScanInfoFromUrl(param.getString("url"), new HybridScannerApi.GetScanInfoCallBack() {
                @Override
                public void scanInfoResult(String result) {
                    WritableMap writableMap = new WritableNativeMap();
                    writableMap.putString("scanResult", result);
                    callback.invoke(ProtocolHelper.getCallbackData(true, writableMap, null));
                }
            });
        } catch (Exception e) {
            mCallback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }
}
