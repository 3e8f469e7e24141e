/*
 * Handles a push-notification click delivered through the Agoo base activity. It reads the message
 * body as JSON, adds an entrust source tag and the message id, and passes the result to the shared
 * AgooHandler. It then closes itself and reports a vendor message click.
 */
package com.milavan.wireless.mvp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.agoo.impl.AgooHandler;
import com.milavan.wireless.components.agoo.monitor.PushStatisticMonitorManager;
import com.taobao.agoo.BaseNotifyClickActivity;

public class EntrustDialogActivity extends BaseNotifyClickActivity {

    private final String TAG = EntrustDialogActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        MilavanLog.i(TAG, "start EntrustDialogActivity");
    }

    @Override
    public void onMessage(Intent intent) {
        String data = intent.getStringExtra("body");
        String id = intent.getStringExtra("id");
        String aliAgooMsgID = intent.getStringExtra("AliAgooMsgID");
        MilavanLog.i(TAG, "EntrustDialogActivity message body --- > " + data);
        MilavanLog.i(TAG, "EntrustDialogActivity message AliAgooMsgID --- > " + aliAgooMsgID);
        try {
            // Any exception from parsing or handling the body lands in the catch below, which
            // skips both finish and the click report.
            JSONObject jsonObject = JSONObject.parseObject(data);
            jsonObject.put("agoo_source", "agoo_source_entrust");
            jsonObject.put("id", id);
            AgooHandler.getInstance().handleMessage(jsonObject.toString(), this);

            // The activity closes only after handleMessage returns without throwing, and the click
            // is reported only in that case too.
            finish();

            PushStatisticMonitorManager.reportVendorMessageClick();
        } catch (Exception e) {
            MilavanLog.i(TAG, e.getMessage());
        }
    }
}
