/*
 * Shows and hides the progress mask of the current screen for React Native. Both methods run on
 * the UI thread and call showProgressMask only when the current activity is a BaseActivity that is
 * not finishing. They answer success in every case, including when no mask was changed.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.app.Activity;

import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;

/**
 * @Desc Loading Module
 */
public class RNHybridLoadingModule extends ReactContextBaseJavaModule {

    public RNHybridLoadingModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CNHybridLoading";
    }

    @ReactMethod
    public void showLoading(final ReadableMap param, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = getCurrentActivity();
                // The instanceof check guards the cast below, and the isFinishing check skips
                // screens that are closing. getCurrentActivity is read again for the cast.
                if (activity != null && (activity instanceof BaseActivity) && !activity.isFinishing()) {
                    ((BaseActivity) getCurrentActivity()).showProgressMask(true);
                }
                callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
            }
        });
    }

    @ReactMethod
    public void hideLoading(final ReadableMap param, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = getCurrentActivity();
                // This is the same guard as in showLoading; hiding passes false to the same mask
                // method.
                if (activity != null && (activity instanceof BaseActivity) && !activity.isFinishing()) {
                    ((BaseActivity) getCurrentActivity()).showProgressMask(false);
                }
                callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
            }
        });
    }
}
