package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;

/**
 * Gives a page the sample package that the package import guide shows ("getFakeImportPackage"):
 * the JSON the remote config holds under "package"/"fakeImportPackageInfo"; none is a failure.
 */
public class CNHybridFakeImportPackageUtils extends WVApiPlugin {

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (!"getFakeImportPackage".equals(action)) {
            return false;
        }
        String packageInfo = OrangeConfig.getInstance().getConfig("package", "fakeImportPackageInfo", null);
        if (TextUtils.isEmpty(packageInfo)) {
            callbackContext.error();
        } else {
            callbackContext.success(packageInfo);
        }
        return true;
    }
}
