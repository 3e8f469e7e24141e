/*
 * Handles logging in to third-party sites to import packages from JavaScript.
 * handleTapForPackageInfo parses the request into an ImportPackageModule, starts clearing WebView
 * cookies, then starts a third-party website login for its packageInfo on the current activity.
 * deleteLocalCookieForUrl clears every cookie whatever map it receives, then posts a
 * ClearUserBindCacheEvent on the default EventBus.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import unnamed.ClearUserBindCacheEvent;
import com.milavan.wireless.components.hybrid.api.HybridThirdPackageImportApi;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.ImportPackageModule;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import de.greenrobot.event.EventBus;

public class RNHybridThirdPackageImportModule extends ReactContextBaseJavaModule {

    /**
     * One login API object per module instance, used by every tap.
     */
    private HybridThirdPackageImportApi mApi = new HybridThirdPackageImportApi();

    public RNHybridThirdPackageImportModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CNHybridThirdPackageImport";
    }


    @ReactMethod
    public void handleTapForPackageInfo(ReadableMap map, Callback callback) {
        try {
            Log.d("thirdcompanylogin1", "handleTapForPackageInfo: "+map);
            ImportPackageModule importPackageModule = RNParamParserUtils.parseObject(map.toString(), ImportPackageModule.class);
            // removeAllCookies runs asynchronously and its result callback is empty, so the login
            // below starts without waiting for the cookies to be gone.
            CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {

                }
            });
            mApi.thirdPartyWebsiteLogin(getCurrentActivity(), importPackageModule.packageInfo);
            // Success means the login flow was started, not that it finished.
            callback.invoke(ProtocolHelper.getCallbackData(true,null,null));
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getCallbackData(false,null,null));
        }
    }

    @ReactMethod
    public void deleteLocalCookieForUrl(ReadableMap map, Callback callback) {
        Log.d("thirdcompanylogin1", "deleteLocalCookieForUrl: ");
        // Clears all cookies at once, not only those for a given URL; the map argument is never
        // read.
        CookieManager.getInstance().removeAllCookie();
        // Posted after the cookies are cleared, so subscribers to this event see a cookie store
        // that is already empty.
        EventBus.getDefault().post(new ClearUserBindCacheEvent());
        callback.invoke(ProtocolHelper.getCallbackData(true,null,null));
    }

}
