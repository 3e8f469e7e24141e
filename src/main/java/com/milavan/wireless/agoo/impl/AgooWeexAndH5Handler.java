/*
 * Turns pushed link messages into notifications. A link with the in-app scheme prefix becomes an
 * ACTION_VIEW intent carrying its query parameters as extras; any other link opens the web view
 * activity with the URL. A message without a description or a non-blank link shows nothing. A
 * blank title falls back to a fixed default, and every exception is logged and swallowed.
 */
package com.milavan.wireless.agoo.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.utils.urljump.CRequest;
import com.milavan.wireless.agoo.IAgooWeexAndH5Handler;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.windvane.activity.GuoGuoWebViewActivity;

import java.net.URLDecoder;
import java.util.Map;

public class AgooWeexAndH5Handler implements IAgooWeexAndH5Handler {

    private static AgooWeexAndH5Handler mInstance;
    private Context mContext;
    private NotificationUtil mNotificationUtil;
    private SharedPreUtils mSharedPreUtils;
    /**
     * Incremented per notification so that each PendingIntent keeps its own intent and extras.
     */
    private int mRequestId = 0;

    private AgooWeexAndH5Handler(Context context) {
        mContext = context;
        mNotificationUtil = NotificationUtil.getInstance(mContext);
        mSharedPreUtils = SharedPreUtils.getInstance(mContext);
    }


    /**
     * Returns null when the context is null and no instance exists yet.
     */
    public static AgooWeexAndH5Handler getInstance(Context context) {
        if (mInstance == null && context != null) {
            synchronized (AgooWeexAndH5Handler.class) {
                mInstance = new AgooWeexAndH5Handler(context);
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

            String linkUrl=data.getString("link_url");
            // A message with a description but no link is dropped without a notification.
            if(StringUtil.isNotBlank(linkUrl)) {
                Intent intent;
                if (linkUrl.startsWith("guoguo://go")) {
                    // query parameters of the in-app link are also passed as extras
                    // Each query key and value is decoded after parsing, so '+' becomes a space. The intent
                    // carries the original URI.
                    Map<String, String> params= CRequest.parseQueryParams(linkUrl);
                    // The intent names no component, so the system resolves it through intent
                    // filters that match the link's scheme.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                    // With no query parameters, the intent carries only the URI.
                    if(!params.isEmpty()) {
                        Bundle b=new Bundle();
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            // A null value stays null. A malformed percent sequence throws
                            // IllegalArgumentException, which the catch below swallows, so no
                            // notification is shown.
                            String value = entry.getValue() == null ? null : URLDecoder.decode(entry.getValue(), "UTF-8");
                            b.putString(URLDecoder.decode(entry.getKey(), "UTF-8"), value);
                        }
                        intent.putExtras(b);
                    }
                }else {
                    intent = new Intent(mContext, GuoGuoWebViewActivity.class);
                    intent.putExtra(WVWebViewFragment.URL, linkUrl);
                }
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
                // Both kinds of intent get the web view activity's parents as their back stack,
                // even when the link opens another screen.
                stackBuilder.addParentStack(GuoGuoWebViewActivity.class);
                stackBuilder.addNextIntent(intent);
                PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(mRequestId++, PendingIntent.FLAG_UPDATE_CURRENT);
                String title = data.getString("title");
                // isBlank also replaces a whitespace-only title, not just an empty one.
                if(StringUtil.isBlank(title)){
                    title = "快递助手";
                }
                mNotificationUtil.notify(title, description, resultPendingIntent);
            }



        } catch (Exception e) {
            Log.e("AgooStationHandler", "handle error", e);
        }
    }
}
