/*
 * Shows a notification for an Agoo feedback push that carries a link; tapping it opens the link in
 * GuoGuoWebViewActivity with a back stack. The title falls back to a resource string and the body
 * falls back to the title when the push leaves them empty. One lazily created instance, guarded by
 * a synchronized getter, starts with the application context, which init can replace.
 */
package com.milavan.wireless.agoo.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.agoo.IAgooFeedbackHandler;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.windvane.activity.GuoGuoWebViewActivity;
import com.pnf.dex2jar0;

/**
 * 处理反馈消息
 */
public class AgooFeedbackHandler implements IAgooFeedbackHandler {
    /**
     * Defaults to the application, so handle has a context before any call to init.
     */
    private Context mContext = MilavanApplication.getInstance();
    private static AgooFeedbackHandler instance;
    private int mRequestId = 0;

    public static synchronized AgooFeedbackHandler getInstance() {
        if (instance == null) {
            instance = new AgooFeedbackHandler();
        }
        return instance;
    }

    /**
     * Field initializers run in declaration order during construction, so this is set before
     * getInstance returns, even though it is written after that method.
     */
    private NotificationUtil mNotificationUtil = NotificationUtil.getInstance(MilavanApplication.getInstance());

    private AgooFeedbackHandler() {
    }

    @Override
    public void handle(JSONObject tip) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Pushes without a linkurl are dropped entirely; tip must not be null.
        if (!TextUtils.isEmpty(tip.getString("linkurl"))) {
            //跳转到GuoGuoWebViewActivity界面
            Intent intent = new Intent(mContext, GuoGuoWebViewActivity.class);
            intent.putExtra(WVWebViewFragment.URL, tip.getString("linkurl"));
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
            stackBuilder.addParentStack(GuoGuoWebViewActivity.class);
            stackBuilder.addNextIntent(intent);
            // mRequestId rises with each notification, so under FLAG_UPDATE_CURRENT every tap
            // target keeps its own URL.
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(mRequestId++, PendingIntent.FLAG_UPDATE_CURRENT);

            //显示标题
            String title = "";
            if (TextUtils.isEmpty(tip.getString("title"))) {
                title = mContext.getResources().getString(R.string.message_feedback);
            } else {
                title = tip.getString("title");
            }

            //显示内容
            String message = "";
            if (TextUtils.isEmpty(tip.getString("description"))) {
                // With no description, the body repeats the title; for example, title "Reply" with
                // an empty description shows "Reply" twice. With neither field, both show the
                // resource string.
                message = title;
            } else {
                message = tip.getString("description");
            }

            // 显示notification
            mNotificationUtil.notify(title, message, pendingIntent);
        }
    }

    /**
     * Replaces the context used for later intents and resource lookups and returns the shared
     * instance for chaining. The constructor is private, so only getInstance creates that
     * instance.
     */
    public AgooFeedbackHandler init(Context context) {
        this.mContext = context;
        return instance;
    }
}
