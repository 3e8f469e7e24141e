/*
 * Runs an in-app update from the metadata in updateInfo. checkUpdate is the entry point: on a
 * TaskManager task it picks one of four outcomes, which are a browser download prompt, an install
 * prompt for a file already on disk, a download prompt, or a silent download on wifi. Every later
 * step reads the apkFile field that checkUpdate sets, so checkUpdate must run before the other
 * flows. Dialogs are built inside submitted runnables and are either queued through PopupManager
 * or shown directly, as PopupConfig decides. Public static helpers take the controller as their
 * first argument and forward to its private members, so the anonymous inner classes call through
 * them. Each method except the constructor first checks $ipChange and, when it is set, passes its
 * arguments to ipc$dispatch and returns that result instead of running its own body.
 */
package com.milavan.wireless.components.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.init.Initscheduler.initjob.update.entity.UpdateEntity;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.NetworkUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.io.FileUtil;

import java.io.File;

import unnamed.ErrorReporter;
import unnamed.ImgDialogBuilder3;
import unnamed.StatisticsTracker;
import unnamed.TextDialogBuilder;
import unnamed.VoiceSpeaker;

/**
 * One instance serves one update offer, and its mutable state is apkFile and mDialog. Both are
 * written from posted tasks and read later from button listeners, so later calls see what earlier
 * calls stored.
 */
public class AppUpdateController {
    /**
     * Because this is static, one assignment redirects the methods of every instance at once.
     * Because it is volatile, a value written on one thread is seen by the background runnables
     * that read it. Each anonymous class below declares its own field of the same name, and that
     * field governs only its own callback.
     */
    public static transient volatile IpChange $ipChange;

    // 临时文件名字
    private static final String TEMP_APK_FILE_NAME = "milavan4android_tmp.apk";
    // dialog宽度
    private static final int DIALOG_WIDTH_DP = 285;
    // 弹窗圆角
    private static final int CORNER_RADIUS_DP = 10;

    // 更新文件对应的信息，包含versionCode,downloadUrl等
    private final UpdateInfo updateInfo;

    // 更新包文件
    private File apkFile;

    /**
     * Used for resources, dialog construction, toasts and starting the installer. The dialog paths
     * return early when it is null or a finishing Activity, but downloadApk and installApk use it
     * without that check.
     */
    private final Context mContext;

    // 通用弹窗
    private Dialog mDialog;


    /**
     * 封装了更新流程，弹窗逻辑
     */
    public AppUpdateController(Context context, UpdateInfo updateInfo) {
        // The constructor only stores its arguments. No file, network or UI work happens until
        // checkUpdate is called.
        this.mContext = context;
        this.updateInfo = updateInfo;
    }

