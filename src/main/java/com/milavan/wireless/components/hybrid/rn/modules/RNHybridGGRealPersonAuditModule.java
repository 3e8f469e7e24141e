/*
 * Exposes real-person verification to React Native under the name CNHybridGGRealPersonAudit,
 * forwarding each call to one HybridGGRealPersonAuditApi created with the module. goAudit hands
 * the current activity to the API, and getAuditStatus passes the JS callback on so that the API
 * answers it. Either method answers a failure payload itself only when the API call throws.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import com.milavan.wireless.components.hybrid.HybridGGRealPersonAuditModule;
import com.milavan.wireless.components.hybrid.api.HybridGGRealPersonAuditApi;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

/**
 * @Desc 实人认证Module
 */
public class RNHybridGGRealPersonAuditModule extends ReactContextBaseJavaModule implements HybridGGRealPersonAuditModule {
    /**
     * Holds the callback of the latest call. Both methods overwrite it before calling the API, so
     * an exception is answered on the caller's own callback.
     */
    private Callback mCallback;
    private HybridGGRealPersonAuditApi mApi;

    public RNHybridGGRealPersonAuditModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mApi = new HybridGGRealPersonAuditApi();
    }

    @Override
    public String getName() {
        return "CNHybridGGRealPersonAudit";
    }

    @ReactMethod
    public void goAudit(ReadableMap param, Callback callback) {
        this.mCallback = callback;
        try {
            mApi.goAudit(this.getCurrentActivity());
        } catch (Exception e) {
            mCallback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    @ReactMethod
    public void getAuditStatus(ReadableMap param, Callback callback) {
        this.mCallback = callback;
        try {
            mApi.getAuditStatus(mCallback);
        } catch (Exception e) {
            mCallback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

}
