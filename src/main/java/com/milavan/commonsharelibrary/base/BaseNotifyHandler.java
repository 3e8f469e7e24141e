/*
 * Posts status-bar notifications for pushed notices and builds the intents they open. Every
 * showNotification overload funnels into the five-argument version, which looks at the top running
 * task: it returns without notifying if the named activity is already on top, otherwise it notes
 * whether this app is in front. showNotificationByStatus then wraps the intent on its own when the
 * app is in front, or in a TaskStackBuilder back stack under parentClass when it is not, and calls
 * notifyOverride or notify depending on repeat.
 */
package com.milavan.commonsharelibrary.base;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;

import com.alibaba.fastjson.JSONObject;
import com.milavan.commonsharelibrary.utils.MilavanStatistics;
import com.milavan.wireless.utils.NotificationUtil;

import java.util.List;

public class BaseNotifyHandler {
    protected static final String NOTIFICATION_TITLE = "菜鸟驿站";
    public Context mContext;
    protected ActivityManager mManager;
    protected NotificationUtil mNotificationUtil;
    public Class<?> mNotifyParentClazz;
    /**
     * Incremented after each PendingIntent is built, so every notification gets its own request
     * code.
     */
    protected int mRequestId = 0;

    public BaseNotifyHandler(Context context) {
        this.mContext = context;
        this.mManager = (ActivityManager) context.getSystemService("activity");
        this.mNotificationUtil = NotificationUtil.getInstance(context);
    }

    protected void showNotification(Class<?> parentClass, String activityClassName, Intent intent, String content, boolean repeat) {
        // whether the app itself is in the foreground
        boolean appInForeground = false;
        // Asks only for the top task; if none comes back, appInForeground stays false and the
        // back-stack path is taken.
        List runningTasks = ((ActivityManager) this.mContext.getSystemService("activity")).getRunningTasks(1);
        if ((runningTasks != null) && (runningTasks.size() > 0)) {
            String topClassName = ((ActivityManager.RunningTaskInfo) runningTasks.get(0)).topActivity.getClassName();
            String topPackageName = ((ActivityManager.RunningTaskInfo) runningTasks.get(0)).topActivity.getPackageName();
            // No notification is posted while the activity named by activityClassName is already
            // on top.
            if (activityClassName.equals(topClassName)) {
                return;
            }
            // Compares packages only, so any screen of this app in front counts as foreground.
            appInForeground = topPackageName.equals(this.mContext.getPackageName());
        }
        showNotificationByStatus(parentClass, intent, content, appInForeground, repeat);
    }

    protected void showNotification(String activityClassName, Intent intent, String content, boolean repeat) {
        // Uses mNotifyParentClazz, which callers set; if it is still null, no parent stack is
        // added later.
        showNotification(this.mNotifyParentClazz, activityClassName, intent, content, repeat);
    }

    public void showNotification(String activityClassName, Intent intent, String content) {
        showNotification(this.mNotifyParentClazz, activityClassName, intent, content, false);
    }

    public void showNotification(Intent intent, String content, boolean repeat) {
        showNotification("", intent, content, repeat);
    }

    public void showNotification(Intent intent, String content) {
        showNotification("", intent, content, false);
    }


    private void showNotificationByStatus(Class<?> parentClass, Intent intent, String content, boolean appInForeground, boolean repeat) {
        if (intent == null) {
            // A null intent becomes an empty one so a PendingIntent can still be built.
            intent = new Intent();
        }
        if (appInForeground) {
            // In the foreground the intent is wrapped alone, with no parent activities beneath it.
            PendingIntent directIntent = PendingIntent.getActivity(this.mContext, this.mRequestId++, intent, 134217728);
            // repeat picks notifyOverride over notify; the same choice is made on the background
            // path.
            if (repeat) {
                this.mNotificationUtil.notifyOverride("菜鸟驿站", content, directIntent);
                return;
            }
            this.mNotificationUtil.notify("菜鸟驿站", content, directIntent);
            return;
        }
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this.mContext);
        // addParentStack adds the parents declared for parentClass in the manifest, so Back leads
        // into the app instead of leaving it.
        if (parentClass != null) {
            taskStackBuilder.addParentStack(parentClass);
        }
        taskStackBuilder.addNextIntent(intent);
        PendingIntent stackIntent = taskStackBuilder.getPendingIntent(this.mRequestId++, 134217728);
        if (repeat) {
            this.mNotificationUtil.notifyOverride("菜鸟驿站", content, stackIntent);
            return;
        }
        this.mNotificationUtil.notify("菜鸟驿站", content, stackIntent);
    }

    public Intent createJumpToH5Intent(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("autoTitle", true);
        Intent intent = new Intent();
        // The fixed URI plus setPackage keeps the intent inside this app; the page address travels
        // in the url extra.
        intent.setData(Uri.parse("http://app.example/windvane_go"));
        intent.setPackage(this.mContext.getPackageName());
        intent.putExtras(bundle);

        // Logs the url each time an intent is built, whether or not a notification is then shown.
        MilavanStatistics.ctrlClick("Station Agoo notify linkUrl=" + url);
        return intent;
    }

    /**
     * Handles one pushed notice; each kind of handler reads its own fields.
     */
    public void handle(JSONObject object) {
    }

    /**
     * Shows content for a notice of the given type and id; both ride in the intent's extras.
     */
    public void showNotification(Intent intent, String content, String type, String id) {
        // type and id are added on top of any extras the intent already has, then it is posted
        // without repeat.
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        showNotification(intent, content);
    }

    public Intent createJumpToH5Intent(String url, String id) {
        Intent intent = createJumpToH5Intent(url);
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * The H5 page opens with the given title-bar style.
     */
    public Intent createJumpToH5Intent(String url, int style, String id) {
        // Builds on the two-argument version, so the result carries url, autoTitle, id and style.
        Intent intent = createJumpToH5Intent(url, id);
        intent.putExtra("style", style);
        return intent;
    }
}
