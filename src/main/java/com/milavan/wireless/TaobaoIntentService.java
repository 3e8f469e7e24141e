/*
 * Receives push messages from the Agoo base service. onMessage reads the body and id extras.
 * Unless the body is empty or the stored push flag is "off", it parses the body as JSON, tags it
 * with agoo_source and id, passes it to AgooHandler and reports a receive statistic. The other
 * callbacks only log, along with the current thread name.
 */
package com.milavan.wireless;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.agoo.impl.AgooHandler;
import com.milavan.wireless.components.agoo.monitor.PushStatisticMonitorManager;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.agoo.TaobaoBaseIntentService;

public class TaobaoIntentService extends TaobaoBaseIntentService {
    private static final String TAG = "TaobaoIntentService";

    protected void onMessage(Context context, Intent intent) {
        // Both values start empty, so if reading the extras throws, the body stays empty and
        // handling is skipped.
        String message = "";
        String id = "";
        try {
            message = intent.getStringExtra("body");
            id = intent.getStringExtra("id");
        } catch (Exception e) {
            MilavanLog.e(TAG, "GET MESSAGE_BODY FAILED .", e);
        }
        MilavanLog.d(TAG, "onMessage():[" + message + "]");
        if (!TextUtils.isEmpty(message) && !"off".equals(SharedPreUtils.getInstance().getAgooPushFlag())) {
            try {
                // A parse or handling exception is logged at info level only. reportAgooReceive
                // runs only when handleMessage returns without throwing.
                JSONObject jsonObject = JSONObject.parseObject(message);
                jsonObject.put("agoo_source", "agoo_source_accs");
                jsonObject.put("id", (Object) id);
                AgooHandler.getInstance().handleMessage(jsonObject.toString(), context);
                PushStatisticMonitorManager.reportAgooReceive();
            } catch (Exception e2) {
                MilavanLog.i(TAG, e2.getMessage());
            }
        }
    }

    protected void onRegistered(Context context, String msg) {
        MilavanLog.d(TAG, "onRegistered()[current-thread-name:" + Thread.currentThread().getName() + "][" + msg + "]");
    }

    protected void onUnregistered(Context context, String msg) {
        MilavanLog.d(TAG, "onUnregistered()[current-thread-name:" + Thread.currentThread().getName() + "][" + msg + "]");
    }

    protected void onError(Context context, String errorId) {
        MilavanLog.w(TAG, "onError()[current-thread-name:" + Thread.currentThread().getName() + "][" + errorId + "]");
    }
}
