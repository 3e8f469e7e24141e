/*
 * Exposes one React Native method that parses the bridge parameter map into a TryOpenUrlModel and
 * passes it, with the current activity, to HybridTryOpenUrlApi. The work is posted to the UI
 * thread. The callback argument is not used, and any exception from parsing or opening is caught
 * and dropped.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import com.milavan.wireless.components.hybrid.HybridTryOpenUrlModule;
import com.milavan.wireless.components.hybrid.api.HybridTryOpenUrlApi;
import com.milavan.wireless.components.hybrid.model.TryOpenUrlModel;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;

public class RNHybridTryOpenUrlModule extends RNHybridBaseModule implements HybridTryOpenUrlModule {

    private static final String TAG = RNHybridTryOpenUrlModule.class.getName();

    /**
     * Created once in the constructor and reused by every tryOpenURL call on this module instance.
     */
    private HybridTryOpenUrlApi mApi;

    public RNHybridTryOpenUrlModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mApi = new HybridTryOpenUrlApi();
    }

    @ReactMethod
    public void tryOpenURL(final ReadableMap param, final Callback callback) {
        // Parsing and opening run later on the UI thread, so the bridge call returns before the
        // URL is handled.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    TryOpenUrlModel model = parseParamToModel(param, TryOpenUrlModel.class);
                    mApi.tryOpenUrl(model, getCurrentActivity());
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public String getName() {
        // JavaScript finds this module under this registered name, not under the class name.
        return "CNHybridSystemURLHandling";
    }
}
