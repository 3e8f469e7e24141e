/*
 * Decides whether a background update may remind again today: a per-version daily counter in
 * SharedPreferences is compared with the configured remindCount, and the update fails once the
 * allowance is used up. Foreground and safe-mode runs pass without touching the counter, while a
 * limited network fails first.
 */
package com.taobao.update.apk.processor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taobao.update.apk.ApkUpdateContext;
import com.taobao.update.apk.MainUpdateData;
import com.taobao.update.framework.Processor;
import com.taobao.update.framework.UpdateContext;
import com.taobao.update.framework.UpdateRuntime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 决策是否需要提醒推送
 * <p/>
 * 按次提醒 : 如果配置了remindCount, 需要在当天内进行统计, 一旦该值小于推送次数，就会继续.
 */
public class RemindProcessor implements Processor {


    @Override
    public void execute(UpdateContext c) {
        ApkUpdateContext context = (ApkUpdateContext) c;
        checkReminder(context);
    }

    public void checkReminder(ApkUpdateContext context) {
        if (context.isNetworkLimited()) {
            context.success = false;
            context.errorCode = -53;
            return;
        }
        if (!context.background) {
            return;
        }
        if (context.isSafeMode()) {
            return;
        }
        MainUpdateData updateInfo = context.mainUpdate;
        // 根据配置的提醒次数, 进行提醒次数的判定
        int reminderCount = NotificationRecord.getRemindCount(updateInfo.version);
        // Example with remindCount 2: the first run reads -1 and saves 1, the second reads 1 and
        // saves 2, and the third reads 2, which is not below 2, so it fails with -52. A
        // remindCount of 0 or less always fails.
        if (updateInfo.remindCount > 0 && reminderCount < updateInfo.remindCount) {

            NotificationRecord.saveRemindCount(updateInfo.version, updateInfo.remindCount);
        } else {
            context.success = false;
            context.errorCode = -52;
            context.showDialog = true;

        }

    }


    /**
     * Keys are the version plus today's date, so counting restarts each day for each version.
     */
    public static class NotificationRecord {

        private static final String PREFS_NAME = "notification_record";

        public static void saveRemindCount(String version, int count) {
            if (TextUtils.isEmpty(version) || count <= 0) {
                return;
            }
            int remindCount = getRemindCount(version);
            SharedPreferences.Editor edit = getPrefs().edit();
            String key = getKey(version);
            // With no count (-1) or a reset count (0), clear wipes every stored key, including
            // other days and versions; clear is applied before puts in the same commit, so the new
            // 1 survives.
            if (remindCount <= 0) {
                edit.clear();
                edit.putInt(key, 1);
            } else if (remindCount < count) edit.putInt(key, (remindCount + 1));
            edit.commit();
        }

        public static void clear(String version) {
            SharedPreferences.Editor edit = getPrefs().edit();
            String key = getKey(version);
            edit.clear();
            edit.putInt(key, 0);
            edit.commit();
        }

        public static int getRemindCount(String version) {
            if (TextUtils.isEmpty(version))
                return -1;
            return getPrefs().getInt(getKey(version), -1);
        }

        private static String getKey(String version) {
            if (TextUtils.isEmpty(version))
                return "";
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            return version + date;
        }

        public static SharedPreferences getPrefs() {
            return UpdateRuntime.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }
}
