/*
 * Returns to React Native JS the URL shown by the current activity. On the UI thread it reads
 * getCurrentUrl from the activity, which must implement IBaseHybridInterface, and sends the value
 * back as "currentURL". A missing activity or any exception reports false.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.app.Activity;

import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.mvp.activities.base.IBaseHybridInterface;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class RNHybridPathModule extends ReactContextBaseJavaModule {
    public RNHybridPathModule(ReactApplicationContext context) {
        super(context);
    }

    @ReactMethod
    public void currentURL(final ReadableMap params, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    Activity activity = getCurrentActivity();
                    if(activity == null){
                        callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                        return;
                    }

                    // The cast throws ClassCastException for an activity that does not implement
                    // IBaseHybridInterface, and the catch turns that into a false result.
                    String url = ((IBaseHybridInterface) activity).getCurrentUrl();
                    WritableMap writableMap = new WritableNativeMap();
                    // Whatever getCurrentUrl returns, null included, is passed through unchanged
                    // under this key.
                    writableMap.putString("currentURL",url);
                    callback.invoke(ProtocolHelper.getCallbackData(true, writableMap, null));
                }catch (Exception e){
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            }
        });
    }
    @Override
    public String getName() {
        return "CNHybridPath";
    }
}
