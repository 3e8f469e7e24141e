package com.milavan.wireless.components.hybrid.weex.modules.mtop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.milavan.intranet.library.net.request.CNWXCommonMTopBusiness;
import com.taobao.weex.bridge.JSCallback;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * A page's gateway request from its JSON description (as the common mtop business reads it). The
 * answer goes to the callback as JSON: {"success": true, "data": ...}, or {"success": false,
 * "errorCode": ..., "errorMsg": ...}.
 */
public class WXMtopRequest {

    private static final int MSG_SUCCESS = 90000;
    private static final int MSG_FAIL = 90001;

    public void send(Context context, String params, final JSCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                JSONObject result = new JSONObject();
                if (msg.what == MSG_SUCCESS) {
                    result.put("success", true);
                    result.put("data", msg.obj);
                } else if (msg.what == MSG_FAIL && msg.obj instanceof MtopResponse) {
                    MtopResponse response = (MtopResponse) msg.obj;
                    result.put("success", false);
                    result.put("errorCode", response.getRetCode());
                    result.put("errorMsg", response.getRetMsg());
                } else {
                    return;
                }
                if (callback != null) {
                    callback.invoke(result);
                }
            }
        };
        new CNWXCommonMTopBusiness(handler, context).request(params);
    }
}
