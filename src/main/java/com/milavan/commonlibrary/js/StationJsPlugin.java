/*
 * Bridges three WindVane JavaScript actions to native code: changing the host page's title bar,
 * opening the entrust-order screen, and routing to any native URI. execute matches the action name
 * and hands the raw JSON parameter string to the matching handler. Each handler parses that string
 * itself and reports through the callback context, success or error. The two routing handlers pack
 * values into a Bundle and navigate with YzRouter from the plugin's mContext.
 */
package com.milavan.commonlibrary.js;

import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.milavan.commonlibrary.router.biz.YzRouter;
import com.milavan.wireless.mvp.activities.base.IBaseWebviewInterface;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class StationJsPlugin extends WVApiPlugin {

	private final static String ACTION_UPDATE_WINDVANE_TITLE = "updateWindvaneTitle";
	private final static String ACTIVITY_ENTRUST_ORDER = "entrustOrder";
	private final static String ACTION_ROUTE = "RouteToNative";
	/**
	 * Instance field rewritten on every execute call, so it only holds the outcome of the most
	 * recent dispatch.
	 */
	boolean isSuccess = false;
	private final static String ROUTE_URI = "uri";

	@Override
	public boolean execute(String action, String params, WVCallBackContext callbackContext) {
		// A recognised action returns true once its handler runs, even if the handler then reports
		// an error through the callback; an unknown action returns false.
		if (ACTIVITY_ENTRUST_ORDER.equals(action)) {
			entrustOrder(params, callbackContext);
			isSuccess = true;
		} else if(ACTION_ROUTE.equals(action)){
			routeToNative(params,callbackContext);
			isSuccess = true;
		} else if (ACTION_UPDATE_WINDVANE_TITLE.equals(action)) {
			updateWindvaneTitle(params, callbackContext);
			isSuccess = true;
		} else {
			isSuccess = false;
		}
		return isSuccess;
	}

	/**
	 * 修改windvane的标题
	 * @param params
	 * @param callbackContext
	 */
	public void updateWindvaneTitle(String params, WVCallBackContext callbackContext) {
		JSONObject jsons = null;
		// Null or empty params return at once without calling success or error.
		if(!TextUtils.isEmpty(params)){
			try {
				jsons = new JSONObject(params);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(jsons == null){
				callbackContext.error("params to json exception");
				return;
			}
			String title = jsons.optString("title");
			IBaseWebviewInterface baseWebviewInterface = null;
			// The title only changes when the host context implements IBaseWebviewInterface and
			// exposes a title bar; a missing "title" key yields an empty title.
			if (mContext instanceof IBaseWebviewInterface){
				baseWebviewInterface = (IBaseWebviewInterface) mContext;
			}
			if (baseWebviewInterface != null) {
				if(null != baseWebviewInterface.getTitleBarView()){
					baseWebviewInterface.getTitleBarView().updateTitle(title);
					callbackContext.success();
					return;
				}
			}
			callbackContext.error("title bar not available");
		}
	}	
	
	/**
	 * 委托单
	 * @param params
	 * @param callbackContext
	 */
	public void entrustOrder(String params, WVCallBackContext callbackContext) {
		JSONObject jsons = null;
		if(!TextUtils.isEmpty(params)){
			//进行参数解析
			try {
				jsons = new JSONObject(params);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(jsons == null){
				callbackContext.error("params to json exception");
				return;
			}
			String jsStationOrderId = jsons.optString("station_order_id");
			String proxyOrderCode = jsons.optString("proxyOrderCode");
			// Absent keys fall back to the opt defaults: 0 for the numeric fields and an empty
			// string for the ids.
			long stationCode = jsons.optLong("station_id");
			int itemPosition = jsons.optInt("is_item_position");
			int entrustShowFragment = jsons.optInt("entrust_show_fragment");
			Bundle pendBundle = new Bundle();
			pendBundle.putInt("entrust_show_fragment",entrustShowFragment);
			pendBundle.putString("station_order_id", jsStationOrderId);
			// A JavaScript value stringified as "undefined", in any letter case, is treated like
			// an absent order code, so no entrust_order_id extra is added.
			if (!TextUtils.isEmpty(proxyOrderCode) && !"undefined".equalsIgnoreCase(proxyOrderCode)) {
				pendBundle.putString("entrust_order_id", proxyOrderCode);
			}
			pendBundle.putLong("station_id", stationCode);
			pendBundle.putInt("is_item_position",itemPosition);
			YzRouter.from(mContext).withExtras(pendBundle).toUri("http://milavan.com/entrust_order");
			callbackContext.success();
		}
	}

	public void routeToNative(String params,WVCallBackContext context){
		JSONObject jsons = null;
		if(!TextUtils.isEmpty(params)) {
			String routePath = "";
			Bundle extras = new Bundle();
			//进行参数解析
			try {
				jsons = new JSONObject(params);
				// Every key, "uri" included, is copied into extras; "true" or "false" in any case
				// become booleans, everything else is kept as text, e.g.
				// {"uri":"a","flag":"TRUE","n":5} gives flag=true and n="5".
				routePath = jsons.optString(ROUTE_URI);
				Iterator<String> iterator = jsons.keys();
				while (iterator.hasNext()) {
					String key = iterator.next();
					String optString = jsons.getString(key);
					if ("true".equalsIgnoreCase(optString) || "false".equalsIgnoreCase(optString)) {
						extras.putBoolean(key,Boolean.valueOf(optString));
					} else {
						extras.putString(key,optString);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Unparseable params leave routePath empty, so they end here as an error.
			if (TextUtils.isEmpty(routePath)) {
				context.error("navUri is Empty");
			} else {
				YzRouter.from(mContext).withExtras(extras).toUri(routePath);
				context.success();
			}
		}
	}
}
