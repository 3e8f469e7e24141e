/*
 * Bridges a web page's "tradePay" call to the Alipay SDK. execute checks the action and that the
 * web view sits in an Activity. callTradePay reads the order string from the JSON params, then a
 * background thread runs the payment and reports through the same callback. The status and memo go
 * to the page as errorCode and errorMessage on both outcomes.
 */
package com.milavan.wireless.windvane;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.milavan.wireless.utils.pay.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CNAlipay extends WVApiPlugin {
	private final String ACTION = "tradePay";

	@Override
	public boolean execute(String action, String params, WVCallBackContext callback) {
		// Returns true for every action, but only "tradePay" with an Activity context does
		// anything, since PayTask is built from an Activity.
		if(ACTION.equals(action)){
			if(callback.getWebview().getContext() instanceof Activity){
				callTradePay(params,(Activity)callback.getWebview().getContext(),callback);
			}
		}
		return true;
	}
	private void callTradePay(String params,final Activity activity,final WVCallBackContext callback){
		try {
			JSONObject jsonObject = new JSONObject(params);
			final String orderStr = jsonObject.optString("orderStr");
			if(!TextUtils.isEmpty(orderStr)){
				// pay blocks until the payment flow ends, so it runs on its own thread, and the
				// callback is invoked from that thread.
				Thread payThread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
                            PayTask alipay = new PayTask(activity);
                            String result = alipay.pay(orderStr, true);
                            PayResult payResult = new PayResult(result);
                            WVResult wvResult = new WVResult();
                            JSONObject errorObject = new JSONObject();
                            errorObject.put("errorCode",payResult.getResultStatus());
                            errorObject.put("errorMessage",payResult.getMemo());
                            // Only status "9000" goes to success. Any other status, including an
                            // empty one, goes to error with the same payload.
                            if("9000".equals(payResult.getResultStatus())){
                               wvResult.setData(errorObject);
							   callback.success(wvResult);
							}else{
                               wvResult.setData(errorObject);
							   callback.error(wvResult);
							}
						} catch (JSONException e) {
							callback.error();
						}
					}
				});
				payThread.start();
			}else{
				callback.error();
			}
		} catch (JSONException e) {
			callback.error();
		}
	}
}
