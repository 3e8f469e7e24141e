/*
 * Activates an A/B experiment from JavaScript parameters and returns the chosen variation. The
 * parameters become a JSONObject. Its "component", "module", "pageObject" and "customAttributes"
 * entries serve as experiment key, branch key, page name and attributes for UTABTest.activate.
 * mApi turns the resulting VariationSet into a WritableMap for the success envelope. An empty
 * experiment or branch key gets a parameter-exception response; any exception gets a generic
 * failure.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.ut.abtest.UTABTest;
import com.alibaba.ut.abtest.VariationSet;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.hybrid.api.HybridABTestApi;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;
import java.util.Map;

/**
 * ABTest RN module
 * <p>
 *     - track
 * </p>
 */
public class RNHybridABTestModule extends RNHybridBaseModule {
    private static final String TAG = RNHybridABTestModule.class.getName();

    private HybridABTestApi mApi;

    public RNHybridABTestModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Converts the activation result into the map that is returned to JavaScript.
        mApi = new HybridABTestApi();
    }

    @Override
    public String getName() {
        return "CNHybridABTest";
    }

    @ReactMethod
    public void track(ReadableMap params, final Callback callback) {
        try {
            JSONObject jsonObject = parseParamToModel(params, JSONObject.class);
            // The JS key names differ from what they feed: "component" is the experiment key and
            // "module" is the branch key.
            String expKey = jsonObject.getString("component");
            String branchKey = jsonObject.getString("module");
            String pageName = jsonObject.getString("pageObject");
            // customAttributes is optional; without it an empty attribute map is used.
            JSONObject customAttributes = jsonObject.getJSONObject("customAttributes");
            // The attribute map is passed to activation as the JSONObject's inner map.
            Map<String, Object> map = customAttributes != null ? customAttributes.getInnerMap() : new HashMap<String, Object>();

            // Only the two keys are required; the page name may be missing or empty. This check
            // uses getJsResponseData with a parameter-exception code, so callers can tell it apart
            // from the generic failure below.
            if (TextUtils.isEmpty(expKey) || TextUtils.isEmpty(branchKey)) {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                return;
            }

            VariationSet variationSet = UTABTest.activate(expKey, branchKey, map, pageName);
            WritableMap resultMap = mApi.assembleRNReturnEntity(variationSet);
            // The result map goes out in the same success envelope the other modules use.
            callback.invoke(ProtocolHelper.getCallbackData(true, resultMap, null));
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }
}
