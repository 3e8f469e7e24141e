/*
 * Forwards JsonRequest events posted on the default EventBus to JavaScript as the device event
 * "cnACCSMessageReceived". The module registers with the bus when built and unregisters when the
 * React instance is destroyed. registerACCSMessageHandler stores the request's response context
 * and sets a persistent switch through SharedPreUtils. onEvent reads that stored context, so
 * registration has to happen before events are forwarded. Each forwarded event carries the
 * context, a fixed serviceId and the event's JSON parsed into a map.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import unnamed.JsonRequest;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.HybridBaseModel;
import com.milavan.wireless.components.hybrid.rn.RNMapUtils;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import de.greenrobot.event.EventBus;

public class RNHybridACCSModule extends ReactContextBaseJavaModule {

    /**
     * Set by the last registerACCSMessageHandler call; its response context is attached to every
     * forwarded event.
     */
    private HybridBaseModel mHybridBaseModel;
    private ReactApplicationContext mReactContext;

    private EventBus mEventBus;

    /**
     * Event name JavaScript subscribes to through the device event emitter.
     */
    private final String WEB_CALLBACK = "cnACCSMessageReceived";

    public RNHybridACCSModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;

        mEventBus = EventBus.getDefault();
        if (mEventBus != null) {
            // Registration makes the bus deliver JsonRequest events to onEvent from now on.
            mEventBus.register(this);
        }
    }

    @Override
    public String getName() {
        return "CNHybridACCS";
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        if (mEventBus != null) {
            // Unregistering stops delivery and frees the bus's reference to this module once the
            // instance is gone.
            mEventBus.unregister(this);
        }
    }

    @ReactMethod
    public void registerACCSMessageHandler(ReadableMap params, Callback callback) {
        try {
            // Each call replaces the stored model, so only the most recent caller's context is
            // echoed.
            mHybridBaseModel = RNParamParserUtils.parseObject(params.toString(), HybridBaseModel.class);
            // The switch is written through SharedPreUtils and stays set; nothing here turns it
            // back off.
            SharedPreUtils.getInstance().setAccsReactNativeSwitch(true);
            callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    /**
     * The de.greenrobot EventBus finds this handler by its onEvent name and parameter type. Empty
     * JSON is ignored, and any exception is swallowed without emitting anything.
     */
    public void onEvent(JsonRequest event) {
        try {
            if (!TextUtils.isEmpty(event.json)) {
                WritableMap responseMap = new WritableNativeMap();
                String responseContext = mHybridBaseModel.__CN_HYBRID_RESPONSE_CONTEXT__;
                responseMap.putString("__CN_HYBRID_RESPONSE_CONTEXT__", responseContext);
                // A fixed service id is sent with every event.
                responseMap.putString("serviceId", "guoguo");

                // event.json must be JSON object text, and it is passed to JS under ACCSData.
                WritableMap rnInnerMap = RNMapUtils.fromJSONObject(JSON.parseObject(event.json));
                responseMap.putMap("ACCSData", rnInnerMap);
                // The payload goes out as an event rather than a callback, so it can be sent any
                // number of times after one registration.
                mReactContext
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(WEB_CALLBACK, ProtocolHelper.getCallbackData(true, responseMap, null));
            }
        } catch (Exception e) {

        }
    }

}
