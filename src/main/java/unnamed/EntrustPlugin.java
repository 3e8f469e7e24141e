/*
 * JS bridge plugin that lets a web page open native screens and change the hosting activity's
 * title. execute dispatches on the action name to one of three handlers. Each handler parses the
 * params string as JSON and answers through the callback. entrustOrder and routeToNative open
 * their target through YzRouter with a Bundle of extras. The return value tells the bridge whether
 * the action was recognized.
 */
package unnamed;

import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;
import com.milavan.commonlibrary.router.biz.YzRouter;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class EntrustPlugin extends WVApiPlugin {


    /**
     * Overwritten with the callback of every execute call, whether or not the action is
     * recognized.
     */
    private WVCallBackContext lastContext = null;
    boolean isSuccess = false;




    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // Action names match exactly, case-sensitively. The flag is set after the handler returns,
        // so it reports that the action was recognized, not that the handler succeeded.
        if("entrustOrder".equals(action)) {
            entrustOrder(params, callback);
            isSuccess = true;
        } else if("RouteToNative".equals(action)){
            routeToNative(params, callback);
            isSuccess = true;
        } else if("updateWindvaneTitle".equals(action)) {
            updateTitle(params, callback);
        } else {
            isSuccess = false;
        }
        lastContext = callback;
        return isSuccess;
    }

    /**
     * 修改当前webview的title
     * @param params
     * @param callback
     */
    public void updateTitle(String params,WVCallBackContext callback) {
        // An empty params string gets no callback at all, neither success nor error.
        if(!TextUtils.isEmpty(params)) {
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A parse failure is printed and then reported to the page as an error.
            if(jsonObj == null) {
                callback.error("params to json exception");
            } else {

                // A missing title comes back from optString as "", which is then displayed as the
                // title.
                String windvaneTitle = jsonObj.optString("title");
                BaseWebViewActivity activity = null;
                // The title is only set when mContext is a BaseWebViewActivity, yet success is
                // reported either way.
                if (mContext instanceof BaseWebViewActivity) {
                    activity = (BaseWebViewActivity) mContext;
                }
                if (activity != null) {
                    activity.getTitleBarView().setTitleText(windvaneTitle);
                }
                callback.success();
            }
        }
    }


    /**
     * 去代寄系统
     * @param params
     * @param callback
     */
    public void entrustOrder(String params, WVCallBackContext callback) {
        if(!TextUtils.isEmpty(params)) {
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(jsonObj == null) {
                callback.error("params to json exception");
            } else {
                // Missing fields default to "", 0 and 0. Every extra except entrust_order_id is
                // therefore put into the Bundle, even when the page omitted it.
                String stationOrderCode = jsonObj.optString("station_order_id");
                String proxyOrderCode = jsonObj.optString("proxyOrderCode");
                long stationId = jsonObj.optLong("station_id");
                int isItemPosition = jsonObj.optInt("is_item_position");
                int entrustShowFragment= jsonObj.optInt("entrust_show_fragment");


                Bundle extras = new Bundle();
                extras.putInt("entrust_show_fragment", entrustShowFragment);
                extras.putString("station_order_id",stationOrderCode);


                // proxyOrderCode is forwarded as entrust_order_id only if it is non-empty and not
                // the text "undefined" in any case.
                if (!TextUtils.isEmpty(proxyOrderCode) && !"undefined".equalsIgnoreCase(proxyOrderCode)) {
                    extras.putString("entrust_order_id", proxyOrderCode);
                }

                extras.putLong("station_id", stationId);
                extras.putInt("is_item_position", isItemPosition);
                // Opens the fixed entrust order URI with the collected extras. Success is reported
                // once the router call returns.
                YzRouter.from(mContext)
                        .withExtras(extras)
                        .toUri("http://milavan.com/entrust_order");
                callback.success();
            }
        }
    }


    /**
     * 跳转原生页面
     * @param params
     * @param callback
     */
    public void routeToNative(String params, WVCallBackContext callback) {
        if(!TextUtils.isEmpty(params)) {
            String navUri = "";
            Bundle data = new Bundle();
            try {
                // Each top-level field, including uri itself, is copied into the Bundle. "true" or
                // "false" in any case become booleans and everything else becomes a string; for
                // example, {"uri":"x","flag":"TRUE","id":7} gives flag=true and id="7".
                JSONObject object = new JSONObject(params);
                navUri = object.optString("uri");
                Iterator iterator = object.keys();

                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    String value = object.getString(key);
                    if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
                        data.putBoolean(key, Boolean.valueOf(value));
                    } else {
                        data.putString(key, value);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If the JSON could not be parsed, navUri stays "" and the page receives the "navUri
            // is Empty" error.
            if (!TextUtils.isEmpty(navUri)) {
                YzRouter.from(mContext)
                        .withExtras(data)
                        .toUri(navUri);
                callback.success();
            } else {
                callback.error("navUri is Empty");
            }

        }
    }


}
