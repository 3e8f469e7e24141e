/*
 * Dispatches three page actions: opening the entrust-order screen with fields from the params,
 * routing to any native URI named in the params, and broadcasting a new web-view title. Each
 * handler parses the params as JSON and answers the callback itself. When params are null or
 * empty, a handler returns without calling success or error. The plugin keeps the last callback
 * and the last dispatch result in instance fields, which the next call overwrites.
 */
package com.milavan.commonsharelibrary.js;

import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.milavan.commonlibrary.navigation.nav.Nav;
import com.milavan.commonsharelibrary.utils.StringUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class StationJsPlugin extends WVApiPlugin {


    /**
     * Action name for generic navigation to a native page.
     */
    private static final String ACTION_ROUTE = "RouteToNative";
    /**
     * Intent extra key that carries the new title in the broadcast.
     */
    private static final String LOAD_TITLE_KEY = "new_title_key";
    /**
     * Broadcast action that receivers of the title update listen for.
     */
    private static final String COMMON_UPDATE_WINDVANE_TITLE = "com.milavan.wireless.webview.UPDATE_WINDVANE_TITLE";
    private static final String ACTION_UPDATE_WINDVANE_TITLE = "updateWindvaneTitle";
    private static final String ROUTE_URI = "uri";
    /**
     * Action name for opening the entrust-order screen.
     */
    private static final String ACTIVITY_ENTRUST_ORDER = "entrustOrder";
    /**
     * Holds the callback of the most recent call, whether or not its action matched.
     */
    private WVCallBackContext callBackContext = null;
    /**
     * Result of the most recent dispatch, kept on the instance and returned by execute.
     */
    boolean isSuccess = false;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (ACTIVITY_ENTRUST_ORDER.equals(action)) {
            entrustOrder(params,callbackContext);
            isSuccess = true;
        } else if (ACTION_ROUTE.equals(action)) {
            routeToNative(params, callbackContext);
            isSuccess = true;
        } else if (ACTION_UPDATE_WINDVANE_TITLE.equals(action)) {
            updateWindvaneTitle(params, callbackContext);
            isSuccess = true;
        } else {
            isSuccess = false;
        }
        this.callBackContext = callbackContext;
        return isSuccess;
    }


    /**
     * Sends the page's "title" value to listeners as a broadcast, then reports success.
     */
    public void updateWindvaneTitle(String params, WVCallBackContext wvCallBackContext) {
        if (!TextUtils.isEmpty(params)) {
            JSONObject paramsJSON = null;
            try {
                paramsJSON = new JSONObject(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A parse failure leaves paramsJSON null, which is reported to the page as an error.
            if (paramsJSON == null) {
                wvCallBackContext.error("params to json exception");
                return;
            }
            // A missing title is sent as an empty string.
            String titleStr = paramsJSON.optString("title");

            Intent intent = new Intent();
            intent.setAction(COMMON_UPDATE_WINDVANE_TITLE);
            intent.putExtra(LOAD_TITLE_KEY, titleStr);
            mContext.sendBroadcast(intent);
            wvCallBackContext.success();
        }

    }

    /**
     * Copies the order fields into a bundle and navigates to the fixed entrust-order URI.
     */
    public void entrustOrder(String params, WVCallBackContext wvCallBackContext) {
        if (!TextUtils.isEmpty(params)) {
            JSONObject paramsJSON = null;
            try {
                paramsJSON = new JSONObject(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (paramsJSON == null) {
                wvCallBackContext.error("params to json exception");
                return;
            }

            // Missing keys become "" for strings and 0 for numbers.
            String stationOrderId = paramsJSON.optString("station_order_id");
            String proxyOrderCode = paramsJSON.optString("proxyOrderCode");
            long stationIdLong = paramsJSON.optLong("station_id");
            int isItemPosition = paramsJSON.optInt("is_item_position");
            int entrustShowFragment = paramsJSON.optInt("entrust_show_fragment");
            Bundle mBundle = new Bundle();
            mBundle.putInt("entrust_show_fragment", entrustShowFragment);
            mBundle.putString("station_order_id", stationOrderId);
            // The entrust order id is added only when the code is not blank and is not the literal
            // text "undefined".
            if (StringUtil.isNotBlank(proxyOrderCode) && !"undefined".equalsIgnoreCase(proxyOrderCode)) {
                mBundle.putString("entrust_order_id", proxyOrderCode);
            }
            mBundle.putLong("station_id", stationIdLong);
            mBundle.putInt("is_item_position", isItemPosition);
            Nav.from(mContext).params(mBundle).toUri("http://station.example/entrust_order");
            wvCallBackContext.success();
        }
    }

    public void routeToNative(String params, WVCallBackContext wvCallBackContext) {
        if (!TextUtils.isEmpty(params)) {
            String navUri = "";
            Bundle navBundle = new Bundle();

            try {
                JSONObject json = new JSONObject(params);
                navUri = json.optString(ROUTE_URI);
                Iterator<String> iterator = json.keys();

                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Non-string values are turned into their string form.
                    String value = json.getString(key);
                    // Only case-insensitive "true" or "false" strings become booleans, and every
                    // other value stays a string.
                    if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
                        navBundle.putBoolean(key, Boolean.valueOf(value));
                    } else {
                        navBundle.putString(key, value);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Without a URI nothing is opened and the page gets an error.
            if (!TextUtils.isEmpty(navUri)) {
                Nav.from(mContext).params(navBundle).toUri(navUri);
                wvCallBackContext.success();
            } else {
                wvCallBackContext.error("navUri is Empty");
            }
        }
    }
}
