/*
 * Shows a floating view on the current activity through HybridGGActiveWindowApi and reports clicks
 * on it to JS. makeActive parses the JS map into FloatingViewData and attaches a click listener
 * that sends a device event. The api is notified when the React host is destroyed. JS gets a
 * callback only when something throws; success produces no callback.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import com.milavan.wireless.components.hybrid.HybridGGActiveWindow;
import com.milavan.wireless.components.hybrid.api.HybridGGActiveWindowApi;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.FloatingViewData;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.milavan.wireless.widget.view.FloatingView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class RNHybridGGActiveWindowModule extends ReactContextBaseJavaModule implements HybridGGActiveWindow{
    /**
     * Created in the constructor and used both by makeActive and by the host-destroy hook.
     */
    private HybridGGActiveWindowApi mApi;

    public RNHybridGGActiveWindowModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mApi = new HybridGGActiveWindowApi();
        reactContext.addLifecycleEventListener(new LifecycleEventListener() {
            @Override
            public void onHostResume() {

            }

            @Override
            public void onHostPause() {

            }

            @Override
            public void onHostDestroy() {
                // Lets the api tear down what it shows for this page when the React host is
                // destroyed.
                mApi.onPageDestory();
            }
        });
    }


    @ReactMethod
    public void makeActive(ReadableMap map, Callback callback) {
        try {
            FloatingViewData data = RNParamParserUtils.parseObject(map.toString(), FloatingViewData.class);
            // When parsing yields null, no click listener is attached, but null is still passed to
            // makeActive.
            if(data != null){
                data.floatingOnClickListener = new FloatingView.FloatingViewEvent() {
                    @Override
                    public void clickEvent() {
                        // Clicks may happen many times, and a bridge callback can be invoked only
                        // once, so each click is sent as a "CNHybridGGActiveWindow_Click" device
                        // event with a success flag and no data.
                        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("CNHybridGGActiveWindow_Click", ProtocolHelper.getCallbackData(true, null,null));

                    }
                };
            }
            // getCurrentActivity may be null if no activity is attached; that case is left to the
            // api.
            mApi.makeActive(getCurrentActivity(), data);
        } catch (Exception e) {
            // This is the only place the callback is invoked, so JS hears back only when parsing
            // or makeActive throws.
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }


    @Override
    public String getName() {
        return "CNHybridGGActiveWindow";
    }
}
