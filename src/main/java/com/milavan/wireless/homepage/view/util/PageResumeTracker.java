package com.milavan.wireless.homepage.view.util;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.NotificationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.StatisticsTracker;

/**
 * The push types the user picked in a notification guide, kept while the user is in the
 * system's notification settings; on the next page resume they are tracked with whether
 * notifications are now on, then forgotten.
 */
public class PageResumeTracker {

    private static final PageResumeTracker instance = new PageResumeTracker();

    private List<String> pendingPushTypes;

    public static PageResumeTracker getInstance() {
        return instance;
    }

    public synchronized void trackPushTypes(List<String> pushTypes) {
        pendingPushTypes = pushTypes == null ? new ArrayList<String>() : new ArrayList<String>(pushTypes);
    }

    public synchronized void onResume() {
        if (pendingPushTypes == null) {
            return;
        }
        Context context = MilavanApplication.getInstance();
        boolean enabled = context != null && NotificationUtil.getInstance().isNotificationEnabled(context);
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("pushTypes", TextUtils.join(",", pendingPushTypes));
        args.put("notificationEnabled", String.valueOf(enabled));
        StatisticsTracker.ctrlClick("Page_CNHome", "push_guide_types_result", args);
        pendingPushTypes = null;
    }
}
