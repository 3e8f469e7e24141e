/*
 * Decides when to prompt the user to turn on push notifications and shows the prompt. Each entry
 * point first asks shouldShowGuide. That check rejects a missing or finishing activity and any
 * case where notifications are already enabled. The system and business guides then request a
 * reward through PushRewardManager and open their dialog in its callback. showPushGuide instead
 * builds a two-button dialog and records when it was shown. checkOpenAppTimes keeps a stored
 * app-open counter and triggers the business guide on every n-th count, so the shared state is the
 * singleton plus SharedPreUtils keys for the counter and the last show time.
 */
package com.milavan.wireless.homepage.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.homepage.data.api.entity.PushRewardPitEntity;
import com.milavan.wireless.homepage.presentation.view.BizNotifySettingDialog;
import com.milavan.wireless.homepage.presentation.view.SysNotifySettingDialog;
import com.milavan.wireless.uikit.view.FixedCustomDialog;
import com.milavan.wireless.utils.DateUtils;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.orange.OrangeConfig;

public class NotificationGuideManager {
    /**
     * While this static hook is set, each method passes its receiver and arguments to it under a
     * fixed key and returns that result instead of running its own body; while it is null,
     * instanceof fails and the normal code runs.
     */
    public static transient volatile IpChange $ipChange = null;

    private static NotificationGuideManager instance;
    /**
     * 7 * 24 * 3600 * 1000 is 604,800,000 milliseconds, which still fits in an int;
     * shouldShowGuide passes the same value as a long literal.
     */
    private static final int ONE_WEEK_INTERVAL = 7 * 24 * 3600 * 1000;

