/*
 * Answers JavaScript questions about the device and app. getModelInfo gathers the app version, OS
 * release, device model, serial and the network environment value into one map. isAppInstalled
 * checks whether the package named in the parameters is installed, and both report through
 * ProtocolHelper.getCallbackData.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.os.Build;

import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.AppInstallInfoModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.milavan.wireless.components.hybrid.utils.HybridNativeDetectorUtils;
import com.milavan.wireless.utils.AppUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class RNHybridNativeDetectorModule extends ReactContextBaseJavaModule {

    private String pageName = "";

    public RNHybridNativeDetectorModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void getModelInfo(ReadableMap param, Callback callback) {
        WritableMap result = new WritableNativeMap();
        // The app version is read through the current activity rather than the application
        // context.
        result.putString("appVersion", AppUtils.getAppVerName(getCurrentActivity()));
        result.putString("systemVersion", Build.VERSION.RELEASE);
        result.putString("appPlatform", "Android");
        result.putString("appModel", Build.MODEL);
        result.putString("udid", Build.SERIAL);
        // netEnvironment is the integer from HybridNativeDetectorUtils, passed on unchanged.
        result.putInt("netEnvironment", HybridNativeDetectorUtils.getInstance().getEnviroment());
        callback.invoke(ProtocolHelper.getCallbackData(true, result, null));
    }

    @ReactMethod
    public void isAppInstalled(ReadableMap param, Callback callback) {
        // An exception from parsing or a null model is caught here, and the callback reports failure.
        try {
            AppInstallInfoModel appInstallInfo = RNParamParserUtils.parseObject(param.toString(), AppInstallInfoModel.class);
            WritableMap result = new WritableNativeMap();
            // The package name comes from the parsed model; the result is sent as appInstalled.
            result.putBoolean("appInstalled", AppUtils.isAppAvilible(getReactApplicationContext(), appInstallInfo.packageName));
            callback.invoke(ProtocolHelper.getCallbackData(true, result, null));
        } catch (Exception e) {
            // On failure an empty map is sent as data rather than null, unlike the other failure
            // paths in these modules.
            callback.invoke(ProtocolHelper.getCallbackData(false, new WritableNativeMap(), null));
        }
    }

    @Override
    public String getName() {
        return "CNHybridNativeDetector";
    }
}
