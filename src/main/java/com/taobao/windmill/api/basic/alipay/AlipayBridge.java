/*
 * Starts a payment by launching a payment activity inside this app's package and turns its result
 * broadcast into a reply to the caller. tradePay validates arguments, checks login, stores the
 * callback in the context field, reads orderStr and needSid, registers a receiver and then sends
 * the payment intent. The receiver unregisters itself on its first broadcast and hands the intent
 * to handleAlipayResult, which maps result codes to reply data; unhandled intents produce an error
 * reply and a result broadcast. Since callback, receiver and needSid are fields, a later tradePay
 * call replaces those of an earlier one.
 */
package com.taobao.windmill.api.basic.alipay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.BridgeCallback;
import unnamed.PayResult;
import unnamed.ServiceLocator2;
import unnamed.UserService;

public class AlipayBridge extends JSBridge {

    private static final String TAG = "AlipayBridge";
    private static final String ALIPAY_SIGN_STR = "order_info";
    private static final String CREATE_LIVE_CONNECTION = "create_live_connection";
    private static final String CALLBACK_URL = "callback_url";
    private static final String ALIPAY_ACTION = "com.alipay.mobilepay.android";
    private static final String MSP_PRE_LOAD = "msp_pre_load";

    private static final String ALIPAY_PAY_RESULT_SUCESS_ACTION = "com.alipay.android.app.pay.ACTION_PAY_SUCCESS";
    private static final String ALIPAY_PAY_RESULT_FAILED_ACTION = "com.alipay.android.app.pay.ACTION_PAY_FAILED";
    private static final String RESULT_INTENT_KEY = "cashDeskResult";
    private static final String SHARE_PAY_DATA = "sharepayData";
    private static final String SHARE_APP = "share_pp";
    private static final String PAY_USER_ID = "payerUserId";
    private static final String DAIFU_USER_ID = "daifuUserId";
    private static final String BIZ_TYPE = "biz_type";
    private static final String PAY_URL = "payurl";
    private static final String AMOUNT = "amount";

    private boolean needSid = true;
    private BridgeCallback context;
    private UserService userService;
    private JSONObject querys;
    private BroadcastReceiver payReceiver;

    @JSBridgeMethod
    public void tradePay(Map<String,String> args, BridgeCallback cb) {
        // Empty args or a missing callback or context only logs, so the caller gets no reply at
        // all.
        if (args.size() == 0 || cb == null || cb.getContext() == null) {
            Log.e(TAG, ":param error");
            return;
        }

        Map<String, Object> data = new HashMap<>();
        userService = ServiceLocator2.getService(UserService.class);

        // Without a user service the login check is skipped and the token sent later is an empty
        // string.
        if(userService != null && !userService.isLogin()){
            data.put("msg","Please login, warning from windmill tradePay API.");
            cb.failedWithStatus(Status.NOT_SUPPORTED, data);
            return;
        }

        this.context = cb;
        // optString returns an empty string for a missing key, so an absent orderStr is caught by
        // the emptiness check below.
        JSONObject params = new JSONObject(args);
        String orderStr = params.optString("orderStr");
        // Resetting to true when absent keeps one call's needSid from carrying over to the next.
        if(params.has("needSid")) {
            needSid = params.optBoolean("needSid");
        } else {
            needSid = true;
        }
        if (TextUtils.isEmpty(orderStr)) {
            data.put("code","-1");
            data.put("msg","order is:" + orderStr);
            cb.error(data);
            return;
        }

        registerAlipayBroadcast();
        simplePay(orderStr);
    }

