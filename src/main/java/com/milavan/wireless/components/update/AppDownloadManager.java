/*
 * Drives the in-app APK update flow. startUpdate picks a storage directory and the fixed temp file
 * on a background task, then chooses one path: a browser-download dialog if no FileProvider uri
 * can be built, an install prompt if a matching APK is already on disk, a silent download on
 * Wi-Fi, or the update dialog. Both the silent and the dialog-started downloads end in
 * downloadApk, whose listener opens the install prompt on success. The apkFile field set by
 * startUpdate is shared by every later step, so startUpdate must run first.
 */
package com.milavan.wireless.components.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.popupui.builder.GuoguoTextDialogBuilder;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.components.crash.ExceptionReporter;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.NetworkUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.io.FileUtil;

import java.io.File;

/**
 * APK 更新管理器
 */
public class AppDownloadManager {

    /**
     * When this field is non-null, each method hands its arguments to it and returns its result
     * instead of running its own body; every anonymous class below has its own field with the same
     * rule.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * A fixed name, so each update reuses and overwrites one path in the download directory; a
     * file left by an earlier run is what isApkMd5Valid checks.
     */
    private static final String TEMP_APK_NAME = "milavan4android_tmp.apk";

    /**
     * In dp; converted to pixels by DensityUtil.dip2px before rounding the top corners of the
     * header image.
     */
    private static final int CORNER_RADIUS_DP = 10;
    /**
     * Dialog width in dp, converted to pixels per screen density in showUpdateDialog, so the
     * dialog has the same physical width on every screen.
     */
    private static final int DIALOG_WIDTH = 285;

    private final Context mContext;
    private final UpdateConfig config;

    /**
     * Assigned only inside startUpdate's background task; installApk, isApkMd5Valid and
     * downloadApk all read it and would fail on null if called before that assignment.
     */
    private File apkFile;

    /**
     * Holds the dialog most recently built by showUpdateDialog so its button listeners can dismiss
     * it; each new call replaces the reference.
     */
    private Dialog mDialog;

    public AppDownloadManager(Context context, UpdateConfig updateConfig) {
        this.mContext = context;
        this.config = updateConfig;
    }

