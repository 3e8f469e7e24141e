/*
 * Turns a sender push message into a notification that opens the send-record detail screen for one
 * order. handle needs a non-empty description plus a non-blank sendtype and ordercode; if any is
 * missing, the message is dropped without a notification. One shared instance keeps the
 * notification helper and a request counter that gives each notification its own PendingIntent.
 */
package com.milavan.wireless.agoo.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.agoo.IAgooSenderHandler;
import com.milavan.wireless.mvp.activities.SendRecordDetailActivity;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;

public class AgooSenderHandler implements IAgooSenderHandler {

    private static AgooSenderHandler mInstance;
    private Context mContext;
    private NotificationUtil mNotificationUtil;
    private SharedPreUtils mSharedPreUtils;
    /**
     * Incremented once per notification, so earlier notifications keep their own extras under
     * FLAG_UPDATE_CURRENT.
     */
    private int mRequestId = 0;

    private AgooSenderHandler(Context context) {
        mSharedPreUtils = SharedPreUtils.getInstance(mContext);
        mContext = context;
        mNotificationUtil = NotificationUtil.getInstance(mContext);

    }

    /**
     * Returns null when the context is null and no instance exists yet.
     */
    public static AgooSenderHandler getInstance(Context context) {
        if (mInstance == null && context != null) {
            synchronized (AgooSenderHandler.class) {
                mInstance = new AgooSenderHandler(context);
            }
        }
        return mInstance;
    }

    @Override
    public void handle(JSONObject data) {
        String description = data.getString("description");
        if (StringUtil.isEmpty(description)) {
            return;
        }
        String sendType = data.getString("sendtype");
        String orderCode = data.getString("ordercode");
        // Both values are needed to find the record; without either one, no notification is shown.
        if(StringUtil.isNotBlank(sendType) && StringUtil.isNotBlank(orderCode)){
            Intent intent = new Intent(mContext, SendRecordDetailActivity.class);
            intent.putExtra("is_form_reservation_record", true);
            intent.putExtra("record_type", sendType);
            intent.putExtra("record_code", orderCode);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
            // Adds the detail activity's declared parents so that Back leads into the app.
            stackBuilder.addParentStack(SendRecordDetailActivity.class);
            stackBuilder.addNextIntent(intent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(mRequestId++, PendingIntent.FLAG_UPDATE_CURRENT);
            // This handler always uses the fixed default title and ignores any title in the
            // message.
            mNotificationUtil.notify("快递助手", description, resultPendingIntent);
        }
    }
}
