/*
 * Answers two WindVane JS bridge actions with an open-id request. execute sends "getOpenID" to
 * getOpenIdAndToken without token info and "getOpenIdAndToken" with it. getOpenIdAndToken takes
 * the URL of the page shown by the hosting context and passes it, the flag and the callback
 * context to GetOpenIdAndTokenAPI, which answers the page. Each method first reads the static
 * $ipChange hook and, when one is set, forwards its arguments to it in place of its own body.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.mtop.impl.GetOpenIdAndTokenAPI;
import com.milavan.wireless.mvp.activities.base.IBaseWebviewInterface;

/**
 * WVApiPlugin implementation for getting openid & tokenInfo
 */
public class CNHybridOpenIDUtils extends WVApiPlugin {
    public static transient volatile IpChange $ipChange;
    /**
     * Always throws, naming the requested method and its hash code.
     */
    public static Object ipc$super(CNHybridOpenIDUtils utils, String name, Object... args) throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find \'%s\' with hashcode %s in %s", name, name.hashCode(), "com/milavan/wireless/components/hybrid/windvane/CNHybridOpenIDUtils"));
    }

    /**
     * execute matches its own string literals, so editing these constants alone does not change
     * which actions are handled.
     */
    private final String OPENID = "getOpenID";
    private final String OPENID_TOKEN = "getOpenIdAndToken";

    public CNHybridOpenIDUtils() {
    }

    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("bcd41fd1", new Object[]{this, action, params, callbackContext});
        } else {
            if ("getOpenID".equals(action)) {
                getOpenIdAndToken(false, callbackContext);
            } else if ("getOpenIdAndToken".equals(action)) {
                getOpenIdAndToken(true, callbackContext);
            }
            // Any action is reported as handled, even an unknown one that starts no request.
            return true;
        }
    }

    private void getOpenIdAndToken(boolean needTokenInfo, WVCallBackContext callbackContext) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("71a9050d", new Object[]{this, new Boolean(needTokenInfo), callbackContext});
        } else {
            String currentUrl = "";
            if (this.mContext != null && this.mContext instanceof IBaseWebviewInterface) {
                currentUrl = ((IBaseWebviewInterface) this.mContext).getCurrentUrl();
            }

            // With no web-view context or an empty URL, no request is made, so the page callback
            // is never answered.
            if (!TextUtils.isEmpty(currentUrl)) {
                (new GetOpenIdAndTokenAPI()).requestOpenIdAndToken(currentUrl, needTokenInfo, callbackContext);
            }

        }
    }
}
