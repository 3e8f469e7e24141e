/*
 * Decides whether to prompt the user to turn on notifications, then shows that prompt. Each public
 * entry point first asks shouldShowPushGuide, which refuses when the activity is null or finishing
 * or notifications are already enabled. When interval control is requested, it also refuses when
 * the last prompt time stored in SharedPreUtils falls within a week, as judged by DateUtils. The
 * two reward guides fetch a reward pit from PushRewardManager and build their dialog inside its
 * callback, and handleAppOpenTimes triggers the local one on every Nth recorded app open. When
 * PopupConfig enables the new dialogs, a builder is used, and if the pop manager is also enabled
 * the dialog is queued through PopupManager instead of being shown directly.
 */
package com.milavan.wireless.homepage.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.popupmanager.PopViewEntity;
import com.milavan.commonlibrary.popupmanager.PopupManager;
import com.milavan.commonlibrary.popupmanager.PopupType;
import com.milavan.commonlibrary.popupui.PopupConfig;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.homepage.data.api.NotifySettingApi;
import com.milavan.wireless.homepage.data.api.callback.ISetNotifySettingGroupCallback;
import com.milavan.wireless.homepage.data.api.entity.PushRewardPitEntity;
import com.milavan.wireless.homepage.presentation.view.PushRewardDialog;
import com.milavan.wireless.homepage.presentation.view.SysNotifySettingDialog;
import com.milavan.wireless.uikit.view.FixedDialog;
import com.milavan.wireless.utils.DateUtils;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.orange.OrangeConfig;

import unnamed.ImgDialogBuilder2;
import unnamed.ImgDialogBuilder3;
import unnamed.StatisticsTracker;

public class PushGuideManager {
    /**
     * When this field is non-null, each method here except the constructor passes its arguments to
     * ipc$dispatch under a fixed key and returns that result without running its own body. Each
     * anonymous listener declares its own such field and checks it the same way.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * Fallback for the open_app_times_hint key read from OrangeConfig in handleAppOpenTimes. It is
     * passed as a string and parsed back, so with 5 the local guide is requested whenever the
     * stored open count is a multiple of 5. ONE_WEEK_MILLIS below is 7*24*3600*1000 = 604,800,000,
     * which still fits in an int.
     */
    private static final int DEFAULT_OPEN_TIMES_HINT = 5;
    // 一周的毫秒数
    private final static int ONE_WEEK_MILLIS = 7 * 24 * 3600 * 1000;


    /**
     * Created lazily by getInstance. That method is static synchronized, so its class-level lock
     * keeps two threads from each creating a separate instance.
     */
    private static PushGuideManager instance;
    public boolean jumpToSetting;
    public boolean jumpToSetting570;

