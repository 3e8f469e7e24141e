/*
 * Opens a native photo pickup page for React Native JS and hands its result back asynchronously.
 * openTakePicturesActivity keeps the JS callback in mCallback and routes to the page with the
 * bucket name, the path and a "ReactNative" origin extra. The page's outcome comes back as a
 * ReactNativePicPickPackEvent posted on the default EventBus, and onEvent turns it into the
 * callback payload and clears mCallback. The module unregisters from the bus when the React
 * instance is destroyed.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.os.Bundle;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.event.ReactNativePicPickPackEvent;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.PhotoTakePackModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import de.greenrobot.event.EventBus;

public class RNHybridPicTakePackageModule extends ReactContextBaseJavaModule {

    private EventBus mEventBus = EventBus.getDefault();
    /**
     * Holds at most one pending JS callback; a second openTakePicturesActivity call before a
     * result arrives replaces the first.
     */
    private Callback mCallback;

    public RNHybridPicTakePackageModule(ReactApplicationContext context) {
        super(context);
        // Registered in the constructor so that onEvent receives results until the React instance
        // is destroyed.
        if (mEventBus != null) {
            mEventBus.register(this);
        }
    }

    @ReactMethod
    public void openTakePicturesActivity(final ReadableMap param, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Stored before parsing so the catch below can report failure through it.
                    mCallback = callback;
                    PhotoTakePackModel photoTakePackModel = RNParamParserUtils.parseObject(param.toString(), PhotoTakePackModel.class);
                    jumpScannerPage(photoTakePackModel.bucketName, photoTakePackModel.pathString);
                } catch (Exception e) {
                    mCallback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            }
        });
    }

    private void jumpScannerPage(String bucketName, String pathString) {
        Bundle bundle = new Bundle();
        bundle.putString("bucketName", bucketName);
        bundle.putString("pathString", pathString);
        bundle.putString("comeFrom", "ReactNative");
        Router.from(getReactApplicationContext()).withExtras(bundle).toUri("guoguo://go/photo_pickup");
    }

    /**
     * Called by EventBus for each posted ReactNativePicPickPackEvent; in the EventBus style used
     * here, the method name onEvent is what subscribes it.
     */
    public void onEvent(ReactNativePicPickPackEvent event) {
        WritableMap writableMap = new WritableNativeMap();
        writableMap.putBoolean("success", event.isSuccess);
        writableMap.putInt("code", event.statusCode);
        writableMap.putString("errorMsg", event.errorMsg);
        writableMap.putString("url", event.url);
        writableMap.putString("mailNo", event.mailNo);

        // Copying the field and then nulling it makes the callback fire only once, and a later
        // event with no pending request is dropped.
        Callback callback = mCallback;
        if (callback == null) {
            return;
        }
        mCallback = null;
        // The protocol result is always true here; whether the photo step worked is carried in
        // "success", "code" and "errorMsg".
        callback.invoke(ProtocolHelper.getCallbackData(true, writableMap, null));
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
    }

    @Override
    public String getName() {
        return "CNHybridPicTakePackage";
    }
}
