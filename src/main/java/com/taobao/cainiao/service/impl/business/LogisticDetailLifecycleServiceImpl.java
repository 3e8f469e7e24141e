/*
 * Runs the setup for a logistics detail page when it is created. It registers the activity on a
 * page stack, records a page skip for fragment activities, reports the launch intent, and then
 * makes the status bar immersive. The tint manager built during creation is the only shared state.
 * setActionBarMode reads that manager, so it must be built first, and onDestroyExecuting drops it.
 * The other lifecycle hooks do nothing.
 */
package com.taobao.cainiao.service.impl.business;

import android.annotation.TargetApi;
import android.app.Activity;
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
import com.taobao.cainiao.service.LogisticDetailLifecycleService;

public class LogisticDetailLifecycleServiceImpl implements LogisticDetailLifecycleService {

    /**
     * Set in handleImmersiveStatusBar and cleared in onDestroyExecuting. It stays null if
     * construction throws, and setActionBarMode then does nothing.
     */
    private SystemBarTintManager mSystemBarTintManager;

    @Override
    public void onCreateExecuting(Activity activity, Bundle bundle) {
        // The key is this service's class name, not the activity's, so every page using this
        // service pushes under the same key.
        PageStackManager.getInstance().push(getClass().getName(), activity);
        if(activity instanceof FragmentActivity) {
            MilavanStatistics.skipPage((FragmentActivity) activity);
        }
        handlePush(activity);
        handleImmersiveStatusBar(activity);
    }

    private void handlePush(Activity activity){
        MilavanLog.i("logistic_detail_tag", "handlePush：" + activity.getIntent());
        AgooReportHelper.reportLaunch(activity, activity.getIntent());
    }

    private void handleImmersiveStatusBar(Activity activity){
        // 这里实现沉浸式状态栏（就是与状态栏是同色）
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(activity, true);
        }
        // A constructor failure is logged and swallowed, so page creation goes on without tinting.
        try {
            mSystemBarTintManager = new SystemBarTintManager(activity);
        } catch (Exception e) {
            MilavanLog.e("logistic_detail_tag", "new mSystemBarTintManager error", e);
        }
        if (mSystemBarTintManager != null) {
            mSystemBarTintManager.setStatusBarTintEnabled(true);
        }
        // With true, setActionBarMode takes the StatusBarLightMode branch.
        setActionBarMode(activity, true);
    }

    /**
     * Returns 0 when no tint manager exists. Otherwise it returns whatever the chosen mode call
     * returns.
     */
    private int setActionBarMode(Activity mActivity, boolean dark) {
        if (mSystemBarTintManager == null) {
            return 0;
        }
        if (dark) {
            return mSystemBarTintManager.StatusBarLightMode(mActivity);
        } else {
            return mSystemBarTintManager.StatusBarDarkMode(mActivity);
        }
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
        // 使状态栏透明
        if (Build.VERSION.SDK_INT >= 21) {
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onStartExecuting(Activity activity) {

    }

    @Override
    public void onResumeExecuting(Activity activity) {

    }

    @Override
    public void onPauseExecuting(Activity activity) {

    }

    @Override
    public void onStopExecuting(Activity activity) {

    }

    @Override
    public void onDestroyExecuting(Activity activity) {
        // Releases the manager so that a later onCreateExecuting builds a fresh one.
        mSystemBarTintManager = null;
    }

}
