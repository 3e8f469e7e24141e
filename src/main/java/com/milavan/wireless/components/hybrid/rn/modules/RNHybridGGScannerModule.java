/*
 * Opens the scanner page for React Native and returns the scan result that arrives later over
 * EventBus. jumpScannerPage registers the module as a subscriber, then on the UI thread stores the
 * JS callback and routes to the scanner URI with a comeFrom extra. onEvent answers the stored
 * callback once and unregisters, so each scan needs a new jumpScannerPage call.
 * onCatalystInstanceDestroy unregisters the module if no event ever came.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.os.Bundle;
import android.text.TextUtils;

import com.milavan.wireless.components.hybrid.event.GGScanResultEvent;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import de.greenrobot.event.EventBus;

/**
 * @Desc 火眼扫描组件
 */

public class RNHybridGGScannerModule extends ReactContextBaseJavaModule {
    private Callback mCallback;

    public RNHybridGGScannerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CNHybridGGScanner";
    }

    @ReactMethod
    public void jumpScannerPage(final ReadableMap param, final Callback callback) {
        // A second call made before a result arrives skips registration, because the module is
        // still subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The callback is set before routing, so both the catch in the no-argument
                    // jumpScannerPage and a later onEvent answer this call's callback.
                    mCallback = callback;
                    jumpScannerPage();
                } catch (Exception e) {
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            }
        });
    }

    public void jumpScannerPage() {
        try {
            Bundle bundle = new Bundle();
            String comeFrom = "GGScanner";
            bundle.putString("comeFrom", comeFrom);
            com.milavan.commonlibrary.router.Router.from(getReactApplicationContext()).withExtras(bundle).toUri("guoguo://go/huoyan");
        } catch (Exception e) {
            mCallback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }

    }

    /**
     * EventBus delivers GGScanResultEvent here by the onEvent method name. An empty or null result
     * is reported as a failure, and either way the module stops listening afterwards.
     */
    public void onEvent(GGScanResultEvent event) {
        if (!TextUtils.isEmpty(event.result)) {
            WritableMap writableMap = new WritableNativeMap();
            writableMap.putString("result", event.result);
            mCallback.invoke(ProtocolHelper.getCallbackData(true, writableMap, null));
        } else {
            mCallback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