    /**
     * force makes the update dialog impossible to cancel with Back, and its cancel button ends the
     * process instead of dismissing.
     */
    public void startUpdate(final boolean force) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c62395e2", new Object[]{this, Boolean.valueOf(force)});
            return;
        }

        Coordinator.getInstance().postTask(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                // Null means too little free space (already reported), so the update stops here
                // without any dialog.
                File updateDir = AppDownloadUtil.getApkDownloadDir(mContext, config);
                if (updateDir == null) {
                    return;
                }
                apkFile = new File(updateDir, TEMP_APK_NAME);
                // Order matters: the FileProvider check comes first, because without a uri neither
                // a cached nor a fresh APK could be installed, so only the browser path is
                // offered.
                if (!AppDownloadUtil.checkFileProviderUri(mContext, apkFile)) {
                    showUpdateDialog(force, true);
                } else if (isApkMd5Valid()) {
                    showInstallDialog(true);
                } else if (isWifiAutoDownload()) {
                    downloadApk(true);
                } else {
                    showUpdateDialog(force, false);
                }
            }
        });

    }

    /**
     * showUpdateContent picks the prompt style: true shows a title plus config.updateInfo, false
     * shows only the "download done" message as the body.
     */
    private void showInstallDialog(final boolean showUpdateContent) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c7d86e81", new Object[]{this, Boolean.valueOf(showUpdateContent)});
            return;
        }

        Coordinator.getInstance().submitRunnable(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                // Skips the prompt when there is no context or the Activity is finishing, since a
                // dialog cannot attach to a finishing window.
                if (mContext == null) {
                    return;
                }
                if (mContext instanceof Activity) {
                    if (((Activity) mContext).isFinishing()) {
                        return;
                    }
                }
                IGuoguoDialog overlay = null;
                if (showUpdateContent) {
                    MilavanLog.i("layerTroubleShoot", "showInstallDialog showUpdateContent");
                    overlay = new GuoguoTextDialogBuilder(mContext)
                            .setTitle(mContext.getResources().getString(R.string.guoguo_download_done_notify_install))
                            .setContent(config.updateInfo)
                            .setMainButton(mContext.getResources().getString(R.string.confirm), new DialogButtonClickListener() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void click() {
                                    IpChange change = $ipChange;
                                    if (change != null) {
                                        change.ipc$dispatch("8acd460f", new Object[]{this});
                                        return;
                                    }
                                    // Starts the installer, then cancels the notification shown
                                    // under id 1577224 if the notification service is available.
                                    installApk();
                                    NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                                    if (null != notificationManager) {
                                        notificationManager.cancel(1577224);
                                    }
                                }
                            }).setMinorButton(mContext.getResources().getString(R.string.cancel), null).createDialog();
                } else {
                    MilavanLog.i("layerTroubleShoot", "showInstallDialog not showUpdateContent");
                    overlay = new GuoguoTextDialogBuilder(mContext)
                            .setContent(mContext.getResources().getString(R.string.guoguo_download_done_notify_install))
                            .setMainButton(mContext.getResources().getString(R.string.confirm), new DialogButtonClickListener() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void click() {
                                    IpChange change = $ipChange;
                                    if (change != null) {
                                        change.ipc$dispatch("8acd460f", new Object[]{this});
                                        return;
                                    }
                                    installApk();
                                    NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                                    if (null != notificationManager) {
                                        notificationManager.cancel(1577224);
                                    }
                                }
                            }).setMinorButton(mContext.getResources().getString(R.string.cancel), null).createDialog();
                }
                // Both branches assign overlay, so it is never null here.
                overlay.show();

            }
        });
    }

    /**
     * browserDownload true makes the confirm button open the download URL in a browser instead of
     * downloading in the app.
     */
    private void showUpdateDialog(final boolean force, final boolean browserDownload) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("2fb239ec", new Object[]{this, Boolean.valueOf(force), Boolean.valueOf(browserDownload)});
            return;
        }

        Coordinator.getInstance().submitRunnable(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                // Unlike showInstallDialog there is no null check, so mContext must be non-null
                // here.
                if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                    return;
                }
                MilavanLog.i("layerTroubleShoot", "通用更新弹窗逻辑");
                // A translucent, untitled theme lets the custom layout and the window dim defined
                // below supply all visible styling.
                mDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
                LayoutInflater factory = LayoutInflater.from(mContext);
                View updateDialogView = factory.inflate(R.layout.appversion_update_dialog, null);
                View appver_info_panel = updateDialogView.findViewById(R.id.appver_info_panel);
                View appver_percent_panel = updateDialogView.findViewById(R.id.appver_percent_panel);
                ImageView header_imageview = (ImageView) updateDialogView.findViewById(R.id.header_imageview);

                // The info panel is shown and the progress panel hidden, so this dialog only asks
                // and never shows download progress.
                appver_info_panel.setVisibility(View.VISIBLE);
                appver_percent_panel.setVisibility(View.GONE);
                // Decodes the header drawable and rounds only its top corners, using the 10dp
                // radius converted to pixels.
                Bitmap bitmap = RoundBitmapTransformation.roundCorners(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.appversion_update_header_image), DensityUtil.dip2px(mContext, CORNER_RADIUS_DP), RoundBitmapTransformation.CornerType.TOP);
                header_imageview.setImageBitmap(bitmap);

                TextView appver_update_content = (TextView) updateDialogView.findViewById(R.id.appver_update_content);
                appver_update_content.setText(config.updateInfo);

                Button appver_update_ok = (Button) updateDialogView.findViewById(R.id.appver_update_ok);
                Button appver_update_cancel = (Button) updateDialogView.findViewById(R.id.appver_update_cancel);
                appver_update_ok.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange change = $ipChange;
                        if (change != null) {
                            change.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                            return;
                        }
                        // Browser path: tells the user, then hands config.downloadUrl to a
                        // browser.
                        if (browserDownload) {
                            ToastUtil.show(mContext, R.string.appver_jump_to_browser_download, Toast.LENGTH_LONG);
                            AppDownloadUtil.openBrowserForDownload(mContext, config.downloadUrl);
                        } else {
                            ToastUtil.show(mContext, "后台下载中...");
                            // The download is posted as a separate task rather than run inside the
                            // click handler; once it succeeds, the install prompt omits the update
                            // text.
                            Coordinator.getInstance().postTask(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange change = $ipChange;
                                    if (change != null) {
                                        change.ipc$dispatch("5c510192", new Object[]{this});
                                        return;
                                    }
                                    downloadApk(false);
                                }
                            });
                        }
                        // Dismissed in both branches once the action has been started.
                        mDialog.dismiss();
                    }
                });

                appver_update_cancel.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange change = $ipChange;
                        if (change != null) {
                            change.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                            return;
                        }
                        // Under force, refusing the update ends the process, so the old version
                        // cannot keep running past this dialog.
                        if (force) {
                            System.exit(0);
                        } else {
                            mDialog.dismiss();
                        }
                    }
                });

                // The window is centred and its width fixed to 285dp in pixels, while the height
                // wraps the content.
                WindowManager.LayoutParams wl = mDialog.getWindow().getAttributes();
                // 这句设置背景虚化
                wl.dimAmount = 0.5f;
                wl.x = 0;// 对话框的坐标，正中
                wl.y = 0;
                wl.width = DensityUtil.dip2px(mContext, DIALOG_WIDTH);//限定对话框的宽度
                wl.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置对话框的高度
                mDialog.getWindow().setWindowAnimations(R.style.anim_translate_bottom);// 添加动画
                mDialog.getWindow().setGravity(Gravity.CENTER); // 显示在中间
                mDialog.getWindow().setAttributes(wl);
                mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);// 背景变暗
                mDialog.setContentView(updateDialogView);

                // Back cancels only when not forced; touches outside never close the dialog in
                // either mode.
                mDialog.setCancelable(!force);
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();
                MilavanLog.i("layerTroubleShoot", "通用升级弹窗展示");
            }
        });
    }

    /**
     * Runs ApkUpdateTask by calling run() directly on the current thread; success opens the
     * install prompt with the same showUpdateContent flag, and failure only shows a short toast.
     */
    private void downloadApk(final boolean showUpdateContent) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c98d4720", new Object[]{this, Boolean.valueOf(showUpdateContent)});
            return;
        }

        new ApkUpdateTask(mContext, apkFile, config, new ApkUpdateTask.ApkDownloadListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void downloadDone(boolean success) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("c63ced43", new Object[]{this, Boolean.valueOf(success)});
                    return;
                }

                if (success) {
                    showInstallDialog(showUpdateContent);
                } else {
                    ToastUtil.show(mContext, R.string.appver_info_download_fail, Toast.LENGTH_SHORT);
                }
            }
        }).run();
    }

    /**
     * Marks the file readable, then starts an ACTION_VIEW intent; FLAG_ACTIVITY_NEW_TASK is needed
     * when mContext is not an Activity, and the read-uri grant lets the installer open a content
     * uri. Any exception is reported, not thrown.
     */
    private void installApk() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c2f2885b", new Object[]{this});
            return;
        }

        try {
            AppDownloadUtil.makeExecutable(apkFile);

            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            AppDownloadUtil.setApkIntentData(mContext, apkFile, install);
            mContext.startActivity(install);
        } catch (Exception e) {
            ExceptionReporter.report(mContext, "CN_EXCEPTION_ERROR", e);
        }
    }

    /**
     * Short-circuits on a missing file before hashing; the comparison ignores case, so an
     * upper-case and a lower-case hex digest of the same bytes match.
     */
    private boolean isApkMd5Valid() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("c3009fe0", new Object[]{this});
        }

        return apkFile.exists() &&
                config.md5.equalsIgnoreCase(FileUtil.getApkMD5(apkFile));
    }

    /**
     * Needs a "wifi" network type, and treats any stored value other than exactly "false", an
     * unset one included, as auto-download enabled.
     */
    private boolean isWifiAutoDownload() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("c30eb761", new Object[]{this});
        }

        return ("wifi".equals(com.taobao.update.utils.NetWork.getNetworkType(MilavanApplication.getInstance())))
                && !"false".equals(SharedPreUtils.getInstance().getStringStorage("wifi_auto_download"));
    }
}
