/*
 * Turns station push messages into notifications and raises an unread self-pick counter. handle
 * needs a non-empty description. It then increments the counter through SharedPreUtils and picks a
 * target: a mail number with a company code opens the logistics detail screen, and anything else
 * opens the self-pick bags list. Every exception in the body is logged and swallowed, so a bad
 * message never reaches the caller.
 */
package com.milavan.wireless.agoo.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.agoo.IAgooStationHandler;
import com.milavan.wireless.logisticsdetail.presentation.view.activity.LogisticDetailActivity;
import com.milavan.wireless.mvp.activities.SelfPickBagsActivity;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;

public class AgooStationHandler implements IAgooStationHandler {

    private static AgooStationHandler mInstance;
    private Context mContext;
    private NotificationUtil mNotificationUtil;
    private SharedPreUtils mSharedPreUtils;
    /**
     * Incremented by whichever branch notifies, giving each PendingIntent a distinct request code.
     */
    private int mRequestId = 0;

    private AgooStationHandler(Context context) {
        mContext = context;
        mNotificationUtil = NotificationUtil.getInstance(mContext);
        mSharedPreUtils = SharedPreUtils.getInstance(mContext);
    }

    /**
     * Returns null when the context is null and no instance exists yet.
     */
    public static AgooStationHandler getInstance(Context context) {
        if (mInstance == null && context != null) {
            synchronized (AgooStationHandler.class) {
                mInstance = new AgooStationHandler(context);
            }
        }
        return mInstance;
    }

    @Override
    public void handle(JSONObject data) {
        try {
            String description = data.getString("description");
            if (StringUtil.isEmpty(description)) {
                return;
            }
            // Runs for every message that has a description, before the branch is chosen, so the
            // counter grows whichever screen the notification opens.
            mSharedPreUtils.increaseUnreadSelfPickBagsNumber();
            String bizType = data.getString("bizType");
            String mailNo = data.getString("mailNo");
            String tpCode = data.getString("tpCode");
            // The detail screen needs both the mail number and the company code; if either is
            // blank, the fallback branch is used.
            if(StringUtil.isNotBlank(mailNo) && StringUtil.isNotBlank(tpCode)){
                Intent intent = new Intent(mContext, LogisticDetailActivity.class);
                intent.putExtra("mail_number", mailNo);
                intent.putExtra("company_code", tpCode);
                intent.putExtra("ld_type", 2);
                // The company name is optional and is passed on even when absent, in which case
                // the extra is null.
                intent.putExtra("company_name", data.getString("tpName"));
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
                stackBuilder.addParentStack(LogisticDetailActivity.class);
                stackBuilder.addNextIntent(intent);
                PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(mRequestId++, PendingIntent.FLAG_UPDATE_CURRENT);
                // The fixed default title is used in both branches; any title in the message is
                // ignored.
                mNotificationUtil.notify("快递助手", description, resultPendingIntent);
            }else{
                Intent intent = new Intent(mContext, SelfPickBagsActivity.class);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
                stackBuilder.addParentStack(SelfPickBagsActivity.class);
                stackBuilder.addNextIntent(intent);
                PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(mRequestId++, PendingIntent.FLAG_UPDATE_CURRENT);
                mNotificationUtil.notify("快递助手", description, resultPendingIntent);
            }

        } catch (Exception e) {
            Log.e("AgooStationHandler", "handle error", e);
        }
    }
}
