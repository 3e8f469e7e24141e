/*
 * Lets React Native JS drive ReplayHelper to move between replay pages from the current activity.
 * On the UI thread it reads "pageName" and "goback" from the map, calls goBack or
 * replayNextReplayPage with that page name, and then reports success. An exception reports false.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.text.TextUtils;

import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.utils.replay.ReplayHelper;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;

public class RNHybridReplayModule extends ReactContextBaseJavaModule {

    public RNHybridReplayModule(ReactApplicationContext context) {
        super(context);
    }

    @ReactMethod
    public void replayNextPage(final ReadableMap params, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no current activity the method returns without invoking the callback.
                    if(getCurrentActivity() == null){
                        return;
                    }

                    String pageName = "";
                    boolean goBack = false;
                    // Missing keys keep the defaults, so only "pageName" is required, and "goback"
                    // is matched in lower case.
                    if (params.hasKey("pageName")) {
                        pageName = params.getString("pageName");
                    }
                    if (params.hasKey("goback")) {
                        goBack = params.getBoolean("goback");
                    }
                    // An empty or missing page name also returns without a callback.
                    if (TextUtils.isEmpty(pageName)) {
                        return;
                    }
                    // Example: {pageName: "home", goback: true} calls goBack, while the same map
                    // without "goback" calls replayNextReplayPage.
                    if (goBack) {
                        ReplayHelper.getInstance().goBack(getCurrentActivity(), pageName);
                    } else {
                        ReplayHelper.getInstance().replayNextReplayPage(getCurrentActivity(), pageName);
                    }
                    callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
                }catch (Exception e){
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            }
        });
    }

    @Override
    public String getName() {
        return "CNHybridReplay";
    }
}
