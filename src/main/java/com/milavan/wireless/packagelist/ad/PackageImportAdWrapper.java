/*
 * Adapts a PackageImportAdDialog to the popup manager's show and dismiss calls and reports the
 * ad's lifecycle. The constructor builds the dialog from the ad data and registers callbacks that
 * set the popup status, send show, click or close reports, and open the ad link. show and dismiss
 * act only while the weakly held activity is alive and is a FragmentActivity, since the dialog is
 * shown through its support fragment manager.
 */
package com.milavan.wireless.packagelist.ad;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.commonlibrary.popupmanager.PopViewEntity;
import com.milavan.commonlibrary.popupmanager.PopupType;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.packagelist.manager.AbstractPopupDialog;
import com.milavan.wireless.widget.dialog.CommonBaseDialog;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.StatisticsTracker;

/**
 * Dialog 包装类
 */
public class PackageImportAdWrapper extends AbstractPopupDialog {

    /**
     * Held weakly so this wrapper does not keep the activity from being collected; every use
     * checks it for null.
     */
    private final WeakReference<Activity> mActivity;
    private final PackageImportAdDialog importAdDialog;

    private static final String TAG = "PackageImportAdManager";
    public PackageImportAdWrapper(final WeakReference<Activity> activityRef, final PackageImportAdData data) {
        super(PopupType.OTHER);
        mActivity = activityRef;
        MilavanLog.i(TAG, "PackageImportAdDialogWrapper init!");
        importAdDialog = PackageImportAdDialog.Companion.newInstance(new PackageImportAdDialog.Data(data.getBase64FileUrl(), data.getDefaultImage()));
        final AtomicBoolean clicked = new AtomicBoolean(false); // 是否点击事件，用于区分点击和关闭的事件
        importAdDialog.setOnActionCallback(new CommonBaseDialog.OnActionCallback() {
            @Override
            public void onShowAction(CommonBaseDialog dialog) {
                PackageImportAdWrapper.this.setStatus(PopViewEntity.Status.SHOW);
                AdEngine.getInstance().reportAdsShow(data.adUtArgs); // 上报广告展示
                StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "package_import_activity_exposure");
                MilavanLog.i(TAG, "Dialog show");
            }

            // Any click, whatever its tag, marks clicked before dismissing, so the dismiss
            // callback that follows skips the close report. Only the ACTION_JUMP_URL tag reports a
            // click, and it navigates only when the activity is live and the link is non-empty.
            @Override
            public void onClickAction(CommonBaseDialog dialog, String tag) {
                if (TextUtils.equals(tag, "ACTION_JUMP_URL")) {
                    Activity activity = activityRef.get();
                    String link = data.getLink();
                    if (activity != null && !activity.isDestroyed() && !TextUtils.isEmpty(link)) {
                        Router.from(activity).toUri(link);
                    }
                    AdEngine.getInstance().reportAdsClick(data.adUtArgs); // 上报广告点击
                    StatisticsTracker.ctrlClickOn("Page_CNHome", "package_import_activity_click");
                    MilavanLog.i(TAG, "Dialog click");
                }
                clicked.set(true);
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void onClickCloseAction(CommonBaseDialog dialog) {
            }

            // Runs on every dismissal. The close report is sent only if no click came first, and
            // setting the flag stops a repeated dismiss from reporting the close twice.
            @Override
            public void onDismissAction(CommonBaseDialog dialog) {
                PackageImportAdWrapper.this.setStatus(PopViewEntity.Status.DISMISS);
                if (!clicked.get()) {
                    clicked.set(true);
                    AdEngine.getInstance().reportAdsClose(data.adUtArgs); // 上报广告关闭
                    StatisticsTracker.ctrlClickOn("Page_CNHome", "package_import_activity_close");
                    MilavanLog.i(TAG, "Dialog close");
                }
            }
        });
    }

    /**
     * Does nothing when the activity is gone, finishing, destroyed or not a FragmentActivity.
     */
    @Override
    public void show() {
        MilavanLog.i(TAG, "PackageImportAdDialogWrapper call show!");
        Activity activity = mActivity.get();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && activity instanceof FragmentActivity) {
            importAdDialog.showDialog(((FragmentActivity) activity).getSupportFragmentManager());
        }
    }

    /**
     * Uses the same activity checks as show; when any check fails the call does nothing.
     */
    @Override
    public void dismiss() {
        Activity activity = mActivity.get();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && activity instanceof FragmentActivity) {
            importAdDialog.dismissAllowingStateLoss();
        }
    }
}
