/*
 * Starts a package-photo capture screen for a Weex page and returns its result later through
 * EventBus. openTakePicturesActivity stores the page's callback id and routes to the capture
 * screen with the bucket and path. When a PackagePhotoResultEvent arrives, onEvent answers that
 * stored id. The module subscribes to the default EventBus in its constructor and unsubscribes
 * when the activity is destroyed.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.hybrid.model.PhotoTakePackModel;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import de.greenrobot.event.EventBus;

import unnamed.PackagePhotoResultEvent;

public class CNHybridPicTakePackageModule extends WXModule {

    private EventBus mEventBus = EventBus.getDefault();
    /**
     * Holds only the latest callback id, so a second request made before a result arrives replaces
     * it and receives that result.
     */
    private String mCallback;

    /**
     * Registering here means each instance receives result events from creation until
     * onActivityDestroy, whether or not it started a capture.
     */
    public CNHybridPicTakePackageModule() {
        if(mEventBus != null) {
            mEventBus.register(this);
        }
    }

    @Override
    public void onActivityDestroy() {
        if(mEventBus != null) {
            mEventBus.unregister(this);
        }
        super.onActivityDestroy();
    }

    @WXModuleAnno
    public void openTakePicturesActivity(String param, String id, String callback) {
        try {
            // Stored before parsing, so it is already in place when the capture screen reports
            // back. On failure, the same id gets success false directly.
            mCallback = callback;
            PhotoTakePackModel pickupPackagePhotoModel = JSON.parseObject(param, PhotoTakePackModel.class);
            jumpScannerPage(pickupPackagePhotoModel.bucketName, pickupPackagePhotoModel.pathString);
        } catch(Exception e) {
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }


    private void jumpScannerPage(String bucketName, String pathString) {

        // The extras carry the bucket and path from the page, plus comeFrom set to "Weex".
        Bundle bundle = new Bundle();
        bundle.putString("bucketName", bucketName);
        bundle.putString("pathString", pathString);
        bundle.putString("comeFrom", "Weex");

        Router.from(mWXSDKInstance.getContext()).withExtras(bundle).toUri("guoguo://go/photo_pickup");
    }

    /**
     * Copies the event's success flag, status code, error message, url and mailNo into a React
     * Native WritableMap and sends it with success true. The page therefore reads the outcome from
     * the success field inside the data.
     */
    public void onEvent(PackagePhotoResultEvent event) {

        WritableMap writableMap = new WritableNativeMap();
        writableMap.putBoolean("success", event.isSuccess);
        writableMap.putInt("code", event.statusCode);
        writableMap.putString("errorMsg", event.errorMsg);
        writableMap.putString("url", event.url);
        writableMap.putString("mailNo", event.mailNo);
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), mCallback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, writableMap, null, true, null));

    }
}
