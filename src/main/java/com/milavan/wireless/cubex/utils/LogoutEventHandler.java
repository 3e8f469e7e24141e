/*
 * Handles the logout tap in a template. It records a click statistic and, when an activity is in
 * the foreground, shows a confirm dialog with the logout title and message. Confirming resets
 * theme state for logout, logs out through RuntimeUtils, finishes the current activity and resets
 * the ad exposure records; the cancel button just closes the dialog.
 */
package com.milavan.wireless.cubex.utils;

import android.app.Activity;

import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CurrentActivityTracker;
import com.milavan.wireless.R;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.homepage.data.entity.AdExposureHelper;
import com.milavan.wireless.utils.RuntimeUtils;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import unnamed.StatisticsTracker;
import unnamed.TextDialogBuilder;

/**
 * 点击登出按钮
 */
public class LogoutEventHandler extends DXAbsEventHandler {

    public static final long serialVersionUID = 2065824620013557001L;

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext context) {
        super.prepareBindEventWithArgs(args, context);
    }

    @Override
    public void handleEvent(DXEvent event, Object[] args, final DXRuntimeContext runtimeContext) {
        // The click is counted before the activity check, so it is recorded even when no dialog
        // can be shown.
        StatisticsTracker.ctrlClick("personallogout");

        Activity activity = CurrentActivityTracker.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        TextDialogBuilder textDialogBuilder = new TextDialogBuilder(activity);
        textDialogBuilder.withTitle(activity.getString(R.string.personal_center_logout))
                .withContent(activity.getString(R.string.personal_center_logout_confirm))
                .withGravity(1)
                .setMainButton("确定", new DialogButtonClickListener() {
                    @Override
                    public void click() {
                        MilavanLog.i("guoguo_login_TAG","用户主动退出登录");
                        // The foreground activity is fetched again at click time because it may
                        // have changed while the dialog was open; if there is none, the
                        // confirmation does nothing.
                        Activity currentActivity = CurrentActivityTracker.getInstance()
                                .getCurrentActivity();
                        if (null != currentActivity) {

                            ThemeUtils.INSTANCE.onLogout(runtimeContext.getContext());

                            RuntimeUtils.logout(currentActivity);
                            currentActivity.finish();
                            AdExposureHelper.INSTANCE.resetAll();
                        }
                    }
                })
                .setMinorButton("取消", null)
                .buildDialog()
                .show();
    }
}
