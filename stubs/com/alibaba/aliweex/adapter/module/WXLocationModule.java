/* Stand-in for the Weex container's location module: reload renders the page's bundle again, replace renders another URL in its place. */
package com.alibaba.aliweex.adapter.module;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;

public class WXLocationModule extends WXModule {

    public void reload(Boolean forceFromServer) {
        if (mWXSDKInstance == null || mWXSDKInstance.getBundleUrl() == null) {
            return;
        }
        String url = mWXSDKInstance.getBundleUrl();
        mWXSDKInstance.renderByUrl(url, url, null, null, WXRenderStrategy.APPEND_ASYNC);
    }

    public void replace(String url) {
        if (mWXSDKInstance == null || url == null) {
            return;
        }
        mWXSDKInstance.setBundleUrl(url);
        mWXSDKInstance.renderByUrl(url, url, null, null, WXRenderStrategy.APPEND_ASYNC);
    }

    /** The Weex page fragment of the instance's activity; null when it has none. */
    protected WeexPageFragment findWeexPageFragment() {
        Context context = mWXSDKInstance != null ? mWXSDKInstance.getContext() : null;
        if (!(context instanceof FragmentActivity)) {
            return null;
        }
        for (Fragment fragment : ((FragmentActivity) context).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WeexPageFragment) {
                return (WeexPageFragment) fragment;
            }
        }
        return null;
    }
}