    /**
     * 检查更新
     */
    public void checkUpdate(final UpdateEntity entity) {
        // When a dispatcher is present, the whole check is handed to it with this controller and
        // the entity, and nothing below runs.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("de5209f0", new Object[]{this, entity});
            return;
        }
        // The file checks and the MD5 hash of a possibly large APK run inside a Runnable given to
        // TaskManager.postTask, not directly in the caller's code.
        TaskManager.getInstance().postTask(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                // When getApkDir returns null, the task ends with no dialog and no download, and
                // apkFile is left as it was before.
                File dir = UpdateUtils.getApkDir(AppUpdateController.getContext(AppUpdateController.this), AppUpdateController.getUpdateInfo(AppUpdateController.this));
                // Branches are tried in order, and the first match wins. No FileProvider gives a
                // download prompt that uses the browser. A valid file already on disk gives an
                // install prompt. skipAutoDownload, or the absence of wifi auto download, gives a
                // download prompt. Otherwise the file is downloaded silently. For example, with a
                // usable provider, no cached file, wifi, and no stored flag, the code reaches
                // downloadApk(true, notifyOnShow).
                if (dir != null) {
                    // The file name is fixed, so each download writes to the same path in that
                    // directory. isApkValid, ApkUpdateTask and installApk all read this one field.
                    AppUpdateController.setApkFile(AppUpdateController.this, new File(dir, AppUpdateController.TEMP_APK_FILE_NAME));
                    // When the installer cannot be given this file through a FileProvider, the
                    // in-app download would be useless. The code therefore marks the caller's
                    // entity, and the confirm button of the download prompt then opens downloadUrl
                    // in a browser instead.
                    if (!UpdateUtils.canUseFileProvider(AppUpdateController.getContext(AppUpdateController.this), AppUpdateController.getApkFile(AppUpdateController.this))) {
                        entity.useBrowserDownload = true;
                        // This goes through the static helper to reach the private
                        // showGeneralUpdateDialog. The entity now carries useBrowserDownload =
                        // true.
                        AppUpdateController.showUpdateDialog(AppUpdateController.this, entity);
                    } else if (AppUpdateController.isApkValid(AppUpdateController.this)) {
                        AppUpdateController.showInstallDialog(AppUpdateController.this, true, entity.notifyOnShow);
                    } else if (entity.skipAutoDownload || !AppUpdateController.isWifiAutoDownloadEnabled(AppUpdateController.this)) {
                        // 不需要主动下载，弹窗提示用户下载
                        AppUpdateController.showUpdateDialog(AppUpdateController.this, entity);
                    } else {
                        // 允许 wifi 自动更新，调用下载apk
                        AppUpdateController.downloadApk(AppUpdateController.this, true, entity.notifyOnShow);
                    }
                }
            }
        });
    }

    /**
     * 显示安装提示弹窗
     */
    private void showInstallDialog(final boolean showUpdateContent, final boolean notifyOnShow) {
        // The two booleans are boxed for the dispatcher's Object[] argument list.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("997eb06e", new Object[]{this, new Boolean(showUpdateContent), new Boolean(notifyOnShow)});
            return;
        }
        // The dialog is built inside a runnable handed to TaskManager.submitRunnable. This method
        // may be reached from the checkUpdate task or from the download listener, and in both
        // cases the UI work goes through this runnable.
        TaskManager.getInstance().submitRunnable(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                // A dialog is never attached to a missing context or to an Activity that is
                // finishing, because showing a window on a finishing Activity can fail. In that
                // case no prompt appears and nothing is recorded.
                if (AppUpdateController.getContext(AppUpdateController.this) == null || ((AppUpdateController.getContext(AppUpdateController.this) instanceof Activity) && ((Activity) AppUpdateController.getContext(AppUpdateController.this)).isFinishing())) {
                    return;
                }
                // When true, which is the cached-file branch and the wifi auto download path, the
                // title says the download is done and the content is the version text. When false,
                // which is the user-started download path, only the done message is shown. The two
                // variants also log under different statistic keys.
                if (showUpdateContent) {
                    MilavanLog.i("layerTroubleShoot", "showInstallDialog showUpdateContent");

                    TextDialogBuilder dialogBuilder = new TextDialogBuilder(AppUpdateController.getContext(AppUpdateController.this));
                    // versionCode from updateInfo is passed to withContent as the body text, so
                    // that field holds text to display.
                    dialogBuilder.withTitle(AppUpdateController.getContext(AppUpdateController.this).getResources().getString(R.string.guoguo_download_done_notify_install))
                            .withContent(AppUpdateController.getUpdateInfo(AppUpdateController.this).versionCode)
                            .setMainButton(AppUpdateController.getContext(AppUpdateController.this).getResources().getString(R.string.confirm), new DialogButtonClickListener() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void click() {
                                    IpChange change = $ipChange;
                                    if (change != null && change instanceof IpChange) {
                                        change.ipc$dispatch("8acd460f", new Object[]{this});
                                        return;
                                    }
                                    StatisticsTracker.ctrlClickOn("Page_CNHome", "update_notwifi_install_confirm");
                                    // The installer is launched first. Then the notification with
                                    // id 1577224 is cancelled. getSystemService may return null,
                                    // which is why nm is checked before cancel.
                                    AppUpdateController.installApk(AppUpdateController.this);
                                    NotificationManager nm = (NotificationManager) AppUpdateController.getContext(AppUpdateController.this).getSystemService(Context.NOTIFICATION_SERVICE);
                                    if (nm != null) {
                                        nm.cancel(1577224);
                                    }
                                }
                            })
                            .setMinorButton(AppUpdateController.getContext(AppUpdateController.this).getResources().getString(R.string.cancel), new DialogButtonClickListener() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void click() {
                                    IpChange change = $ipChange;
                                    if (change != null && change instanceof IpChange) {
                                        change.ipc$dispatch("8acd460f", new Object[]{this});
                                        return;
                                    }
                                    // Cancelling only records the click. The file stays on disk,
                                    // so a later checkUpdate finds it valid and offers to install
                                    // again.
                                    StatisticsTracker.ctrlClickOn("Page_CNHome", "update_notwifi_install_cancel");
                                }
                            });

                    // With the popup manager on, the dialog is typed APPUPDATE and queued with
                    // addPopView, and then showPopView is asked to display the queue. The voice
                    // notice and the display statistic sit in onShow, so they fire only when the
                    // manager really shows this dialog. The direct path records them right after
                    // show().
                    if (PopupConfig.isPopManagerEnabled()) {
                        dialogBuilder.setPopupType(PopupType.APPUPDATE);
                        IGuoguoDialog iGuoguoDialog = dialogBuilder.buildDialog();
                        iGuoguoDialog.setOnShowListener(new GuoguoCommonDialog.GuoguoDialogOnShowListener() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onShow() {
                                IpChange change = $ipChange;
                                if (change != null && change instanceof IpChange) {
                                    change.ipc$dispatch("90d5bc03", new Object[]{this});
                                    return;
                                }
                                // notifyOnShow comes from the entity in the checkUpdate paths and
                                // from normalNotify in the download path. A user-confirmed
                                // download passes false, so that prompt never triggers the voice
                                // notice.
                                if (notifyOnShow) {
                                    VoiceSpeaker.getInstance().onUpdateDialogShown();
                                }
                                StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "update_notwifi_install_display");
                            }
                        });
                        PopViewEntity entity = new PopViewEntity("无wifi更新弹窗", iGuoguoDialog);
                        PopupManager.getInstance().addPopView(entity);
                        PopupManager.getInstance().showPopView();
                    } else {
                        // Without the popup manager, the dialog is shown at once, ahead of any
                        // other popup the app may be queueing.
                        dialogBuilder.buildDialog().show();
                        if (notifyOnShow) {
                            VoiceSpeaker.getInstance().onUpdateDialogShown();
                        }
                        StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "update_notwifi_install_display");
                    }
                } else {
                    // Reached when showUpdateContent is false. In the code shown, that is only
                    // after a download the user started from the download prompt.
                    MilavanLog.i("layerTroubleShoot", "showInstallDialog not showUpdateContent");

                    TextDialogBuilder dialogBuilder = new TextDialogBuilder(AppUpdateController.getContext(AppUpdateController.this));
                    // Here the done message is the body text and no title is set, unlike the
                    // branch above, which uses the message as the title.
                    dialogBuilder.withContent(AppUpdateController.getContext(AppUpdateController.this).getResources().getString(R.string.guoguo_download_done_notify_install))
                            .setMainButton(AppUpdateController.getContext(AppUpdateController.this).getResources().getString(R.string.confirm), new DialogButtonClickListener() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void click() {
                                    IpChange change = $ipChange;
                                    if (change != null && change instanceof IpChange) {
                                        change.ipc$dispatch("8acd460f", new Object[]{this});
                                        return;
                                    }
                                    // These keys are the wifi_install variants. Apart from the
                                    // keys and the missing title, this branch repeats the steps
                                    // above.
                                    StatisticsTracker.ctrlClickOn("Page_CNHome", "update_wifi_install_confirm");
                                    AppUpdateController.installApk(AppUpdateController.this);
                                    NotificationManager nm = (NotificationManager) AppUpdateController.getContext(AppUpdateController.this).getSystemService(Context.NOTIFICATION_SERVICE);
                                    if (nm != null) {
                                        nm.cancel(1577224);
                                    }
                                }
                            })
                            .setMinorButton(AppUpdateController.getContext(AppUpdateController.this).getResources().getString(R.string.cancel), new DialogButtonClickListener() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void click() {
                                    IpChange change = $ipChange;
                                    if (change != null && change instanceof IpChange) {
                                        change.ipc$dispatch("8acd460f", new Object[]{this});
                                        return;
                                    }
                                    StatisticsTracker.ctrlClickOn("Page_CNHome", "update_wifi_install_cancel");
                                }
                            });

                    // The queueing and the onShow bookkeeping match the other branch, but the
                    // entry is labelled differently and a different display key is recorded.
                    if (PopupConfig.isPopManagerEnabled()) {
                        dialogBuilder.setPopupType(PopupType.APPUPDATE);
                        IGuoguoDialog iGuoguoDialog = dialogBuilder.buildDialog();
                        iGuoguoDialog.setOnShowListener(new GuoguoCommonDialog.GuoguoDialogOnShowListener() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onShow() {
                                IpChange change = $ipChange;
                                if (change != null && change instanceof IpChange) {
                                    change.ipc$dispatch("90d5bc03", new Object[]{this});
                                    return;
                                }
                                if (notifyOnShow) {
                                    VoiceSpeaker.getInstance().onUpdateDialogShown();
                                }
                                StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "update_wifi_install_display");
                            }
                        });
                        PopViewEntity entity = new PopViewEntity("wifi更新弹窗", iGuoguoDialog);
                        PopupManager.getInstance().addPopView(entity);
                        PopupManager.getInstance().showPopView();
                    } else {
                        dialogBuilder.buildDialog().show();
                        if (notifyOnShow) {
                            VoiceSpeaker.getInstance().onUpdateDialogShown();
                        }
                        StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "update_wifi_install_display");
                    }
                }
            }
        });
    }


    /**
     * @brief 非wifi下的更新提示
     **/
    private void showGeneralUpdateDialog(final UpdateEntity entity) {
        // The dispatcher receives the controller and the entity, which may carry
        // useBrowserDownload set by checkUpdate.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("becb5ff1", new Object[]{this, entity});
            return;
        }
        // As with the install prompt, the dialog work runs inside a runnable handed to
        // TaskManager.submitRunnable.
        TaskManager.getInstance().submitRunnable(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                // A null entity shows nothing. The listeners below read force, useBrowserDownload
                // and notifyOnShow from it.
                if (entity != null) {
                    MilavanLog.i("layerTroubleShoot", "通用更新弹窗逻辑");

                    Context context = AppUpdateController.getContext(AppUpdateController.this);
                    // This is the same guard as in showInstallDialog. No prompt is shown for a
                    // missing context or a finishing Activity.
                    if (context == null || ((context instanceof Activity) && ((Activity) context).isFinishing())) {
                        return;
                    }
                    // There are two renderings of the same prompt: a builder dialog managed by
                    // PopupManager, or a hand-built Dialog stored in mDialog. Their buttons behave
                    // alike, but only the hand-built one dismisses itself in code.
                    if (PopupConfig.isPopManagerEnabled()) {
                        ImgDialogBuilder3 builder = new ImgDialogBuilder3(context);
                        PopupType popupType = PopupType.APPUPDATE;
                        // The header image, the new-version title and the version text as content
                        // are chained on one builder. The result is an IGuoguoDialog typed
                        // APPUPDATE.
                        IGuoguoDialog d = builder.setResId(R.drawable.appversion_update_header_image_new)
                                .setTitle(AppUpdateController.getContext(AppUpdateController.this).getString(R.string.find_new_version)).setContent(AppUpdateController.getUpdateInfo(AppUpdateController.this).versionCode)
                                .setMainButton(AppUpdateController.getContext(AppUpdateController.this).getString(R.string.customer_dialog_confirm), new DialogButtonClickListener() {
                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public void click() {
                                        IpChange change = $ipChange;
                                        if (change != null && change instanceof IpChange) {
                                            change.ipc$dispatch("8acd460f", new Object[]{this});
                                            return;
                                        }
                                        StatisticsTracker.ctrlClickOn("Page_CNHome", "update_notwifi_download_confirm");
                                        // For a browser download, a toast is shown and downloadUrl
                                        // is opened in a browser, and nothing is written to
                                        // apkFile. Otherwise a background task calls
                                        // downloadApk(false, false). On success that leads to the
                                        // untitled install prompt without the voice notice.
                                        if (entity.useBrowserDownload) {
                                            ToastUtil.show(AppUpdateController.getContext(AppUpdateController.this), R.string.appver_jump_to_browser_download, 1);
                                            UpdateUtils.openInBrowser(AppUpdateController.getContext(AppUpdateController.this), AppUpdateController.getUpdateInfo(AppUpdateController.this).downloadUrl);
                                            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "update_notwifi_systembrowser_download");
                                        } else {
                                            ToastUtil.show(AppUpdateController.getContext(AppUpdateController.this), "后台下载中...");

                                            // The download is posted as its own task because
                                            // downloadApk runs ApkUpdateTask directly on its
                                            // calling thread. Running it here would block the
                                            // click handler.
                                            TaskManager.getInstance().postTask(new Runnable() {
                                                public static transient volatile IpChange $ipChange;

                                                @Override
                                                public void run() {
                                                    IpChange change = $ipChange;
                                                    if (change != null && change instanceof IpChange) {
                                                        change.ipc$dispatch("5c510192", new Object[]{this});
                                                        return;
                                                    }
                                                    AppUpdateController.downloadApk(AppUpdateController.this, false, false);
                                                }
                                            });
                                        }

                                    }
                                }).setMinorButton(context.getString(R.string.cancel), new DialogButtonClickListener() {
                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public void click() {
                                        IpChange change = $ipChange;
                                        if (change != null && change instanceof IpChange) {
                                            change.ipc$dispatch("8acd460f", new Object[]{this});
                                            return;
                                        }
                                        StatisticsTracker.ctrlClickOn("Page_CNHome", "update_notwifi_download_cancel");
                                        // A forced update gives the user no way to keep using the
                                        // old version. Cancel ends the process, and
                                        // setCancelable(!entity.force) stops the back key from
                                        // closing the prompt.
                                        if (entity.force) {
                                            System.exit(0);
                                        }
                                    }
                                }).setCancelable(!entity.force).setCancel(false)
                                .setPopupType(popupType).buildDialog();
                        // The voice notice and the display statistic wait until the popup manager
                        // actually shows the dialog.
                        d.setOnShowListener(new GuoguoCommonDialog.GuoguoDialogOnShowListener() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onShow() {
                                IpChange change = $ipChange;
                                if (change != null && change instanceof IpChange) {
                                    change.ipc$dispatch("90d5bc03", new Object[]{this});
                                    return;
                                }
                                if (entity.notifyOnShow) {
                                    VoiceSpeaker.getInstance().onUpdateDialogShown();
                                }
                                StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "update_notwifi_download_display");
                            }
                        });
                        PopViewEntity entity = new PopViewEntity("非wifi提示下载弹窗", d);
                        PopupManager.getInstance().addPopView(entity);
                        PopupManager.getInstance().showPopView();
                    } else {
                        // A fresh Dialog with a translucent no-title theme replaces any earlier
                        // mDialog. The button listeners below read it back through getDialog, so
                        // they always dismiss the instance created here.
                        AppUpdateController.setDialog(AppUpdateController.this, new Dialog(AppUpdateController.getContext(AppUpdateController.this), android.R.style.Theme_Translucent_NoTitleBar));
                        View view = LayoutInflater.from(AppUpdateController.getContext(AppUpdateController.this)).inflate(R.layout.appversion_update_dialog, null);
                        View updateView = view.findViewById(R.id.appver_info_panel);
                        View downloadView = view.findViewById(R.id.appver_percent_panel);
                        ImageView headerImageView = (ImageView) view.findViewById(R.id.header_imageview);
                        updateView.setVisibility(0);
                        downloadView.setVisibility(8);
                        // The header bitmap is decoded from resources, and its top corners are
                        // rounded by CORNER_RADIUS_DP, which DensityUtil.dip2px converts to pixels
                        // for the current screen.
                        Bitmap sourceBitmap = BitmapFactory.decodeResource(AppUpdateController.getContext(AppUpdateController.this).getResources(), R.drawable.appversion_update_header_image);
                        Bitmap destBitmap = RoundBitmapTransformation.transform(sourceBitmap, DensityUtil.dip2px(AppUpdateController.getContext(AppUpdateController.this), CORNER_RADIUS_DP), RoundBitmapTransformation.CornerType.TOP);
                        headerImageView.setImageBitmap(destBitmap);

                        ((TextView) view.findViewById(R.id.appver_update_content)).setText(AppUpdateController.getUpdateInfo(AppUpdateController.this).versionCode);
                        Button ok = (Button) view.findViewById(R.id.appver_update_ok);
                        Button cancel = (Button) view.findViewById(R.id.appver_update_cancel);
                        // Confirm follows the same browser or background download choice as the
                        // builder path. It then dismisses mDialog in both cases.
                        ok.setOnClickListener(new View.OnClickListener() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onClick(View v) {
                                IpChange change = $ipChange;
                                if (change != null && change instanceof IpChange) {
                                    change.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                                    return;
                                }
                                StatisticsTracker.ctrlClickOn("Page_CNHome", "update_notwifi_download_confirm");
                                if (entity.useBrowserDownload) {
                                    ToastUtil.show(AppUpdateController.getContext(AppUpdateController.this), R.string.appver_jump_to_browser_download, 1);
                                    UpdateUtils.openInBrowser(AppUpdateController.getContext(AppUpdateController.this), AppUpdateController.getUpdateInfo(AppUpdateController.this).downloadUrl);
                                    StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "update_notwifi_systembrowser_download");
                                } else {
                                    ToastUtil.show(AppUpdateController.getContext(AppUpdateController.this), "后台下载中...");

                                    // Posted for the same reason as in the builder path:
                                    // downloadApk runs the download on whatever thread calls it.
                                    TaskManager.getInstance().postTask(new Runnable() {
                                        public static transient volatile IpChange $ipChange;

                                        @Override
                                        public void run() {
                                            IpChange change = $ipChange;
                                            if (change != null && change instanceof IpChange) {
                                                change.ipc$dispatch("5c510192", new Object[]{this});
                                                return;
                                            }
                                            AppUpdateController.downloadApk(AppUpdateController.this, false, false);
                                        }
                                    });
                                }
                                // The dismiss runs after either branch, so the prompt closes
                                // whether the browser opened or the background download was
                                // queued.
                                AppUpdateController.getDialog(AppUpdateController.this).dismiss();
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onClick(View v) {
                                IpChange change = $ipChange;
                                if (change != null && change instanceof IpChange) {
                                    change.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                                    return;
                                }
                                // For a forced update, Cancel ends the process instead of closing
                                // the dialog. Any other update simply dismisses mDialog.
                                StatisticsTracker.ctrlClickOn("Page_CNHome", "update_notwifi_download_cancel");
                                if (entity.force) {
                                    System.exit(0);
                                } else {
                                    AppUpdateController.getDialog(AppUpdateController.this).dismiss();
                                }
                            }
                        });
                        // The window attributes are edited in place and applied with setAttributes
                        // further down. The dim amount is 0.5, the offsets are 0, and the width is
                        // DIALOG_WIDTH_DP converted by dip2px.
                        WindowManager.LayoutParams attributes = AppUpdateController.getDialog(AppUpdateController.this).getWindow().getAttributes();
                        attributes.dimAmount = 0.5f;
                        attributes.x = 0;
                        attributes.y = 0;
                        attributes.width = DensityUtil.dip2px(AppUpdateController.getContext(AppUpdateController.this), (float) DIALOG_WIDTH_DP);
                        attributes.height = -2;
                        // The animation, gravity, attributes, flags and content view are all set
                        // before show() below, so the first frame already uses them.
                        AppUpdateController.getDialog(AppUpdateController.this).getWindow().setWindowAnimations(R.style.anim_translate_bottom);
                        AppUpdateController.getDialog(AppUpdateController.this).getWindow().setGravity(17);
                        AppUpdateController.getDialog(AppUpdateController.this).getWindow().setAttributes(attributes);
                        AppUpdateController.getDialog(AppUpdateController.this).getWindow().addFlags(2);
                        AppUpdateController.getDialog(AppUpdateController.this).setContentView(view);
                        // Back cancels only when the update is not forced. Touching outside never
                        // closes the dialog, so only the two buttons, or back on an optional
                        // update, can end it.
                        AppUpdateController.getDialog(AppUpdateController.this).setCancelable(!entity.force);
                        AppUpdateController.getDialog(AppUpdateController.this).setCanceledOnTouchOutside(false);
                        AppUpdateController.getDialog(AppUpdateController.this).show();
                        // This path has no onShow listener. The voice notice and the display
                        // statistic run right after show() returns.
                        if (entity.notifyOnShow) {
                            VoiceSpeaker.getInstance().onUpdateDialogShown();
                        }
                        StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "update_notwifi_download_display");
                        MilavanLog.i("layerTroubleShoot", "通用升级弹窗展示");
                    }

                }


            }
        });
    }

    /**
     * Builds an ApkUpdateTask for the shared apkFile and updateInfo. autoDownload picks the
     * statistic keys and which install prompt follows, and normalNotify is passed on as
     * notifyOnShow.
     */
    private void downloadApk(final boolean autoDownload, final boolean normalNotify) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ce64ebaf", new Object[]{this, new Boolean(autoDownload), new Boolean(normalNotify)});
            return;
        }
        // run() is called directly, so the task runs on the current thread. Both callers reach
        // this method from a TaskManager.postTask runnable. apkFile must already be set by
        // checkUpdate.
        new ApkUpdateTask(mContext, apkFile, updateInfo, new ApkUpdateTask.ApkDownloadListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void downloadDone(boolean success) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("c63ced43", new Object[]{this, new Boolean(success)});
                    return;
                }
                // On success, the install prompt variant follows autoDownload. A silent wifi
                // download shows the titled prompt with the version text, and a user-started
                // download shows the plain one. On failure, a short toast appears and nothing is
                // retried. A partial file at apkFile fails the MD5 check in isApkValid on the next
                // checkUpdate.
                if (success) {
                    AppUpdateController.showInstallDialog(AppUpdateController.this, autoDownload, normalNotify);
                    if (autoDownload) {
                        StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "update_wifi_auto_download_success");
                    } else {
                        StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "update_handler_download_success");
                    }
                } else {
                    ToastUtil.show(AppUpdateController.getContext(AppUpdateController.this), R.string.appver_info_download_fail, 0);
                    if (autoDownload) {
                        StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "update_wifi_auto_download_error");
                    } else {
                        StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "update_handler_download_error");
                    }
                }
            }
        }).run();
        // The start statistic is recorded only after run() has returned. It uses the wifi_auto key
        // for silent downloads and the handler key for downloads started from the prompt.
        if (autoDownload) {
            // 统计 wifi 自动下载
            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "update_wifi_auto_download");
        } else {
            // 统计子线程后台下载
            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "update_handler_download");
        }
    }

    /**
     * Called only from the install prompt's confirm buttons, after a download or after isApkValid
     * has accepted the cached file.
     */
    private void installApk() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c0c09508", new Object[]{this});
            return;
        }
        // The file mode is changed first, then a VIEW intent is filled by
        // UpdateUtils.setInstallIntentData and started from mContext. Any exception along the way
        // is sent to ErrorReporter with the CN_EXCEPTION_ERROR tag, and the user sees no message.
        try {
            UpdateUtils.chmodFile(apkFile);
            Intent installCmd = new Intent("android.intent.action.VIEW");
            installCmd.setFlags(268435457);
            UpdateUtils.setInstallIntentData(mContext, apkFile, installCmd);
            mContext.startActivity(installCmd);
        } catch (Exception e) {
            ErrorReporter.report(mContext, "CN_EXCEPTION_ERROR", e);
        }
    }

    /**
     * 查看更新文件是否有效
     */
    private boolean isApkValid() {
        // Reads apkFile, so checkUpdate must have set it first. The file must exist, and its MD5
        // from FileUtil.getApkMD5 must equal updateInfo.md5 ignoring case, so for example "AB12"
        // matches "ab12".
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("c0ceac8d", new Object[]{this});
        }
        // 文件是否存在且md5值和updateInfo中一致
        return apkFile.exists() && updateInfo.md5.equalsIgnoreCase(FileUtil.getApkMD5(apkFile));
    }

    /**
     * 需要wifi网络、本地存储中的wifi_auto_download没有为false
     */
    private boolean isWifiAutoDownloadEnabled() {
        // Both conditions must hold: the current network type is wifi, and the stored switch is
        // not turned off.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("c0dcc40e", new Object[]{this});
        }
        // The network type string must be exactly "wifi", compared case-sensitively. Any other
        // value, such as a mobile type, blocks the silent download.
        boolean isWifiNetwork = "wifi".equals(com.taobao.update.utils.NetWork.getNetworkType(ServiceLocator.INSTANCE.getEnv2().getApplication()));
        // Only the exact stored string "false" disables the feature. For example, null, "true" or
        // "FALSE" all leave it enabled, because equals is case-sensitive and a missing key does
        // not equal "false".
        boolean isWifiAutoDownloadEnabled = !"false".equals(SharedPreUtils.getInstance().getStringStorage("wifi_auto_download"));
        return isWifiNetwork && isWifiAutoDownloadEnabled;
    }

    /**
     * Gives the anonymous runnable in checkUpdate a path to the private showGeneralUpdateDialog.
     * It does nothing else, apart from the dispatcher check.
     */
    public static void showUpdateDialog(AppUpdateController appUpdateController, UpdateEntity entity) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("98d0afd3", new Object[]{appUpdateController, entity});
            return;
        }
        appUpdateController.showGeneralUpdateDialog(entity);
    }

    /**
     * Read by the hand-built dialog's button listeners. It returns whatever the most recent
     * setDialog stored, which is null until that path has run once.
     */
    public static Dialog getDialog(AppUpdateController appUpdateController) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Dialog) change.ipc$dispatch("f6ce969e", new Object[]{appUpdateController});
        }
        return appUpdateController.mDialog;
    }

    /**
     * Returns the dialog it stores, so a call can also be used as an expression.
     */
    public static Dialog setDialog(AppUpdateController appUpdateController, Dialog dialog) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Dialog) change.ipc$dispatch("a9e140b", new Object[]{appUpdateController, dialog});
        }
        appUpdateController.mDialog = dialog;
        return dialog;
    }

    /**
     * Forwards to the private instance method. checkUpdate passes true for a cached file, and the
     * download listener passes its autoDownload flag.
     */
    public static void showInstallDialog(AppUpdateController appUpdateController, boolean showUpdateDialog, boolean notifyOnShow) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d20efa8b", new Object[]{appUpdateController, new Boolean(showUpdateDialog), new Boolean(notifyOnShow)});
            return;
        }
        appUpdateController.showInstallDialog(showUpdateDialog, notifyOnShow);
    }

    /**
     * Forwards to the private downloadApk. Callers in this class always invoke it from a posted
     * task, so the direct run() inside does not execute on the prompt's click handler.
     */
    public static void downloadApk(AppUpdateController appUpdateController, boolean autoDownload, boolean normalNotify) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d198948c", new Object[]{appUpdateController, new Boolean(autoDownload), new Boolean(normalNotify)});
            return;
        }
        appUpdateController.downloadApk(autoDownload, normalNotify);
    }

    /**
     * Stores the path that every later step uses, and returns it like setDialog does.
     */
    public static File setApkFile(AppUpdateController appUpdateController, File file) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (File) change.ipc$dispatch("890074b", new Object[]{appUpdateController, file});
        }
        appUpdateController.apkFile = file;
        return file;
    }

    /**
     * Used by checkUpdate right after setApkFile, so it returns the path just built.
     */
    public static File getApkFile(AppUpdateController appUpdateController) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (File) change.ipc$dispatch("4e30d6e0", new Object[]{appUpdateController});
        }
        return appUpdateController.apkFile;
    }

    /**
     * Forwards to the private MD5 check. It is called only after apkFile has been set in
     * checkUpdate.
     */
    public static boolean isApkValid(AppUpdateController appUpdateController) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("5f959992", new Object[]{appUpdateController});
        }
        return appUpdateController.isApkValid();
    }

    /**
     * Forwards to the network and preference check. checkUpdate consults it only when
     * skipAutoDownload is false.
     */
    public static boolean isWifiAutoDownloadEnabled(AppUpdateController appUpdateController) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("d50fbfd3", new Object[]{appUpdateController});
        }
        return appUpdateController.isWifiAutoDownloadEnabled();
    }

    /**
     * Forwards to the private installer launch. It is used by both confirm buttons of the install
     * prompt.
     */
    public static void installApk(AppUpdateController appUpdateController) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("4a89e610", new Object[]{appUpdateController});
            return;
        }
        appUpdateController.installApk();
    }

    /**
     * Used by every inner callback to reach mContext. It can return null, and the dialog runnables
     * check for that before building UI.
     */
    public static Context getContext(AppUpdateController appUpdateController) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Context) change.ipc$dispatch("97ee94c3", new Object[]{appUpdateController});
        }
        return appUpdateController.mContext;
    }

    /**
     * Returns the final updateInfo, which supplies versionCode, downloadUrl and md5 to the prompts
     * and checks.
     */
    public static UpdateInfo getUpdateInfo(AppUpdateController appUpdateController) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (UpdateInfo) change.ipc$dispatch("1377714a", new Object[]{appUpdateController});
        }
        return appUpdateController.updateInfo;
    }
}
