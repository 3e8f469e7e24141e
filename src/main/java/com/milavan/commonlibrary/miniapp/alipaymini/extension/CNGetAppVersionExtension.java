/*
 * Answers a remote bridge call from a mini app with the version name of the host application. It
 * looks up the package info for the app context's own package name and replies with a JSON object
 * that holds the version under one key. When there is no context, or the lookup fails, it replies
 * with "0.0.0" instead, so every path sends exactly one response.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.extension;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.Remote;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.fastjson.JSONObject;

public class CNGetAppVersionExtension implements BridgeExtension {

    /**
     * The same key is used on the success path and on both fallback paths, so callers read a
     * single field.
     */
    private final String versionNameKey = "version";

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Permission permit() {
        return null;
    }

    @ActionFilter
    @Remote
    public void cnggGetAppVersion(@BindingApiContext ApiContext apiContext, @BindingCallback BridgeCallback bridgeCallback) {
        Context context = apiContext.getAppContext();
        JSONObject result = new JSONObject();
        // Without a context there is no package manager to ask, so the call falls back to "0.0.0"
        // before any lookup.
        if (context == null) {
            result.put(versionNameKey, "0.0.0");
            bridgeCallback.sendJSONResponse(result);
            return;
        }
        PackageManager packageManager = apiContext.getAppContext().getPackageManager();
        try {
            // Flags of 0 request no optional package details, since only versionName is read.
            PackageInfo packageInfo = packageManager.getPackageInfo(apiContext.getAppContext().getPackageName(), 0);
            result.put(versionNameKey, packageInfo.versionName);
            bridgeCallback.sendJSONResponse(result);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // This is the same value as the null-context fallback, so the caller cannot tell the
            // two failure cases apart.
            result.put(versionNameKey, "0.0.0");
            bridgeCallback.sendJSONResponse(result);
        }
    }
}
