/*
 * Handles the "stationDetail" bridge call by reading a station id from the JSON params, appending
 * it as a query parameter to the station-detail URL taken from environment config, and opening
 * that URL in a web page. Success is reported after the page is launched, and error is reported if
 * params are not valid JSON.
 */
package com.milavan.commonsharelibrary.js;

import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.commonsharelibrary.etc.UrlEnvEnum;
import com.milavan.commonsharelibrary.utils.ConfigUtil;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.WebPageLauncher;

public class StationHybridStation extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (action.equals("stationDetail")) {
            try {
                long stationId = -1L;
                JSONObject json = new JSONObject(params);
                // optLong returns 0 when the key is absent, so the -1 start value is replaced by 0
                // in that case.
                stationId = json.optLong("stationId");
                Bundle stationDetailBundle = new Bundle();
                stationDetailBundle.putLong("station_id", stationId);
                // The base URL depends on the configured environment; null is passed as the
                // fallback value.
                String stationDetailUrl = ConfigUtil.getEnvValue(UrlEnvEnum.STATION_DETAIL_URL, null, mContext);
                // For example, a base of ".../detail" and id 42 gives ".../detail?stationId=42".
                stationDetailUrl = stationDetailUrl + "?stationId=" + stationId;
                WebPageLauncher.open(mContext, stationDetailUrl);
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
