/*
 * React Native module that lets JavaScript start and stop screenshot detection through one
 * HybridScreenshotObserverApi held by this instance. registerScreenCaptureEvent parses the request
 * into a ScreenCaptureModel and registers a listener under its key. It then answers the callback
 * at once, and each later screenshot reaches JavaScript as a "cnScreenCaptureEvent" device event.
 * unRegisterScreenCaptureEvent removes the observer for a key and answers only through the API's
 * success or fail listener. When the host is destroyed, onPageDestroy is called on the same API
 * object, so registration, removal and teardown all share its state.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import com.milavan.wireless.components.hybrid.HybridScreenCaptureModule;
import com.milavan.wireless.components.hybrid.api.HybridScreenshotObserverApi;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.ScreenCaptureModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class RNHybridScreenCaptureModule extends ReactContextBaseJavaModule implements HybridScreenCaptureModule {


    /**
     * Kept so the screenshot listener can reach the JavaScript event emitter long after
     * registerScreenCaptureEvent has returned.
     */
    private ReactApplicationContext mReactContext;

    /**
     * Keys registered through this object are only known to it, so removal and page teardown must
     * go through the same instance.
     */
    private HybridScreenshotObserverApi mApi = new HybridScreenshotObserverApi();

    public RNHybridScreenCaptureModule(final ReactApplicationContext reactContext) {
        super(reactContext);
        this.mReactContext = reactContext;
        this.mReactContext.addLifecycleEventListener(new LifecycleEventListener() {
            @Override
            public void onHostResume() {

            }

            @Override
            public void onHostPause() {

            }

            @Override
            public void onHostDestroy() {
                // Only destruction is handled; pausing or resuming the host leaves registered
                // observers in place.
                mApi.onPageDestroy();
            }
        });
    }

    @Override
    public String getName() {
        return "CNHybridScreenCapture";
    }

    @ReactMethod
    public void registerScreenCaptureEvent(final ReadableMap map, final Callback callback) {
        try {
            final ScreenCaptureModel model = RNParamParserUtils.parseObject(map.toString(), ScreenCaptureModel.class);
            // The listener may fire many times, once per screenshot, while a React Native callback
            // can be invoked only once; that is why events go through the device event emitter and
            // not the callback.
            mApi.registerContentObserver(getCurrentActivity(), model.key, new HybridScreenshotObserverApi.ScreenShotListener() {
                @Override
                public void onSuccess() {
                    WritableMap writableMap = new WritableNativeMap();
                    // Echoes the context string from the registering request, so the JavaScript
                    // side can match each event to the call that set it up.
                    writableMap.putString("__CN_HYBRID_RESPONSE_CONTEXT__",model.__CN_HYBRID_RESPONSE_CONTEXT__);
                    mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("cnScreenCaptureEvent", ProtocolHelper.getCallbackData(true,writableMap,null));
                }
                @Override
                public void onFail() {

                }
            });
            // Success means the observer was registered, not that any screenshot was seen.
            callback.invoke(ProtocolHelper.getCallbackData(true,null,null));
        } catch (Exception e) {
            // Reached when parsing or registration throws; in that case no screenshot event is
            // emitted for this request.
            callback.invoke(ProtocolHelper.getCallbackData(false,null,null));
        }

    }

    @ReactMethod
    public void unRegisterScreenCaptureEvent(final ReadableMap map, final Callback callback) {
        try {
            ScreenCaptureModel model = RNParamParserUtils.parseObject(map.toString(), ScreenCaptureModel.class);
            // The callback is answered only from inside this listener, so the JavaScript side
            // waits until the API reports success or failure.
            mApi.unregisterContentObserver(getCurrentActivity(), model.key, new HybridScreenshotObserverApi.UnRegisterListener() {
                @Override
                public void onSuccess() {
                    callback.invoke(ProtocolHelper.getCallbackData(true,null,null));
                }

                @Override
                public void onFail() {
                    callback.invoke(ProtocolHelper.getCallbackData(false,null,null));
                }
            });
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getCallbackData(false,null,null));
        }

    }
}
