/*
 * A WMLActivity subclass routes closing and navigation through AliveManager so that apps can stay
 * alive in separate tasks. finish() does not close the activity; it either removes it from
 * AliveManager, after firing the app's finish notification, or hides it. closeApp() performs the
 * real finish. Opening an app attaches the activity to AliveManager under the resolved app code,
 * and URL opens, back-to-external and pop-to-home are all delegated to AliveManager.
 */
package com.taobao.windmill.bundle.alive;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.taobao.windmill.bundle.WMLActivity;
import com.taobao.windmill.bundle.container.core.AppCodeModel;

import unnamed.AliveManager;
import unnamed.AppCodeParser;

public class WMLActivityX extends WMLActivity {

    @Override
    public void finish() {
        // The remove path is taken only when the task is active and the activity is valid;
        // otherwise the activity is hidden. Neither path calls super.finish.
        if (AliveManager.getInstance().isTaskActive() && isValid()) {
            // 这里需要抛被finish的通知
            if (getRuntimeInstance() != null && getRuntimeInstance().getAppLifecycle() != null) {
                getRuntimeInstance().getAppLifecycle().notifyFinish(null);
            }
            AliveManager.getInstance().remove(this, getAppCode());
        } else {
            AliveManager.getInstance().hide(this, getAppCode());
        }
    }

    public void closeApp() {
        // This is the only route in this class to the real Activity.finish.
        super.finish();
    }

    @Override
    public AppCodeModel onAppOpen(Intent intent) {
        AppCodeModel appCode;
        // A serialized AppCodeModel extra is preferred, and the intent is parsed only when that
        // extra is absent or of another type. Either way the activity is attached before the code
        // is returned.
        if (intent.getSerializableExtra("appCode") instanceof AppCodeModel) {
            appCode = (AppCodeModel) intent.getSerializableExtra("appCode");
        } else {
            appCode = AppCodeParser.parse(intent);
        }
        AliveManager.getInstance().attach(appCode, this);

        return appCode;
    }

    protected void onAddStack() {

    }

    @Override
    public boolean onStartActivityByUrl(String url) {
        AliveManager.getInstance().openUrl(this, getAppCode(), url);
        // Returning true reports the URL as handled, so the default opening is skipped.
        return true;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {

        // 如果是要启动的新的App，则在新的任务中启动
        if (intent != null && intent.getBooleanExtra("_wml_task_adjustment", false)) {
            // setFlags replaces any existing flags. With MULTIPLE_TASK, NEW_TASK always creates a
            // fresh task, and that task is kept out of recents.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public boolean onBackToExternalPage(String toExternalUrl) {
        return AliveManager.getInstance().backToExternal(this, getAppCode());
    }

    /**
     * 在recent上面显示的app名称和icon
     * @param label app名称
     * @param icon app图标
     */
    @Override
    public void setTaskDescription(String label, Bitmap icon) {
        // TaskDescription needs API 21; on older devices the label and icon are ignored.
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityManager.TaskDescription td = new ActivityManager.TaskDescription(label, icon);
            this.setTaskDescription(td);
        }
    }

    @Override
    public void onPopToHome() {
        AliveManager.getInstance().popToHome(this, getAppCode());
    }
}
