/*
 * Delivers pushed ACCS messages to a web page. The constructor subscribes the plugin to the
 * default EventBus, and onDestroy unsubscribes it. The page first calls
 * "registerACCSMessageHandler", which stores its callback, sets the ACCS WindVane switch in
 * SharedPreUtils and answers with a success envelope. After that, each WindVaneAccsEvent with a
 * non-empty json payload is wrapped with a fixed serviceId and delivered twice: through the stored
 * callback and as a "cnACCSMessageReceived" event fired on the web view.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.eventbus.event.WindVaneAccsEvent;
import com.milavan.wireless.components.hybrid.model.ACCSResultModel;
import com.milavan.wireless.utils.SharedPreUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CNACCSUtils extends WVApiPlugin {

    private final String TAG = getClass().getSimpleName();

    private final String ACTION = "registerACCSMessageHandler";
    private final String WEB_CALLBACK = "cnACCSMessageReceived";

    protected EventBus mEventBus = EventBus.getDefault();
    /**
     * Only the latest registration's callback is kept, because a later register call replaces it;
     * events that arrive before any registration are dropped.
     */
    private WVCallBackContext mCallback;

    @SuppressWarnings("unused")
    public CNACCSUtils() {
        if (mEventBus != null) {
            mEventBus.register(this);
        }
    }

    @Override
    public boolean execute(final String action, final String params, final WVCallBackContext callback) {
        // Without a context every action is reported as unhandled, including registration.
        if (mContext == null) {
            return false;
        }

        if (ACTION.equals(action)) {
            this.mCallback = callback;
            SharedPreUtils.getInstance().setAccsWindvaneSwitch(true);
            Map<String, Object> result = new HashMap<>();
            Object cncallback = CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, result,
                    null, true, null);
            callback.success(JSON.toJSONString(cncallback));
            return true;
        }

        return false;
    }

    public void onEvent(final WindVaneAccsEvent event) {
        if (!TextUtils.isEmpty(event.json) && this.mCallback != null) {
            final ACCSResultModel model = new ACCSResultModel();
            model.serviceId = "guoguo";
            model.ACCSData = event.json;

            // Only the serviceId and ACCSData fields go into the payload; the model object just
            // holds them on the way.
            Map<String, Object> result = new HashMap<String, Object>();
            result.put("serviceId", model.serviceId);
            result.put("ACCSData", model.ACCSData);

            Object cncallback = CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, result,
                    null, true, null);

            final String callBackResult = JSON.toJSONString(cncallback);
            this.mCallback.success(callBackResult);
            WVCallBackContext.fireEvent(mWebView, WEB_CALLBACK, callBackResult);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
    }

}
