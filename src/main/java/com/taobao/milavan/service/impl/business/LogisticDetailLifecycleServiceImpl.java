/*
 * Reacts to the lifecycle callbacks of a logistics detail activity. On create it resets the
 * foreground flag and pushes the activity onto the page stack. It also records a page view for
 * FragmentActivity hosts, reports a push click from the launching intent and sets up a
 * translucent, light-mode status bar. On stop it samples whether the app process is still
 * foreground, and the next resume refreshes the container if that sample was false.
 */
package com.taobao.milavan.service.impl.business;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.milavan.android.cnweexsdk.base.PageStackManager;
import com.milavan.commonlibrary.navigation.SystemBarTintManager;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.agoo.AgooReportHelper;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.taobao.milavan.service.LogisticDetailLifecycleService;
import com.taobao.cainiao.service.manager.ContainerServiceManager;

import java.util.List;

public class LogisticDetailLifecycleServiceImpl implements LogisticDetailLifecycleService {
    private SystemBarTintManager mSystemBarTintManager;
    /**
     * Three states: null until a stop has been seen since create, true after a foreground stop or
     * a refresh, and false when the last stop found the app in the background.
     */
    private Boolean isAppOnForeground;

    @Override
    public void onStartExecuting(Activity activity) {

    }

    @Override
    public void onCreateExecuting(Activity activity, Bundle bundle) {
        // Clearing the flag here means a resume that follows create directly never triggers a
        // refresh.
        isAppOnForeground = null;
        // The stack key is this service's class name, not the activity's.
        PageStackManager.getInstance().push(getClass().getName(), activity);
        if(activity instanceof FragmentActivity){

            //埋点
            MilavanStatistics.skipPage((FragmentActivity) activity);
        }
        // 推送监测
        handlePush(activity);
        // 处理沉浸式通知栏
        handleImmersiveStatusBar(activity);
    }

    private void handlePush(Activity activity) {
        MilavanLog.i("logistic_detail_tag", "handlePush：" + activity.getIntent());
        AgooReportHelper.reportPushClick(activity, activity.getIntent());
    }

    private void handleImmersiveStatusBar(Activity activity) {
        // setTranslucentStatus is marked for API 19, so older releases skip it.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(activity, true);
        }

        // If the constructor throws, the field keeps the value it held before, which is null after
        // onDestroyExecuting, and the tint step is skipped.
        try{
            mSystemBarTintManager = new SystemBarTintManager(activity);
        }catch (Exception e) {
            MilavanLog.e("logistic_detail_tag", "new mSystemBarTintManager error", e);
        }
        if (mSystemBarTintManager != null) {
            mSystemBarTintManager.setStatusBarTintEnabled(true);
        }
        setActionBarMode(activity, true);
    }

    /**
     * Returns 0 when there is no tint manager, and otherwise passes on what the light or dark mode
     * call returns; the only caller ignores it.
     */
    private int setActionBarMode(Activity activity, boolean lightMode){
        if (mSystemBarTintManager == null) {
            return 0;
        }

        if (lightMode) {
            return this.mSystemBarTintManager.StatusBarLightMode(activity);
        }
        return this.mSystemBarTintManager.StatusBarDarkMode(activity);
    }

    @TargetApi(19)
    private void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();

        WindowManager.LayoutParams winParams = win.getAttributes();

        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }

        win.setAttributes(winParams);
        //noinspection NewApi
        if (Build.VERSION.SDK_INT >= 21) {
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(Color.TRANSPARENT);

        }
    }

    @Override
    public void onResumeExecuting(Activity activity) {
        // A null flag means no stop has been seen since create, so there is nothing to compare.
        if (isAppOnForeground == null) {
            return;
        }
        // For example, the user leaves the app, so stop stores false; the next resume sets true
        // and refreshes once, and later resumes do nothing until a stop stores false again.
        if (!isAppOnForeground) {
            isAppOnForeground = true;
            ContainerServiceManager.getInstance().onRefresh();
        }
    }

    @Override
    public void onPauseExecuting(Activity activity) {

    }

    @Override
    public void onStopExecuting(Activity activity) {
        if (activity != null) {
            // A null activity leaves the previous value in place.
            isAppOnForeground = isAppOnForeground(activity);
        }
    }

    @Override
    public void onDestroyExecuting(Activity activity) {
        mSystemBarTintManager = null;
    }

    /**
     * Looks for a running process whose name equals the application's package name and whose
     * importance is IMPORTANCE_FOREGROUND. A null process list or no match gives false.
     */
    public boolean isAppOnForeground(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getApplicationContext()
            .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = activity.getApplication().getPackageName();
        List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
