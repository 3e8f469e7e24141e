/*
 * Lets a web page register for push messages and then forwards each message posted on the default
 * EventBus back to that page. The constructor registers the plugin with the bus, and onDestroy
 * unregisters it. When execute receives "registerACCSMessageHandler", it stores the callback,
 * turns on a shared-preference switch and answers success with an empty result map. After that,
 * onEvent wraps each event's json string with the fixed service id "guoguo", answers the stored
 * callback and fires "cnACCSMessageReceived" on the web view. Until a registration call has stored
 * a callback, onEvent only logs.
 */
package com.milavan.wireless.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;
import com.milavan.wireless.eventbus.event.WindVaneAccsEvent;
import com.milavan.wireless.utils.LOG;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.weex.model.ACCSResultModel;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CNACCSUtils extends WVApiPlugin {

    private final String TAG = this.getClass().getSimpleName();

    private final String ACTION = "registerACCSMessageHandler";
    private final String WEB_CALLBACK = "cnACCSMessageReceived";

    /**
     * Holds the callback from the latest registration call. A later registration replaces it, and
     * every message delivered after that goes to the newest callback only.
     */
    private WVCallBackContext mCallback;
    private BaseWebViewActivity mActivity;
    protected EventBus mEventBus = EventBus.getDefault();

    public CNACCSUtils() {
        if (mEventBus != null) {
            mEventBus.register(this);
        }
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // Reset on each call, so that a context that is not a BaseWebViewActivity makes the call
        // return false rather than reusing an activity from an earlier call.
        mActivity = null;
        LOG.i(TAG, "get");
        if (mContext instanceof BaseWebViewActivity) {
            mActivity = (BaseWebViewActivity) mContext;
        }
        if (mActivity != null) {
            if (ACTION.equals(action)) {
                LOG.i(TAG, "CNACCSUtils." + "cnACCS");
                mCallback = callback;
                // The switch is set before the success answer and stays on in shared preferences
                // after this plugin is destroyed.
                SharedPreUtils.getInstance(mActivity).setAccsWindvaneSwitch(true);
                Map<String, Object> resultMap = new HashMap<String, Object>();
                callback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(
                        CNWXConstant.WEEX_HY_SUCCESS, resultMap, null, true, null))
                );
                return true;
            }
        }

        return false;
    }


    public void onEvent(WindVaneAccsEvent event) {
        // An event with a null or empty json, or one that arrives before any registration, is only
        // logged and reaches no page.
        if (!TextUtils.isEmpty(event.json) && mCallback != null) {
            ACCSResultModel resultModel = new ACCSResultModel();
            resultModel.serviceId = "guoguo";
            resultModel.ACCSData = event.json;
            Map<String, Object> resultMap = new HashMap<String, Object>();
            resultMap.put("serviceId", resultModel.serviceId);
            resultMap.put("ACCSData", resultModel.ACCSData);
            String resultData = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(
                    CNWXConstant.WEEX_HY_SUCCESS, resultMap, null, true, null));
            mCallback.success(resultData);
            // The same result string goes both to the stored callback and, as a web view event, to
            // any page listener.
            WVCallBackContext.fireEvent(mWebView, WEB_CALLBACK, resultData);
        } else {
            LOG.i(TAG, "CNACCSUtils.onEvent," + "JSONException:event.json:" + event.json + ",mCallback:" + mCallback);
        }
    }

    @Override
    public void onDestroy() {
        LOG.i(TAG, "CNACCSUtils.onDestroy");
        super.onDestroy();
        if (mEventBus != null) {
            // Unregistering stops the bus from delivering events to a plugin whose web view is
            // gone.
            mEventBus.unregister(this);
        }
    }
}
