/*
 * Opens a station profile page for an H5 caller. stationDetail reads stationId from params,
 * appends it as a query parameter to the profile URL taken from OrangeConfig, and opens the result
 * in a WindVane web view.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.taobao.orange.OrangeConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class CNHybridStation extends WVApiPlugin {
    /**
     * Fallback used when OrangeConfig has no stationProfile value under station.
     */
    private static final String PROFILE_URL = "http://h5.m.taobao.com/lnn/lnn-profile.html";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (mContext == null) {
            return false;
        }
        if (action.equals("stationDetail")) {
            try {
                Long stationId = -1L;
                JSONObject obj = new JSONObject(params);
                // optLong gives 0 when stationId is absent or not a number, so the -1 above is
                // always replaced. A missing id yields ?stationId=0.
                stationId = obj.optLong("stationId");

                // The id is appended after a question mark, so the configured URL must not already
                // carry a query string.
                String uri = OrangeConfig.getInstance().getConfig("station", "stationProfile", PROFILE_URL) + "?stationId=" + stationId;

                WVNavhelper.gotoWVWebView(mContext, uri);

                callbackContext.success();
            } catch (JSONException e) {
                // Only params that are not valid JSON reach the error answer.
                e.printStackTrace();
                callbackContext.error();
            }
            return true;
        }

        return false;
    }
}