    private void registerAlipayBroadcast() {
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context.getContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction(ALIPAY_PAY_RESULT_SUCESS_ACTION);
        filter.addAction(ALIPAY_PAY_RESULT_FAILED_ACTION);
        // Unregistering the previous receiver leaves one active receiver, bound to the newest
        // callback.
        if (payReceiver != null) {
            manager.unregisterReceiver(payReceiver);
        }
        payReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context mContext, Intent intent) {
                // Each receiver handles only the first success or failure broadcast. Every
                // tradePay call replaces the previous receiver with its own.
                manager.unregisterReceiver(this);
                // Returns false for a null intent, a null action, or an action other than the two
                // success and failure actions.
                if (! handleAlipayResult(intent)) {
                    notifyPayResult(-1,"error_alipay_callback_result");
                    Map<String,Object> data = new HashMap<>();
                    context.error(data);
                }
            }
        };
        manager.registerReceiver(payReceiver, filter);
    }

    private void simplePay(String orderStr) {
        Intent intent = new Intent();
        // Restricting the intent to this app's package keeps it from resolving to another app's
        // activity.
        intent.setPackage(context.getContext().getPackageName());
        intent.setAction(ALIPAY_ACTION);
        if (orderStr == null) {
            orderStr = "";
        }
        intent.putExtra(ALIPAY_SIGN_STR, orderStr);
        intent.putExtra(CREATE_LIVE_CONNECTION, true);
        intent.putExtra(MSP_PRE_LOAD, true);
        intent.putExtra(CALLBACK_URL, "http://shop.example/list.htm?OrderListType=total_orders");
        // When needed, the session id goes in as an extend_params JSON string alongside its token
        // type.
        if(needSid){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("user_token_type","tbsid");
                jsonObject.put("user_token",userService == null ? "" : userService.getSid());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("extend_params",jsonObject.toString());
        }

        payWithAlipay(intent);
    }

    private void payWithAlipay(Intent intent) {
        intent.putExtra("_wml_task_adjustment", true);
        context.getContext().startActivity(intent);
    }

    private boolean handleAlipayResult(Intent intent) {
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        if (action == null) {
            return false;
        }
        boolean isProcessed = false;
        PayResult payResult = new PayResult(intent);
        Map<String,Object> data = new HashMap<>();
        // The same result code is sent under both keys.
        data.put("resultCode",payResult.code);
        data.put("code",payResult.code);
        if (TextUtils.equals(action,ALIPAY_PAY_RESULT_SUCESS_ACTION)) {
            isProcessed = true;
            // For code "9000" with a result JSON whose isJumpUrl is false, only a type-2 broadcast
            // is sent and the method returns before the callback below; a parse failure is logged
            // and falls through to a plain success.
            if ("9000".equals(payResult.code) && payResult.result != null) {
                String result = payResult.result;
                try {
                    JSONObject dataJsonObj = new JSONObject(result);
                    boolean isJumpUrlFromDataJson = dataJsonObj.optBoolean("isJumpUrl");
                    if(!isJumpUrlFromDataJson) {
                        notifyPayResult(2,"fail_jump_other_url",null, result);
                        return true;
                    } else {
                        data.put("msg", "支付成功");
                    }
                } catch (Exception e) {
                    Log.e(TAG, " error occur:" + e.getMessage());
                }
            } else if ("8000".equals(payResult.code)) {
                data.put("msg", "正在处理中");
            }
            context.success(data);
        } else if (TextUtils.equals(action,ALIPAY_PAY_RESULT_FAILED_ACTION)) {
            isProcessed = true;
            // Failures also go through success, not error; codes 6001, 4000, 6002 and 6004 each
            // get a msg, and any other code is sent with only the codes.
            if("6001".equals(payResult.code)) {
                data.put("msg", "取消支付");
            } else if ("4000".equals(payResult.code)) {
                data.put("msg", "支付订单失败");
            } else if ("6002".equals(payResult.code)) {
                data.put("msg", "网络连接出错");
            } else if ("6004".equals(payResult.code)) {
                data.put("msg", "未知支付结果");
            }
            context.success(data);
        }
        return isProcessed;
    }

    private void notifyPayResult(int resultType, String resultMsg) {
        notifyPayResult(resultType, resultMsg, null, null);
    }

    /**
     * Sent through the AppConfig context rather than the caller's; the receiver path passes type
     * -1 and the jump path type 2 with the raw result in moreParams.
     */
    private void notifyPayResult(int resultType, String resultMsg, String nextUrl, String moreParams) {
        Intent intent = new Intent();
        intent.setAction("cash_desk_pay_result_action");
        intent.putExtra("resultType",resultType);
        intent.putExtra("resultMsg",resultMsg);
        intent.putExtra("nextUrl",nextUrl);
        intent.putExtra("moreParams",moreParams);

        LocalBroadcastManager.getInstance(AppConfig.getContext()).sendBroadcast(intent);
    }
}
