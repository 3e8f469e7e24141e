/*
 * Reports the stored edition version to Flutter: currentVersion reads it from SharedPreUtils, logs
 * it, and returns it upper-cased under "version" in a success response. Any other method name gets
 * notImplemented.
 */
package com.milavan.wireless.components.hybrid.flutter;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.hybrid.flutter.base.BaseMethodPlugin;
import com.milavan.wireless.components.hybrid.flutter.base.MethodCallWrapper;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.utils.SharedPreUtils;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.Map;

public class FlutterVersionManagerPlugin extends BaseMethodPlugin {

    private static final String TAG = "FlutterVersionManagerPlugin";

    @Override
    public void registerWith(FlutterEngine flutterEngine) {
        super.registerWith(flutterEngine);
    }

    @Override
    public void onMethodCall(String methodName,MethodCallWrapper wrapper) {
        switch (methodName) {
            case "currentVersion":
                try {
                    String version = SharedPreUtils.getInstance().getCurrentEditionVersion();
                    MilavanLog.i(TAG, "version :" + version);
                    Map<String, Object> resultMap = new HashMap<String, Object>();
                    // toUpperCase uses the default locale; for example a stored "beta" is returned
                    // as "BETA".
                    resultMap.put("version", version.toUpperCase());
                    wrapper.success(ProtocolHelper.getResponseData(true, resultMap, null));
                } catch (Exception e) {
                    e.printStackTrace();
                    wrapper.success(ProtocolHelper.getResponseData(false, null, ProtocolHelper.getErrorData("", e.getMessage())));
                }
                break;
            default:
                wrapper.notImplemented();
                break;

        }
    }

    @Override
    public String moduleName() {
        return "VersionManager";
    }
}
