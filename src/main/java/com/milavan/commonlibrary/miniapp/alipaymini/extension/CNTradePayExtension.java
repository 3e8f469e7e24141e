/*
 * Exposes Alipay trade payment to mini-app pages through the bridge: tradePay checks the order
 * string, runs the Alipay SDK PayTask on a new thread against the currently tracked activity, and
 * reports the parsed outcome. Every outcome, including empty input and thrown errors, reaches the
 * page through fireResult in one four-key JSON shape.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.extension;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.Remote;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CurrentActivityTracker;
import com.milavan.wireless.utils.pay.PayResult;

public class CNTradePayExtension implements BridgeExtension{

    private static final String TAG = "CNTradePayExtension";

    /**
     * Codes reported by this class itself, in the same fields as the SDK status: -1 for anything
     * thrown while paying, -2 for an empty order string.
     */
    private static final String ERROR_UNKNOWN = "-1";
    private static final String ERROR_EMPTY_PARAM = "-2";

    @Remote
    @ActionFilter
    public void tradePay(@BindingApiContext ApiContext apiContext,
                         @BindingParam(value = "orderStr") final String orderStr,
                         @BindingCallback final BridgeCallback callback) {
        // Null or empty orderStr is answered at once, before any thread starts.
        if (TextUtils.isEmpty(orderStr)) {
            fireResult(ERROR_EMPTY_PARAM, "orderStr is emtpy", callback);
            return;
        }
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Activity currentActivity = CurrentActivityTracker.getInstance().getCurrentActivity();
                    PayTask alipay = new PayTask(currentActivity);
                    String result = alipay.pay(orderStr, true);
                    PayResult payResult = new PayResult(result);
                    fireResult(payResult.getResultStatus(), payResult.getMemo(), callback);
                } catch (Throwable e) {
                    MilavanLog.e(TAG, "tradePay error", e);
                    fireResult(ERROR_UNKNOWN, e.getMessage(), callback);
                }
            }
        };

        // tradePay returns as soon as the thread starts; the callback fires later from that
        // thread.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * A null callback only logs. The code goes under both errorCode and resultCode and the message
     * under both errorMessage and memo, with nulls becoming empty strings; e.g. code -2 fills both
     * code keys with -2.
     */
    private void fireResult(String errorCode, String msg, BridgeCallback callback) {
        if (callback == null) {
            MilavanLog.e(TAG, "fireResult callback is null");
            return;
        }
        JSONObject result = new JSONObject();
        errorCode = errorCode != null ? errorCode : "";
        result.put("errorCode", errorCode);
        result.put("resultCode", errorCode);
        msg = msg != null ? msg : "";
        result.put("errorMessage", msg);
        result.put("memo", msg);
        callback.sendJSONResponse(result);
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public Permission permit() {
        return null;
    }
}