    /**
     * Lazily creates the single instance; the method is synchronized so two threads arriving first
     * cannot each build their own.
     */
    public static synchronized NotificationGuideManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (NotificationGuideManager) ipChange.ipc$dispatch("52d65b3f", new Object[0]);
        }
        if (instance == null) {
            instance = new NotificationGuideManager();
        }
        return instance;
    }

    private NotificationGuideManager() {
    }

    private static final int OPEN_APP_TIMES_HINT_DEFAULT = 5;
    public boolean jumpToSetting;
    public boolean jumpToSetting570;

    /**
     * Passes false to shouldShowGuide, so the weekly limit does not apply here; only a live
     * activity and disabled notifications are needed before the reward request starts.
     */
    public void showSysNotifyGuide(final Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b9b31ca", new Object[]{this, activity});
            return;
        }
        if (!shouldShowGuide(activity, false)) {
            return;
        }
        new PushRewardManager().requestSysPushReward(new PushRewardManager.onGetPushRewardCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void callback(PushRewardPitEntity pushRewardPitEntity) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("94d2a06b", new Object[]{this, pushRewardPitEntity});
                } else if (activity == null || activity.isFinishing()) {
                } else {
                    // The activity is checked again in the callback because the reward arrives
                    // later and the activity may have finished meanwhile, in which case no dialog
                    // is opened.
                    SysNotifySettingDialog sysNotifySettingDialog = new SysNotifySettingDialog(activity);
                    sysNotifySettingDialog.setCanceledOnTouchOutside(true);
                    sysNotifySettingDialog.showReward(pushRewardPitEntity);
                    sysNotifySettingDialog.show();
                }
            }
        });
    }

    /**
     * Same flow as showSysNotifyGuide but with the business reward request and dialog;
     * checkOpenAppTimes also reaches it on each n-th app open.
     */
    public void showBizNotifyGuide(final Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d4ec428b", new Object[]{this, activity});
            return;
        }
        if (!shouldShowGuide(activity, false)) {
            return;
        }
        new PushRewardManager().requestBizPushReward(new PushRewardManager.onGetPushRewardCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void callback(PushRewardPitEntity pushRewardPitEntity) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("94d2a06b", new Object[]{this, pushRewardPitEntity});
                } else if (activity == null || activity.isFinishing()) {
                } else {
                    BizNotifySettingDialog bizNotifySettingDialog = new BizNotifySettingDialog(activity);
                    bizNotifySettingDialog.setCanceledOnTouchOutside(true);
                    // The reward pit is bound only when the request produced one, so the dialog
                    // still appears without it.
                    if (pushRewardPitEntity != null) {
                        bizNotifySettingDialog.bindRewardPit(pushRewardPitEntity);
                    }
                    bizNotifySettingDialog.show();
                }
            }
        });
    }

    /**
     * Always asks for the dialog form by passing true as z2, while z decides whether the weekly
     * limit in shouldShowGuide applies. Being synchronized on the singleton, it shares a monitor
     * with showPushGuideDialog, which it re-enters.
     */
    public synchronized void showPushGuide(Activity activity, String str, String str2, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8a62e6c6", new Object[]{this, activity, str, str2, new Boolean(z)});
        } else {
            showPushGuideDialog(activity, str, str2, z, true);
        }
    }

    /**
     * Returns whether this call was a guide turn, not whether a dialog appeared, since
     * showBizNotifyGuide can still return early. The counter is incremented after every call with
     * a non-null activity. Example with the default threshold of 5: stored counts 5 and 10 return
     * true and trigger the guide, while 6 to 9 return false.
     */
    public boolean checkOpenAppTimes(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e3d5350", new Object[]{this, activity})).booleanValue();
        }
        if (activity == null) {
            return false;
        }
        int intStorage = SharedPreUtils.getInstance().getIntStorage("open_app_times");
        // The threshold is read from remote config as a string on every call and parsed; the
        // string "5" is the fallback passed in.
        int parseInt = Integer.parseInt(OrangeConfig.getInstance().getConfig("home", "open_app_times_hint", String.valueOf(5)));
        boolean z = true;
        // The business guide is shown on every n-th app start
        if (intStorage % parseInt != 0) {
            z = false;
        } else {
            showBizNotifyGuide(activity);
        }
        SharedPreUtils.getInstance().saveStorage("open_app_times", intStorage + 1);
        return z;
    }

    private boolean shouldShowGuide(Activity activity, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("9d2e5a7b", new Object[]{this, activity, new Boolean(z)})).booleanValue();
        } else if (activity == null || activity.isFinishing()) {
            return false;
        } else {
            // Enabled notifications end the check, so no guide is offered to users who already
            // allowed them. With z false the final expression is true whatever the stored time is,
            // because of the || !z.
            if (NotificationUtil.getInstance().isNotificationEnabled(activity)) {
                return false;
            }
            // When z is set, the guide is limited to once a week
            return !DateUtils.isTimeInterVal(SharedPreUtils.getInstance().getLongStorage("last_show_push_guide_time"), 604800000L) || !z;
        }
    }

    /**
     * Returns silently when shouldShowGuide refuses. With z2 false it skips the dialog and opens
     * the permission settings directly, without storing a show time, so the weekly limit does not
     * start from that path.
     */
    @Deprecated
    public synchronized void showPushGuideDialog(final Activity activity, String str, String str2, boolean z, boolean z2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c1faa4ce", new Object[]{this, activity, str, str2, new Boolean(z), new Boolean(z2)});
        } else if (!shouldShowGuide(activity, z)) {
        } else {
            if (!z2) {
                NotificationUtil.getInstance().jumpToSetPushPermissin(activity);
                return;
            }
            // The positive button logs the click and opens the permission settings; the negative
            // button and the cancel listener both log the same refusal event.
            Dialog create = new FixedCustomDialog.Builder(activity).setHeaderImageResId(R.drawable.notification_guide_dialog_header_icon).setMessage(str2).setPositiveButton(R.string.push_guide_open_now, new DialogInterface.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("7e49304d", new Object[]{this, dialogInterface, new Integer(i)});
                        return;
                    }
                    MilavanStatistics.ctrlClick("Page_CNHome", "openpush");
                    NotificationUtil.getInstance().jumpToSetPushPermissin(activity);
                }
            }).setMessageGravity(17).setNegativeButton(activity.getResources().getString(R.string.push_guide_close), new DialogInterface.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("7e49304d", new Object[]{this, dialogInterface, new Integer(i)});
                    } else {
                        MilavanStatistics.ctrlClick("Page_CNHome", "notopenpush");
                    }
                }
            }).setCancelListener(new DialogInterface.OnCancelListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("f4ed3926", new Object[]{this, dialogInterface});
                    } else {
                        MilavanStatistics.ctrlClick("Page_CNHome", "notopenpush");
                    }
                }
            }).setCancelable(false).create();
            // The dialog was just created, so this check normally passes; the display event is
            // logged only when show is actually called.
            if (!create.isShowing()) {
                create.show();
                MilavanStatistics.ctrlShow("Page_CNHome", "pushdisplay");
            }
            // The time is saved whenever the dialog path runs, and it is what shouldShowGuide
            // reads for the weekly limit on later calls with z set.
            SharedPreUtils.getInstance().saveStorage("last_show_push_guide_time", System.currentTimeMillis());
        }
    }
}
