/*
 * Exposes three web-bridge actions that act on the hosting screen. They open the entrust-order
 * page with fields copied from the JSON params, route to any native uri with every param as an
 * extra, and change the title shown by a TitleBarBrowserView host. execute resets isSuccess and
 * sets it for each recognized action, so the bridge learns whether the call was handled. Each
 * handler parses params itself and answers the callback.
 */
package unnamed;

import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.milavan.commonlibrary.router.biz.YzRouter;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigationPlugin extends WVApiPlugin
{
    /**
     * Shared across calls, so its value reflects only the most recent execute.
     */
    boolean isSuccess = false;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callBack) {
        isSuccess = false;
        if ("entrustOrder".equals(action)) {
            openEntrustOrder(params, callBack);
            isSuccess = true;
        } else if ("RouteToNative".equals(action)) {  // 区分大小写
            routeToNative(params, callBack);
            isSuccess = true;
        } else if ("updateWindvaneTitle".equals(action)) {
            updateTitle2(params, callBack);
            isSuccess = true;
        }
        return isSuccess;
    }

    public void updateTitle2(String data, WVCallBackContext callBack) {
        // Empty data sends no callback at all; unparseable JSON yields the params error.
        if (!TextUtils.isEmpty(data)) {
            JSONObject json = null;
            try {
                json = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json == null) {
                callBack.error("params to json exception");
            } else {
                String title = json.optString("title");
                TitleBarBrowserView activity = null;
                // The title can be changed only when the plugin's context is a TitleBarBrowserView
                // that has a title bar. In every other case the call fails with "title bar not
                // available".
                if (mContext instanceof TitleBarBrowserView) {
                    activity = (TitleBarBrowserView) mContext;
                }
                if (activity != null) {
                    if (activity.getTitleBarView() != null) {
                        activity.getTitleBarView().updateTitle(title);
                        callBack.success();
                        return;
                    }
                }
                callBack.error("title bar not available");
            }
        }
    }

    public void openEntrustOrder(String params, WVCallBackContext callBack) {
        // As in updateTitle2, empty params send no callback.
        if (!TextUtils.isEmpty(params)) {
            JSONObject json = null;
            try {
                json = new JSONObject(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json == null) {
                callBack.error("params to json exception");
            } else {
                // Missing fields default to "" or 0 through the opt methods, so the target page
                // receives every key except possibly entrust_order_id.
                String stationOrderId = json.optString("station_order_id");
                String proxyOrderCode = json.optString("proxyOrderCode");
                long stationId = json.optLong("station_id");
                int position = json.optInt("is_item_position");
                int entrustShowFragment = json.optInt("entrust_show_fragment");
                Bundle mBundle = new Bundle();
                mBundle.putInt("entrust_show_fragment", entrustShowFragment);
                mBundle.putString("station_order_id", stationOrderId);
                // An empty proxyOrderCode, or the literal "undefined" in any case, leaves
                // entrust_order_id out of the extras.
                if (!TextUtils.isEmpty(proxyOrderCode) && !"undefined".equalsIgnoreCase(proxyOrderCode)) {
                    mBundle.putString("entrust_order_id", proxyOrderCode);
                }
                mBundle.putLong("station_id", stationId);
                mBundle.putInt("is_item_position", position);
                YzRouter.from(mContext).withExtras(mBundle).toUri("http://router.example/entrust_order");
                callBack.success();
            }
        }
    }

    public void routeToNative(String params, WVCallBackContext callBack) {
        // Empty params send no callback.
        if (!TextUtils.isEmpty(params)) {
            JSONObject json;
            String url = "";
            Bundle mBundle = new Bundle();
            try {
                json = new JSONObject(params);
                url = json.optString("uri");
                // The uri is copied into the extras as well, like every other key.
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()){
                    String key = iterator.next();
                    // getString turns every value into a string. Values spelled true or false in
                    // any case become Bundle booleans, so "TRUE" gives true, while 1 stays the
                    // string "1".
                    String value = json.getString(key);
                    if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
                        Boolean booleanValue = Boolean.valueOf(value);
                        mBundle.putBoolean(key,booleanValue);
                    }else {
                        mBundle.putString(key,value);
                    }
                }
            } catch (JSONException e) {
               // If parsing fails, url stays empty and the call fails below. If reading a later
               // key fails, routing still happens with the extras copied so far.
               e.printStackTrace();
            }
            if (!TextUtils.isEmpty(url)) {
                YzRouter.from(mContext).withExtras(mBundle).toUri(url);
                callBack.success();
            }else {
                callBack.error("navUri is Empty");
            }
        }
    }
}