    public static synchronized PushGuideManager getInstance() {
        // If the dispatch field is set, the object returned comes from ipc$dispatch, and instance
        // is neither read nor created.
        IpChange hook = $ipChange;
        if (hook != null && hook instanceof IpChange) {
            return (PushGuideManager) hook.ipc$dispatch("d88c3f6c", new Object[0]);
        }

        if (instance == null) {
            instance = new PushGuideManager();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the shared object.
     */
    private PushGuideManager() {
    }

    /**
     * 显示推送奖励引导
     *
     * @param activity
     */
    public void showPushRewardGuide(Activity activity) {
        // Shows the reward guide built from requestBizPushReward. It passes false to
        // shouldShowPushGuide, so the weekly limit is skipped. Unlike showPushGuideDialog, it
        // never writes last_show_push_guide_time, so repeated calls can prompt every time while
        // notifications stay off.
        IpChange hook = $ipChange;
        if (hook != null && hook instanceof IpChange) {
            hook.ipc$dispatch("1992b524", new Object[]{this, activity});
            return;
        }

        // Copied into a final local so the anonymous callback below can capture it.
        final Activity finalActivity = activity;
        if (!shouldShowPushGuide(finalActivity, false)) {
            return;
        }
        // A new PushRewardManager is made on every call. Nothing is shown until it invokes
        // callback.
        PushRewardManager manager = new PushRewardManager();
        manager.requestBizPushReward(new PushRewardManager.onGetPushRewardCallback() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void callback(final PushRewardPitEntity rewardPit) {
                IpChange hook = $ipChange;
                if (hook != null && hook instanceof IpChange) {
                    hook.ipc$dispatch("94d2a06b", new Object[]{this, rewardPit});
                    return;
                }

                // All three conditions must hold or nothing is shown, not even the legacy dialog.
                // The activity is checked again inside the callback, so whenever PushRewardManager
                // delivers the pit, a dialog is not built for an activity that is finishing.
                if (finalActivity != null && !finalActivity.isFinishing() && rewardPit != null) {
                    // The new-dialog flag chooses between the builder path and the legacy
                    // SysNotifySettingDialog further down.
                    if (PopupConfig.isNewDialogEnabled()) {
                        // 新弹窗
                        ImgDialogBuilder2 dialogBuilder = new ImgDialogBuilder2(activity);
                        // Title, description and image come straight from the reward pit. The
                        // close button is enabled so that the close listener below can record the
                        // dismissal.
                        dialogBuilder
                                .withTitle(rewardPit.title)
                                .withContent(rewardPit.desc)
                                .withUrlOnly(rewardPit.image)
                                .setShowClose(true)
                                .setMainButton("立即开启", new DialogButtonClickListener() {
                                    public transient static volatile IpChange $ipChange;

                                    @Override
                                    public void click() {
                                        IpChange hook = $ipChange;
                                        if (hook != null && hook instanceof IpChange) {
                                            hook.ipc$dispatch("8acd460f", new Object[]{this});
                                            return;
                                        }

                                        // On confirm, the steps run in order: record the click,
                                        // send the notification setting group update, log two
                                        // tracking events labelled confirm/action and "new", then
                                        // open the system permission screen. The jump does not
                                        // depend on the update's callbacks, which only write to
                                        // the log.
                                        StatisticsTracker.ctrlClickOn("Page_CNHome", "sys_notify_setting_confirm");
                                        NotifySettingApi.getInstance().setNotifySettingGroup(30L,
                                                -1,
                                                new ISetNotifySettingGroupCallback() {
                                                    public transient static volatile IpChange $ipChange;

                                                    @Override
                                                    public void onError(String code, String message) {
                                                        IpChange hook = $ipChange;
                                                        if (hook != null && hook instanceof IpChange) {
                                                            hook.ipc$dispatch("97d08c84", new Object[]{this, code, message});
                                                            return;
                                                        }

                                                        // Only the message is logged, and the error code is
                                                        // dropped. A failure does not stop the user from
                                                        // reaching settings.
                                                        MilavanLog.e("SetNotifySettingGroupApi", message);
                                                    }

                                                    @Override
                                                    public void onSuccess(boolean isSuccess) {
                                                        IpChange hook = $ipChange;
                                                        if (hook != null && hook instanceof IpChange) {
                                                            hook.ipc$dispatch("4b8f9489", new Object[]{this, new Boolean(isSuccess)});
                                                            return;
                                                        }

                                                        MilavanLog.i("SetNotifySettingGroupApi", "onSuccess");
                                                    }
                                                });

                                        // Both events are built by buildTrackArgs from the same
                                        // pit and differ only in their action label.
                                        StatisticsTracker.ctrlClick("Page_CNHome", "push_guide_show", PushRewardManager.buildTrackArgs(rewardPit,
                                                "confirm", "new"));
                                        StatisticsTracker.ctrlClick("Page_CNHome", "Popup_MessageOpen", PushRewardManager.buildTrackArgs(rewardPit,
                                                "action", "new"));

                                        NotificationUtil.getInstance().jumpToSetPushPermissin(activity);
                                    }
                                })
                                .setCloseListener(new GuoguoCommonDialog.GuoguoDialogCloseListener() {
                                    public transient static volatile IpChange $ipChange;

                                    @Override
                                    public void close() {
                                        IpChange hook = $ipChange;
                                        if (hook != null && hook instanceof IpChange) {
                                            hook.ipc$dispatch("e32ba67f", new Object[]{this});
                                            return;
                                        }

                                        // Closing records the same events with "close" but never
                                        // calls the setting API and never opens settings.
                                        StatisticsTracker.ctrlClickOn("Page_CNHome", "sys_notify_setting_cancel");
                                        StatisticsTracker.ctrlClick("Page_CNHome", "push_guide_show", PushRewardManager.buildTrackArgs(rewardPit,
                                                "close", "new"));
                                        StatisticsTracker.ctrlClick("Page_CNHome", "Popup_MessageOpen", PushRewardManager.buildTrackArgs(rewardPit,
                                                "close", "new"));
                                    }
                                });
                        // With the pop manager enabled, the dialog is typed NOTIFICATION, wrapped
                        // in a labelled PopViewEntity, queued, and then showPopView is asked to
                        // display it. Display tracking is placed in onShow, so it fires only when
                        // the manager actually shows this dialog.
                        if (PopupConfig.isPopManagerEnabled()) {
                            // 走调度器
                            dialogBuilder.setPopupType(PopupType.NOTIFICATION);
                            IGuoguoDialog dialog = dialogBuilder.buildDialog();
                            PopViewEntity popViewEntity = new PopViewEntity("全部通知打开弹窗", dialog);

                            // The show listener is attached before addPopView, so it is in place
                            // before the manager can display the dialog.
                            dialog.setOnShowListener(new GuoguoCommonDialog.GuoguoDialogOnShowListener() {
                                public transient static volatile IpChange $ipChange;

                                @Override
                                public void onShow() {
                                    IpChange hook = $ipChange;
                                    if (hook != null && hook instanceof IpChange) {
                                        hook.ipc$dispatch("90d5bc03", new Object[]{this});
                                        return;
                                    }

                                    StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "sys_notify_setting_display");
                                    StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "Popup_MessageOpen");
                                }
                            });
                            PopupManager.getInstance().addPopView(popViewEntity);
                            PopupManager.getInstance().showPopView();
                        } else {
                            // Without the pop manager, the dialog is shown at once and the display
                            // events are logged right after show() instead of through a listener.
                            dialogBuilder.buildDialog().show();
                            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "sys_notify_setting_display");
                            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "Popup_MessageOpen");
                        }
                    } else {
                        // The legacy dialog can be dismissed by touching outside it, and the
                        // reward is bound before show() so the first frame already has its
                        // content.
                        final SysNotifySettingDialog dialog = new SysNotifySettingDialog(finalActivity);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.showReward(rewardPit);
                        dialog.show();
                    }
                }
            }
        });
    }

    public void showLocalPushRewardGuide(Activity activity) {
        // Local variant, fed by requestSysPushReward and called from handleAppOpenTimes. It uses
        // the same gate as showPushRewardGuide, with no weekly limit and no saved show time. It
        // differs in how the text is built, the setting group value, the "biz_" and "old" tracking
        // labels, and in setting PushRewardManager.pushRewardEnabled on confirm.
        IpChange hook = $ipChange;
        if (hook != null && hook instanceof IpChange) {
            hook.ipc$dispatch("52e3c5e5", new Object[]{this, activity});
            return;
        }

        final Activity finalActivity = activity;
        if (!shouldShowPushGuide(finalActivity, false)) {
            return;
        }
        PushRewardManager manager = new PushRewardManager();
        manager.requestSysPushReward(new PushRewardManager.onGetPushRewardCallback() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void callback(final PushRewardPitEntity rewardPit) {
                IpChange hook = $ipChange;
                if (hook != null && hook instanceof IpChange) {
                    hook.ipc$dispatch("94d2a06b", new Object[]{this, rewardPit});
                    return;
                }

                // Here the activity is checked first, and a null rewardPit is handled per branch:
                // the new dialog path returns, while the legacy path still shows its dialog
                // without binding a pit.
                if (finalActivity == null || finalActivity.isFinishing()) {
                    return;
                }
                if (PopupConfig.isNewDialogEnabled()) {
                    // 新弹窗
                    if (rewardPit == null) {
                        return;
                    }
                    // Text choice works like this. If beforeTitle is "A" and beforeDesc is "B",
                    // content becomes "AB" and spannable becomes "B", so only the description part
                    // is styled. If either is empty, content falls back to desc with no spannable.
                    // If desc is also empty, content stays as initialised.
                    String content = "";
                    String spannable = "";
                    if (!TextUtils.isEmpty(rewardPit.beforeTitle) && !TextUtils.isEmpty(rewardPit.beforeDesc)) {
                        content = rewardPit.beforeTitle + rewardPit.beforeDesc;
                        spannable = rewardPit.beforeDesc;
                    } else if (!TextUtils.isEmpty(rewardPit.desc)) {
                        content = rewardPit.desc;
                    }

                    // The main button label comes from a string resource instead of a literal,
                    // unlike the biz guide.
                    ImgDialogBuilder2 dialogBuilder = new ImgDialogBuilder2(activity);
                    dialogBuilder
                            .withTitle(rewardPit.title)
                            .withContent(content)
                            .withSpannable(spannable, "")
                            .withUrlOnly(rewardPit.image)
                            .setShowClose(true)
                            .setMainButton(activity.getResources().getString(R.string.notify_open_dialog_button), new DialogButtonClickListener() {
                                public transient static volatile IpChange $ipChange;

                                @Override
                                public void click() {
                                    IpChange hook = $ipChange;
                                    if (hook != null && hook instanceof IpChange) {
                                        hook.ipc$dispatch("8acd460f", new Object[]{this});
                                        return;
                                    }

                                    // Confirm runs in this order: record the click, update the
                                    // setting group, open settings, set the reward flag, then log
                                    // push_guide_show.
                                    StatisticsTracker.ctrlClickOn("Page_CNHome", "biz_notify_setting_confirm");

                                    NotifySettingApi.getInstance().setNotifySettingGroup(40L,
                                            -1,
                                            new ISetNotifySettingGroupCallback() {
                                                public transient static volatile IpChange $ipChange;

                                                @Override
                                                public void onError(String code, String message) {
                                                    IpChange hook = $ipChange;
                                                    if (hook != null && hook instanceof IpChange) {
                                                        hook.ipc$dispatch("97d08c84", new Object[]{this, code, message});
                                                        return;
                                                    }

                                                    MilavanLog.e("SetNotifySettingGroupApi", message);
                                                }

                                                @Override
                                                public void onSuccess(boolean isSuccess) {
                                                    IpChange hook = $ipChange;
                                                    if (hook != null && hook instanceof IpChange) {
                                                        hook.ipc$dispatch("4b8f9489", new Object[]{this, new Boolean(isSuccess)});
                                                        return;
                                                    }

                                                    MilavanLog.i("SetNotifySettingGroupApi", "onSuccess");
                                                }
                                            });
                                    NotificationUtil.getInstance().jumpToSetPushPermissin(activity);
                                    // The flag is set as soon as the settings jump is requested.
                                    // It does not wait for the setting API result or for the user
                                    // to actually enable notifications.
                                    PushRewardManager.pushRewardEnabled = true;
                                    StatisticsTracker.ctrlClick("Page_CNHome", "push_guide_show", PushRewardManager.buildTrackArgs(rewardPit,
                                            "confirm", "old"));
                                }
                            })
                            .setCloseListener(new GuoguoCommonDialog.GuoguoDialogCloseListener() {
                                public transient static volatile IpChange $ipChange;

                                @Override
                                public void close() {
                                    IpChange hook = $ipChange;
                                    if (hook != null && hook instanceof IpChange) {
                                        hook.ipc$dispatch("e32ba67f", new Object[]{this});
                                        return;
                                    }

                                    // Close only records tracking. It changes no setting and
                                    // leaves pushRewardEnabled untouched.
                                    StatisticsTracker.ctrlClickOn("Page_CNHome", "biz_notify_setting_cancel");
                                    StatisticsTracker.ctrlClick("Page_CNHome", "push_guide_show", PushRewardManager.buildTrackArgs(rewardPit,
                                            "close", "old"));
                                }
                            });
                    // Same queueing as the biz guide. Here the show listener is attached after
                    // building and before the PopViewEntity is created, so it is still in place
                    // before the manager can show the dialog.
                    if (PopupConfig.isPopManagerEnabled()) {
                        // 走调度器
                        dialogBuilder.setPopupType(PopupType.NOTIFICATION);
                        IGuoguoDialog dialog = dialogBuilder.buildDialog();
                        dialog.setOnShowListener(new GuoguoCommonDialog.GuoguoDialogOnShowListener() {
                            public transient static volatile IpChange $ipChange;

                            @Override
                            public void onShow() {
                                IpChange hook = $ipChange;
                                if (hook != null && hook instanceof IpChange) {
                                    hook.ipc$dispatch("90d5bc03", new Object[]{this});
                                    return;
                                }

                                StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "biz_notify_setting_display");
                                StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "Popup_MessageOpen");
                            }
                        });
                        PopViewEntity popViewEntity = new PopViewEntity("局部打开通知弹窗", dialog);
                        PopupManager.getInstance().addPopView(popViewEntity);
                        PopupManager.getInstance().showPopView();
                    } else {
                        // Direct show logs the display events immediately instead of waiting for a
                        // show listener.
                        dialogBuilder.buildDialog().show();
                        StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "biz_notify_setting_display");
                        StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "Popup_MessageOpen");
                    }
                } else {
                    // The legacy PushRewardDialog is shown even when rewardPit is null. In that
                    // case bindRewardPit is simply skipped.
                    final PushRewardDialog dialog = new PushRewardDialog(finalActivity);
                    dialog.setCanceledOnTouchOutside(true);
                    if (rewardPit != null) {
                        dialog.bindRewardPit(rewardPit);
                    }
                    dialog.show();
                }
            }
        });
    }


    public synchronized void showPushGuide(Activity activity, String noOpenDesc, String openDesc, boolean force) {
        // Always asks for a dialog, since showDialog is passed as true. The force argument is
        // passed through as isNeedTimeInteval, so true applies the weekly limit and false skips
        // it. Both methods synchronize on this object, and Java monitors are reentrant, so the
        // nested call does not block.
        IpChange hook = $ipChange;
        if (hook != null && hook instanceof IpChange) {
            hook.ipc$dispatch("8a62e6c6", new Object[]{this, activity, noOpenDesc, openDesc, new Boolean(force)});
            return;
        }

        showPushGuideDialog(activity, noOpenDesc, openDesc, force, true);
    }

    /**
     * 按打开 App 的次数间隔展示局部通知引导
     *
     * @param activity
     * @return 是否触发了引导
     */
    public boolean handleAppOpenTimes(Activity activity) {
        // Counts app opens and requests the local guide on every Nth one, where N comes from
        // OrangeConfig. A true result means the guide was requested, not that it appeared, because
        // showLocalPushRewardGuide can still refuse at its own gate.
        IpChange hook = $ipChange;
        if (hook != null && hook instanceof IpChange) {
            return (Boolean) hook.ipc$dispatch("8c34d6aa", new Object[]{this, activity});
        }

        // A null activity returns false before the counter is read or written, so such calls are
        // not counted.
        boolean bRet = false;
        if (activity == null) {
            return bRet;
        }

        int openTimes = SharedPreUtils.getInstance().getIntStorage("open_app_times");
        // A config value that is not an integer makes parseInt throw NumberFormatException, and a
        // value of 0 makes the modulo below throw ArithmeticException. Either way the counter is
        // not saved.
        int times = Integer.parseInt(OrangeConfig.getInstance().getConfig("home", "open_app_times_hint", String.valueOf(DEFAULT_OPEN_TIMES_HINT)));
        // Worked example with times = 5: a stored count of 10 gives 10 % 5 == 0, so the guide is
        // requested and 11 is saved. A count of 11 gives 1, so nothing is shown and 12 is saved.
        // Prompts therefore follow 10, 15, 20 and so on.
        if (openTimes % times == 0) {
            showLocalPushRewardGuide(activity);
            bRet = true;
        }
        // The count goes up on every call with a non-null activity, whether or not the guide was
        // shown.
        SharedPreUtils.getInstance().saveStorage("open_app_times", openTimes + 1);
        return bRet;
    }

    private boolean shouldShowPushGuide(Activity activity, boolean isNeedIntervalControl) {
        // Shared gate for every guide here. isNeedIntervalControl turns the one-week spacing on or
        // off, while the activity and notification checks always apply.
        IpChange hook = $ipChange;
        if (hook != null && hook instanceof IpChange) {
            return (Boolean) hook.ipc$dispatch("ac5d531c", new Object[]{this, activity, new Boolean(isNeedIntervalControl)});
        }

        // A null or finishing activity cannot host a dialog or start the settings screen, so the
        // guide is refused outright.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // If notifications are already on, every guide is suppressed, and the weekly timestamp is
        // not consulted.
        boolean isNotificationEnabled = NotificationUtil.getInstance().isNotificationEnabled(activity);
        if (isNotificationEnabled) {
            // 已经开通了通知，无需引导
            return false;
        }
        // This key is written only at the end of showPushGuideDialog. The return below is true
        // whenever isNeedIntervalControl is false, whatever the stored time. Only when it is true
        // does DateUtils.isTimeInterVal, given the stored time and ONE_WEEK_MILLIS, decide, and
        // the guide is allowed when that call returns false.
        long lastShowPushGuideTime = SharedPreUtils.getInstance().getLongStorage("last_show_push_guide_time");
        // 需要间隔控制时，一周内只引导一次
        return !DateUtils.isTimeInterVal(lastShowPushGuideTime, ONE_WEEK_MILLIS) || !isNeedIntervalControl;
    }

    /**
     * 显示引导开启推送的弹窗
     *
     * @param activity
     * @param noOpenDesc
     * @param openDesc         弹窗内容
     * @param isNeedTimeInteval 是否限制一周内只显示一次
     * @param showDialog       是否显示dialog，否则直接跳转设置
     */
    @Deprecated
    public synchronized void showPushGuideDialog(Activity activity, String noOpenDesc, String openDesc, boolean isNeedTimeInteval, final boolean showDialog) {
        // Unlike the reward guides, this path uses no reward data, only openDesc and a local
        // header image. It can apply the weekly limit, and it records the prompt time so later
        // interval-controlled calls wait a week.
        IpChange hook = $ipChange;
        if (hook != null && hook instanceof IpChange) {
            hook.ipc$dispatch("c1faa4ce", new Object[]{this, activity, noOpenDesc, openDesc, new Boolean(isNeedTimeInteval), new Boolean(showDialog)});
            return;
        }

        final Activity finalActivity = activity;
        // isNeedTimeInteval goes to the gate unchanged. With false, only the activity and
        // notification checks apply.
        if (!shouldShowPushGuide(finalActivity, isNeedTimeInteval)) {
            return;
        }

        // With showDialog false, the user goes straight to the permission screen. This return
        // comes before the timestamp save at the end, so it does not start a new weekly window.
        if (!showDialog) {
            NotificationUtil.getInstance().jumpToSetPushPermissin(activity);
            return;
        }

        // The new-dialog flag picks the ImgDialogBuilder3 path, and otherwise the FixedDialog
        // builder in the else branch.
        if (PopupConfig.isNewDialogEnabled()) {
            ImgDialogBuilder3 dialogBuilder = new ImgDialogBuilder3(activity);
            // The dialog is built as not cancelable, so the user is meant to leave through one of
            // the two buttons or the dialog's own close control, each of which is tracked.
            dialogBuilder.setResId(R.drawable.notification_guide_dialog_header_icon)
                    .setContent(openDesc)
                    .setCancelable(false)
                    .setMainButton(activity.getResources().getString(R.string.push_guide_open_now),
                            // 按钮点击后的回调
                            new DialogButtonClickListener() {
                                public transient static volatile IpChange $ipChange;

                                @Override
                                public void click() {
                                    IpChange hook = $ipChange;
                                    if (hook != null && hook instanceof IpChange) {
                                        hook.ipc$dispatch("8acd460f", new Object[]{this});
                                        return;
                                    }

                                    // The open button records "openpush" and then starts the
                                    // permission screen. No setting group API call is made on this
                                    // path.
                                    StatisticsTracker.ctrlClickOn("Page_CNHome", "openpush");
                                    NotificationUtil.getInstance().jumpToSetPushPermissin(activity);
                                }
                            })
                    .setMinorButton(activity.getResources().getString(R.string.push_guide_close),
                            // 按钮点击后的回调
                            new DialogButtonClickListener() {
                                public transient static volatile IpChange $ipChange;

                                @Override
                                public void click() {
                                    IpChange hook = $ipChange;
                                    if (hook != null && hook instanceof IpChange) {
                                        hook.ipc$dispatch("8acd460f", new Object[]{this});
                                        return;
                                    }

                                    // The minor button and the cancel listener both record
                                    // "notopenpush", so reports cannot tell a refusal apart from
                                    // closing with the X.
                                    StatisticsTracker.ctrlClickOn("Page_CNHome", "notopenpush");
                                }
                            })

                    .setCancelListener(new GuoguoCommonDialog.GuoguoDialogCancelListener() {
                        public transient static volatile IpChange $ipChange;

                        // dialog的X按钮等点击后的回调
                        @Override
                        public void cancel() {
                            IpChange hook = $ipChange;
                            if (hook != null && hook instanceof IpChange) {
                                hook.ipc$dispatch("707fe601", new Object[]{this});
                                return;
                            }

                            StatisticsTracker.ctrlClickOn("Page_CNHome", "notopenpush");
                        }
                    });

            // Same pop manager queueing as the reward guides. The "pushdisplay" event fires from
            // onShow, so it is logged only when the manager actually shows this dialog.
            if (PopupConfig.isPopManagerEnabled()) {
                // 走调度器
                dialogBuilder.setPopupType(PopupType.NOTIFICATION);
                IGuoguoDialog dialog = dialogBuilder.buildDialog();
                dialog.setOnShowListener(new GuoguoCommonDialog.GuoguoDialogOnShowListener() {
                    public transient static volatile IpChange $ipChange;

                    @Override
                    public void onShow() {
                        IpChange hook = $ipChange;
                        if (hook != null && hook instanceof IpChange) {
                            hook.ipc$dispatch("90d5bc03", new Object[]{this});
                            return;
                        }

                        StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "pushdisplay");
                    }
                });
                // The label string identifies this dialog inside PopupManager's queue.
                PopViewEntity popViewEntity = new PopViewEntity("引导push打开弹窗", dialog);
                PopupManager.getInstance().addPopView(popViewEntity);
                PopupManager.getInstance().showPopView();
            } else {
                // Direct path: the dialog is shown and "pushdisplay" is logged only if isShowing()
                // reports false, which keeps a dialog that is already visible from being shown and
                // counted twice.
                IGuoguoDialog dialog = dialogBuilder.buildDialog();
                if (!dialog.isShowing()) {
                    dialog.show();
                    StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "pushdisplay");
                }
            }
        } else {
            // The legacy FixedDialog carries the same header, message and events as the builder
            // path, centres its message, and is created not cancelable, like the new dialog.
            Dialog dialog = new FixedDialog.Builder(activity)
                    .setHeaderImageResId(R.drawable.notification_guide_dialog_header_icon)
                    .setMessage(openDesc)
                    .setPositiveButton(R.string.push_guide_open_now, new DialogInterface.OnClickListener() {
                        public transient static volatile IpChange $ipChange;

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            IpChange hook = $ipChange;
                            if (hook != null && hook instanceof IpChange) {
                                hook.ipc$dispatch("7e49304d", new Object[]{this, dialog, new Integer(whichButton)});
                                return;
                            }

                            // Same behaviour as the new dialog's main button: track "openpush",
                            // then open the permission screen.
                            StatisticsTracker.ctrlClickOn("Page_CNHome", "openpush");
                            NotificationUtil.getInstance().jumpToSetPushPermissin(activity);
                        }
                    })
                    .setMessageGravity(Gravity.CENTER)
                    .setNegativeButton(activity.getResources().getString(R.string.push_guide_close), new DialogInterface.OnClickListener() {
                        public transient static volatile IpChange $ipChange;

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            IpChange hook = $ipChange;
                            if (hook != null && hook instanceof IpChange) {
                                hook.ipc$dispatch("7e49304d", new Object[]{this, dialog, new Integer(whichButton)});
                                return;
                            }

                            StatisticsTracker.ctrlClickOn("Page_CNHome", "notopenpush");
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public transient static volatile IpChange $ipChange;

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            IpChange hook = $ipChange;
                            if (hook != null && hook instanceof IpChange) {
                                hook.ipc$dispatch("f4ed3926", new Object[]{this, dialog});
                                return;
                            }

                            // Cancel is tracked as a refusal, matching the negative button.
                            StatisticsTracker.ctrlClickOn("Page_CNHome", "notopenpush");
                        }
                    }).setCancelable(false).create();
            // The same isShowing guard as the builder path applies before showing and logging
            // "pushdisplay".
            if (!dialog.isShowing()) {
                dialog.show();
                StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "pushdisplay");
            }
        }

        // The time is saved after both branches, whether or not isNeedTimeInteval was set. On the
        // pop manager route it is saved when the dialog is queued, so the one-week window counts
        // from the request, not from when the user actually sees the dialog.
        SharedPreUtils.getInstance().saveStorage("last_show_push_guide_time", System.currentTimeMillis());
    }

}
