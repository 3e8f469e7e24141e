/*
 * Sends launch and push statistics. reportLaunch, also called through reportPushClick, checks
 * whether the starting intent came from a push click, meaning its page_source extra is
 * page_source_agoo. If so, it sends a pushclick event with the tracking extras and the device
 * manufacturer, may report the icon badge, and records a push launch. Otherwise it records a
 * normal launch when the intent has no come-from value and is not from a shortcut. Exceptions are
 * logged rather than thrown.
 */
package com.milavan.wireless.components.agoo;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.manager.AppLauncherReportManager;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.utils.shortcutbadge.ab.ShortcutBadgeAb;

import java.util.HashMap;

import unnamed.BadgeManager;
import unnamed.StatisticsTracker;

/**
 * Agoo的上报工具类
 */

public class AgooReportHelper {
    public static transient volatile IpChange $ipChange;

    /**
     * 上报agoo推送点击的唤醒启动
     */
    public static void reportLaunch(Context context, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8c534538", new Object[]{context, intent});
            return;
        }
        // A null context or intent reports nothing, not even a normal launch.
        if (intent == null || context == null) {
            return;
        }
        try {
            if ("page_source_agoo".equals(intent.getStringExtra("page_source"))) {
                String trackType = intent.getStringExtra("trackType");
                String trackID = intent.getStringExtra("trackID");
                intent.getStringExtra("id");
                String nbMsgId = intent.getStringExtra("nbMsgId");
                String agooSource = intent.getStringExtra("agoo_source");
                HashMap<String, String> utParam = new HashMap<>();
                // Missing extras are stored as null values, which HashMap accepts.
                utParam.put("trackType", trackType);
                utParam.put("trackID", trackID);
                utParam.put("nbMsgId", nbMsgId);
                utParam.put("agoo_source", agooSource);
                utParam.put("type", Build.MANUFACTURER);
                StatisticsTracker.sendCustomEvent("Page_CNmynotes", "pushclick",
                        utParam);
                //上报icon badge
                if (!ShortcutBadgeAb.getInstance().isEnable()) {
                    BadgeManager.getInstance().reportBadge(context);
                }

                AppLauncherReportManager.INSTANCE.reportLauncher(AppLauncherReportManager.Scene.PUSH, intent);
            } else {
                String comeFrom = AppLauncherReportManager.INSTANCE.getComFrom(intent);
                boolean isFromShortcut = AppLauncherReportManager.INSTANCE.isFromShortcut(intent);
                // A normal launch is recorded only when there is no come-from value and no
                // shortcut marker.
                if (comeFrom == null && !isFromShortcut) {
                    AppLauncherReportManager.INSTANCE.reportNormalLauncher();
                }
            }
        } catch (Exception e) {
            MilavanLog.e("AgooReportHelper.report", e.getMessage());
        }
    }

    /**
     * reportLaunch under the name the pages opened from a push call.
     */
    public static void reportPushClick(Context context, Intent intent) {
        // This method has no $ipChange check of its own; reportLaunch makes that check.
        reportLaunch(context, intent);
    }

    public static void reportPushReceive(String type, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3e7e9f8e", new Object[]{type, url});
            return;
        }
        //上报打点
        try {
            HashMap<String, String> utParam = new HashMap<>();
            // A null or empty type leaves the map empty, so the event is sent without a type.
            if (!TextUtils.isEmpty(type)) {
                utParam.put("type", type);
            }
            StatisticsTracker.sendEvent19999("Page_CNmynotes", "biz_pushreceive", utParam);
        } catch (Exception e) {
            MilavanLog.e("AgooReportHelper.UTReportWithBiz", e.getMessage());
        }
    }
}
