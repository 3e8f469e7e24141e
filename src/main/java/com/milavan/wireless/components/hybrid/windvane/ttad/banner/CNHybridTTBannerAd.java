package com.milavan.wireless.components.hybrid.windvane.ttad.banner;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A page's banner ad: "loadBannerAd" asks the ad SDK for one ad of the page's code id and gives the
 * page its title and description, or the SDK's error (no fill).
 */
public class CNHybridTTBannerAd extends WVApiPlugin {
    private final String LOAD_BANNER_ACTION = "loadBannerAd";

    @Override
    protected boolean execute(String action, String params, final WVCallBackContext callbackContext) {
        if (!LOAD_BANNER_ACTION.equals(action)) {
            return false;
        }
        String codeId;
        try {
            codeId = new JSONObject(params).optString("codeId");
        } catch (JSONException e) {
            codeId = null;
        }
        if (TextUtils.isEmpty(codeId) || mContext == null) {
            callbackContext.error();
            return true;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(codeId).setAdCount(1).build();
        TTAdSdk.getAdManager().createAdNative(mContext).loadFeedAd(slot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                callbackContext.error("code:" + code + ";msg:" + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    callbackContext.error();
                    return;
                }
                WVResult result = new WVResult();
                result.addData("title", ads.get(0).getTitle());
                result.addData("description", ads.get(0).getDescription());
                callbackContext.success(result);
            }
        });
        return true;
    }
}
