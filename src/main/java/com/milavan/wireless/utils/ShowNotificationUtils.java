/*
 * Decides how to surface an incoming message. It checks the top activity of the foremost running
 * task and then takes one of three paths: it posts a notification whose tap opens an activity with
 * a built back stack, posts one with a plain activity pending intent, or posts nothing. In every
 * case it then publishes the message object on the default EventBus. A single lazily created
 * instance holds the activity manager, the notification helper and a request-code counter that
 * both notification paths share.
 */
package com.milavan.wireless.utils;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

import com.milavan.wireless.MilavanApplication;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ShowNotificationUtils {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ShowNotificationUtils mInstance;

    private Context mContext;

    private ActivityManager mActivityManager;

    private NotificationUtil mNotificationUtil;

    /**
     * Request code for the next PendingIntent. Both notification paths post-increment it, so the
     * first notification uses 10 and the next uses 11, and each gets its own pending intent
     * instead of updating the extras of an earlier one.
     */
    private int notificationId = 10;

    private ShowNotificationUtils(Context context) {
        mNotificationUtil = NotificationUtil.getInstance(MilavanApplication.getInstance());
        this.mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.mContext = context;
    }

    /**
     * Creation is synchronized and lazy, so only the context passed on the first call is stored.
     * The notification helper is always bound to the application instance, not to this context.
     */
    public static final synchronized ShowNotificationUtils getInstance(Context content) {
        if (mInstance == null) {
            mInstance = new ShowNotificationUtils(content);
        }
        return mInstance;
    }

    /**
     * 显示通知消息
     *
     * @param currentActivityObj 当前 Activity 类名，位于最上方时不通知
     * @param currentPackageName 包名 判断是否在自己app内
     * @param showNotificationClass 消息显示在手机顶部状态栏的Activity
     * @param showNotificationText  显示在手机顶部状态栏的文字
     * @param currentIntent      手机顶部状态栏点击以后 跳转Acitivity的意图
     * @param message            消息体，通过 EventBus 发送
     * @param shouldOverride     是否显示覆盖通知
     */
    public void showNotification(String currentActivityObj, String currentPackageName,
                                 Class<?> showNotificationClass, String showNotificationText, Intent currentIntent, Object message, boolean shouldOverride) {
        // Only the foremost task is requested. If the list is null or empty, both flags stay true
        // and the notification takes the back-stack path.
        List<ActivityManager.RunningTaskInfo> procList = mActivityManager.getRunningTasks(1);
        boolean isRunInTel = true;   //应用程序是否不在前台
        boolean isOnTopInApp = true; //是否需要通知（最上方不是当前 Activity）
        if (procList != null && procList.size() > 0) {
            String topActivity = procList.get(0).topActivity.getClassName();//最上方Activity
            String packageName = procList.get(0).topActivity.getPackageName(); //按包名查看是在手机进程中还是应用进程中
            // Example: if the top activity's class name equals currentActivityObj, nothing is
            // shown; if only the package matches, the in-app path is taken; otherwise the
            // back-stack path is used.
            if (currentActivityObj.equals(topActivity)) { //最上方即为当前 Activity，不通知
                isOnTopInApp = false;
            } else if (currentPackageName.equals(packageName)) { //应用在前台
                isRunInTel = false;
            }
        }
        if (isOnTopInApp) {  //判断是手机  消息框还是不通知
            if (isRunInTel) {//显示在手机消息框
                showNotificationInTel(showNotificationClass, showNotificationText, currentIntent, shouldOverride);
            } else {//显示在应用中消息框
                showNotificationInApp(showNotificationClass, showNotificationText, currentIntent, shouldOverride);
            }
        }
        // The message is posted whether or not a notification was shown.
        EventBus.getDefault().post(message);
    }

    private void showNotificationInTel(Class<?> notificationCls, String text, Intent intentFromRemote, boolean shouldOverride) {
        TaskStackBuilder stackBuilder = TaskStackBuilder
                .create(mContext);
        // The parent chain of notificationCls is added before the target intent, so pressing back
        // from the opened activity walks up through its declared parents.
        stackBuilder.addParentStack(notificationCls);
        stackBuilder.addNextIntent(intentFromRemote);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(notificationId++, PendingIntent.FLAG_UPDATE_CURRENT);
        if(shouldOverride){
            mNotificationUtil.notifyOverride("菜鸟裹裹", text, pendingIntent);
        }else{
            mNotificationUtil.notify("菜鸟裹裹", text, pendingIntent);
        }
    }

    private void showNotificationInApp(Class<?> notificationCls, String text, Intent intent, boolean shouldOverride) {
        // No back stack is built here, and every in-app notification uses a new request code with
        // FLAG_UPDATE_CURRENT.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, notificationId++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if(shouldOverride){
            mNotificationUtil.notifyOverride("菜鸟裹裹", text, pendingIntent);
        }else{
            mNotificationUtil.notify("菜鸟裹裹", text, pendingIntent);
        }
    }
}
