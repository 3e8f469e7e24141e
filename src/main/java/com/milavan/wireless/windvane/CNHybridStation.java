/*
 * Opens a station's profile page in a new web view when the page calls stationDetail. The URL is
 * the OrangeConfig value, with PROFILE_URL passed as its last argument, plus a stationId query
 * parameter. Other actions, or a host that is not a BaseWebViewActivity, return false.
 */
package com.milavan.wireless.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;
import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.utils.LOG;
import com.taobao.orange.OrangeConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class CNHybridStation extends WVApiPlugin {
    private static final String PROFILE_URL = "http://h5.m.taobao.com/lnn/lnn-profile.html";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {

        BaseWebViewActivity mActivity = null;
        if (mContext instanceof BaseWebViewActivity) {
            mActivity = (BaseWebViewActivity) mContext;
        }

        if (mActivity == null) {
            return false;
        }
        if (action.equals("stationDetail")) {
            LOG.d("hybrid_debug", "CNHybridStation.stationDetail");
            try {
                Long stationId = -1L;
                JSONObject jsonParam = new JSONObject(params);
                // optLong yields 0 when stationId is missing or not numeric, so params of {} still
                // navigate, with stationId=0.
                stationId = jsonParam.optLong("stationId");
                WVNavhelper.gotoWVWebView(mActivity,
                        OrangeConfig.a().a("station", "stationProfile", PROFILE_URL) + "?stationId=" + stationId);
                callbackContext.success();
            } catch (JSONException e) {
                e.printStackTrace();
                callbackContext.error();
            }
            return true;
        }


        return false;
    }
}
