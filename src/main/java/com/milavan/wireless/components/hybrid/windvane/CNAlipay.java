/*
 * Runs an Alipay trade payment for the "tradePay" action. execute goes on only when the web view's
 * context is an Activity. callTradePay reads orderStr from the params JSON and runs PayTask.pay on
 * a new background thread. PayResult parses the result string, and its status and memo are
 * returned to the page as errorCode and errorMessage.
 */
package com.milavan.wireless.components.hybrid.windvane;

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
    public boolean execute(final String action, final String params, final WVCallBackContext callback) {
        if (ACTION.equals(action)) {
            if (callback.getWebview().getContext() instanceof Activity) {
                callTradePay(params, (Activity)callback.getWebview().getContext(), callback);
            }
        }
        // true is returned for every action, even unknown ones or a non-Activity context, and
        // those cases send no reply at all.
        return true;
    }

    private void callTradePay(String params, final Activity activity, final WVCallBackContext wvCallBackContext) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            final String orderStr = jsonObject.optString("orderStr");

            if (!TextUtils.isEmpty(orderStr)) {
                // PayTask.pay is a blocking call, so it runs on a new thread, and the bridge
                // callback is then answered from that thread.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PayTask alipay = new PayTask(activity);
                            String resultStr = alipay.pay(orderStr, true);
                            PayResult result = new PayResult(resultStr);
                            //是否支付成功回调
                            WVResult wvResult = new WVResult();
                            JSONObject dataObj = new JSONObject();
                            dataObj.put("errorCode", result.getResultStatus());
                            dataObj.put("errorMessage", result.getMemo());
                            // Only status "9000" goes through success. Any other status, including
                            // an empty one, is sent through error with the same errorCode and
                            // errorMessage data.
                            if (TextUtils.equals(result.getResultStatus(), "9000")) {
                                wvResult.setData(dataObj);
                                wvCallBackContext.success(wvResult);
                            } else {
                                wvResult.setData(dataObj);
                                wvCallBackContext.error(wvResult);
                            }
                        } catch (JSONException e) {
                            wvCallBackContext.error();
                        }
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else {
                // An empty or missing orderStr is answered with a plain error and no payment
                // thread is started.
                wvCallBackContext.error();
            }
        } catch (JSONException e) {
            wvCallBackContext.error();
        }
    }
}
