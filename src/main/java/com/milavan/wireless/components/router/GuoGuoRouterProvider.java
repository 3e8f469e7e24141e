/*
 * Supplies the router with fixed targets for the web and weex containers, the argument bundles
 * those containers receive, and the A/B test group name. Each overridable method first reads the
 * static $ipChange field. When it holds an IpChange, the call and its arguments go to ipc$dispatch
 * under a fixed key, and the result is cast and returned. Otherwise the local body runs.
 */
package com.milavan.wireless.components.router;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.manager.BaseRouterProvider;

public class GuoGuoRouterProvider extends BaseRouterProvider {

    public static transient volatile IpChange $ipChange;

    @Override
    public Uri getWebContainerUri(String guoguoUrl) {
        IpChange ipChange = $ipChange;
        // On the local path the result is the same fixed URI whatever guoguoUrl holds.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? Uri.parse("http://app.example/windvane_go") : (Uri) ipChange.ipc$dispatch("6ff6e371", new Object[]{this, guoguoUrl});
    }

    @Override
    public Bundle getWebContainerBundle(String originUrl, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Bundle) ipChange.ipc$dispatch("43ea3644", new Object[]{this, originUrl, url});
        }
        Bundle bundle = new Bundle();
        // The bundle carries originUrl under the key "url".
        bundle.putString("url", originUrl);
        return bundle;
    }

    @Override
    public Uri getWeexContainerUri(String guoguoUrl) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? Uri.parse("guoguo://go/weex/weexPage") : (Uri) ipChange.ipc$dispatch("8a17c78a", new Object[]{this, guoguoUrl});
    }

    @Override
    public Bundle getWeexContainerBundle(String originUrl, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Bundle) ipChange.ipc$dispatch("c52fc60b", new Object[]{this, originUrl, url});
        }
        Bundle bundle = new Bundle();
        bundle.putString("bundleUrl", originUrl);
        bundle.putString("url", originUrl);
        Uri uri = Uri.parse(originUrl);
        if (uri != null) {
            String lastPath = uri.getLastPathSegment();
            if (!TextUtils.isEmpty(lastPath)) {
                bundle.putString("ActivityName", lastPath);
            }
        }
        return bundle;
    }

    @Override
    public String getABTestGroupName() {
        // The experiments share their name with the config group that ABTestProcessor reads.
        return "ABTest";
    }

    /**
     * No key matches here, so every call ends in InstantReloadException naming the key, its hash
     * code and this class.
     */
    public static Object ipc$super(GuoGuoRouterProvider provider, String methodKey, Object... args) throws InstantReloadException {
        // The hash is computed and discarded; a null methodKey throws NullPointerException here,
        // before the intended exception.
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "com/milavan/wireless/components/router/GuoGuoRouterProvider"));
    }
}
