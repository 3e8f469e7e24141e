/*
 * Shows a notification with fixed text whenever a lined-up pickup push arrives; nothing in the
 * payload is read.
 */
package com.milavan.wireless.agoo.impl;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.agoo.IAgooLinedUpHandler;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.windvane.activity.GuoGuoWebViewActivity;

public class AgooLinedUpHandler implements IAgooLinedUpHandler {

    private NotificationUtil mNotificationUtil;
    private Context mContext;
    private int mRequestId = 0;
    private static AgooLinedUpHandler mInstance;

    private AgooLinedUpHandler(Context context) {
        mContext = context;
        mNotificationUtil = NotificationUtil.getInstance(mContext);
    }

    /**
     * Creates the singleton on the first call with a non-null context and returns it on later
     * calls whatever context is passed.
     */
    public static AgooLinedUpHandler getInstance(Context context) {
        if (mInstance == null && null != context) {
            synchronized (AgooLinedUpHandler.class) {
                mInstance = new AgooLinedUpHandler(context);

            }
        }
        return mInstance;
    }

    @Override
    public void handle(JSONObject message) {
        Intent intent = new Intent(mContext, GuoGuoWebViewActivity.class);

        String title = "包裹已提取";

        // The variable named title fills the description slot, with the fixed app title first,
        // matching the title, description, intent order used by the other handlers.
        mNotificationUtil.notify("快递助手", title, null);
    }
}
