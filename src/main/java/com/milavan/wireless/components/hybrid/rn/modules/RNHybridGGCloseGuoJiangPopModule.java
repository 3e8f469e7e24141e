/*
 * Closes the guide shown by the TaskGuideManager singleton when JS asks for it. The work is posted
 * to the UI thread, and the result goes back through the callback as success or failure. The map
 * argument is not read.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import com.milavan.wireless.components.hybrid.HybridGGCloseGuoJiangPopModule;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.shop.task.guide.TaskGuideManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;

public class RNHybridGGCloseGuoJiangPopModule extends ReactContextBaseJavaModule implements HybridGGCloseGuoJiangPopModule {

    public RNHybridGGCloseGuoJiangPopModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void closePop(ReadableMap map, final Callback callback) {
        // closePop returns at once; dismiss runs later on the UI thread, so JS learns the outcome
        // only from the callback.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    TaskGuideManager.getInstance().dismiss();
                    // The callback is checked for null before each use, so a call from JS without
                    // a callback still dismisses the guide.
                    if (callback != null) {
                        callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        // An exception from dismiss is reported as a failure with no data.
                        callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                    }
                }
            }
        });
    }


    @Override
    public String getName() {
        return "CNHybridGGCloseGuoJiangPop";
    }
}
