/*
 * Shows a prompt for a new app version and, depending on a config flag, either hands the update to
 * AppUpdateController or builds its own dialog that downloads the APK and starts the installer. In
 * the dialog path, the OK button swaps the info panel for a progress panel, registers this object
 * on the default EventBus and starts an ApkDownloadTask on a new thread. The task posts
 * DownloadProgressEvent objects, which onEvent turns into a percentage on the main thread. When
 * the stream ends, the task dismisses the dialog on the main thread and then either launches the
 * installer or shows a failure toast. Each method first checks its class's static $ipChange field
 * and, when it is set, forwards the call with its arguments to ipc$dispatch instead of running its
 * own body.
 */
package com.milavan.wireless.components.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.event.DownloadProgressEvent;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.components.init.Initscheduler.initjob.update.entity.UpdateEntity;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.io.FileUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.MiniVersionHelper;
import unnamed.StatisticsTracker;

/**
 * 新版本提示：后台下载或旧版的更新弹窗
 */
public class UpdateDialog {
    /**
     * When non-null, the methods of this outer class pass their calls to ipc$dispatch. The nested
     * task and each anonymous listener check their own field of the same name instead.
     */
    public static transient volatile IpChange $ipChange;

    private static final String UPDATE_TAG = "update";
    /**
     * 临时APK的名称
     */
    private static final String TEMP_APK_NAME = "milavan4android_tmp.apk";
    /**
     * 对话框的宽度
     */
    private static final int DIALOG_WIDTH_DP = 285;
    /**
     * 圆角
     */
    private static final int CORNER_RADIUS_DP = 10;
    /**
     * 华为平台
     */
    private static final String PLATFORM_HUAWEI = "huawei";

    /**
     * Supplies the text shown in the dialog, the download URL and the expected file size that
     * progress percentages are divided by.
     */
    private final UpdateInfo versionInfo;
    private final Context mContext;
    /**
     * Stays null until showLegacyDialog runs. The button handlers and the finished download task
     * then read it through getDialog.
     */
    private Dialog dialog;
    /**
     * Created in showLegacyDialog and written only from runnables posted to mainHandler, because
     * progress arrives on the download thread.
     */
    private TextView percentText;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * posts land on the UI thread only if construction happens there.
     */
    private Handler mainHandler = new Handler();
    private boolean useBackgroundDownload;

    /**
     * These static accessors give the anonymous listeners and the inner ApkDownloadTask access to
     * private state. Each returns the field directly unless the call is forwarded.
     */
    public static Context getContext(UpdateDialog updateDialog) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Context) ipChange.ipc$dispatch("5b32b23f", new Object[]{updateDialog});
        }
        return updateDialog.mContext;
    }

    /**
     * Only the download task's finish callback calls this, to reach the private installApk.
     */
    public static void launchInstall(UpdateDialog updateDialog, File file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3426797e", new Object[]{updateDialog, file});
            return;
        }
        updateDialog.installApk(file);
    }

    public static UpdateInfo getVersionInfo(UpdateDialog updateDialog) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (UpdateInfo) ipChange.ipc$dispatch("7dfa7b4e", new Object[]{updateDialog});
        }
        return updateDialog.versionInfo;
    }

    public static Dialog getDialog(UpdateDialog updateDialog) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Dialog) ipChange.ipc$dispatch("76d6db26", new Object[]{updateDialog});
        }
        return updateDialog.dialog;
    }

    public static TextView getPercentText(UpdateDialog updateDialog) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (TextView) ipChange.ipc$dispatch("5db2157e", new Object[]{updateDialog});
        }
        return updateDialog.percentText;
    }

    public static Handler getHandler(UpdateDialog updateDialog) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Handler) ipChange.ipc$dispatch("d2f84b9b", new Object[]{updateDialog});
        }
        return updateDialog.mainHandler;
    }

    public UpdateDialog(Context context, UpdateInfo callbackInfo) {
        mContext = context;
        versionInfo = callbackInfo;
        // Any value other than exactly "false" selects the background path, including the
        // passed-in "true". For example, "False" with a capital letter does not equal "false", so
        // it still sets the flag to true.
        useBackgroundDownload = !"false".equals(OrangeConfigManager.getInstance().getConfig("home", "use_background_download_app_542", "true"));
    }


    public void handleNewVersion(UpdateEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9f44b5f2", new Object[]{this, entity});
            return;
        }
        // The tracking event fires before the branch, so both the background path and the dialog
        // path are counted.
        StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "update_receive_new_version_info");
        if (useBackgroundDownload) {
            // A new controller is built on every call and receives the whole entity. This class
            // takes no further part in that path.
            new AppUpdateController(mContext, this.versionInfo).checkUpdate(entity);

        } else {
            // The legacy path uses only the force and miniVersion flags from the entity. The
            // dialog's text and URL come from versionInfo.
            showLegacyDialog(entity.force, entity.miniVersion);
        }
    }

    /**
     * Builds and shows the dialog. When force is set, back cannot cancel it and the cancel button
     * ends the process. When miniversion is set, MiniVersionHelper is told after the dialog is
     * shown.
     */
    private void showLegacyDialog(boolean force, boolean miniversion) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("34b26f0", new Object[]{this, new Boolean(force), new Boolean(miniversion)});
            return;
        }
        MilavanLog.i("layerTroubleShoot", "老的更新弹窗逻辑");
        // The translucent, title-less theme leaves size, dimming and position to the window
        // attributes set further down.
        dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.appversion_update_dialog, null);
        final View infoPanel = view.findViewById(R.id.appver_info_panel);
        final View percentPanel = view.findViewById(R.id.appver_percent_panel);
        percentText = (TextView) view.findViewById(R.id.appver_update_percent);
        final ImageView headerImage = (ImageView) view
                .findViewById(R.id.header_imageview);
        // The dialog always opens in the info state. The OK handler switches it to the progress
        // state.
        infoPanel.setVisibility(View.VISIBLE);
        percentPanel.setVisibility(View.GONE);

        // The radius is CORNER_RADIUS_DP converted to pixels. Only the top corners are rounded, so
        // the header image sits flush on the panel beneath it.
        int radius = DensityUtil.dip2px(mContext, CORNER_RADIUS_DP);
        Bitmap headerBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.appversion_update_header_image);
        Bitmap transxBitmap = RoundBitmapTransformation.roundCorners(
                headerBitmap, radius, RoundBitmapTransformation.CornerType.TOP);
        headerImage.setImageBitmap(transxBitmap);
        TextView contentTextView = (TextView) view
                .findViewById(R.id.appver_update_content);
        // The body text is versionInfo.versionCode, not text taken from the entity.
        contentTextView.setText(versionInfo.versionCode);

        Button okButton = (Button) view.findViewById(R.id.appver_update_ok);
        Button cancelButton = (Button) view.findViewById(R.id.appver_update_cancel);

        okButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }

                // A null directory ends the click with a no-space toast. The dialog stays open, so
                // the user can try again.
                File downloadDir = UpdateUtils.getDownloadDir(getContext(UpdateDialog.this), getVersionInfo(UpdateDialog.this));
                if (downloadDir == null) {
                    ToastUtil.show(getContext(UpdateDialog.this), R.string.appver_down_fail_nospace,
                            Toast.LENGTH_SHORT);
                } else {
                    File tmpFile = new File(downloadDir, TEMP_APK_NAME);
                    // If a FileProvider cannot serve the temp file, the handler skips the in-app
                    // download, opens the URL in a browser and closes the dialog.
                    if (!UpdateUtils.canUseFileProvider(getContext(UpdateDialog.this), tmpFile)) {
                        ToastUtil.show(getContext(UpdateDialog.this), R.string.appver_jump_to_browser_download,
                                Toast.LENGTH_LONG);

                        UpdateUtils.openInBrowser(getContext(UpdateDialog.this), getVersionInfo(UpdateDialog.this).downloadUrl);
                        // 关掉更新框，这样用户就可以正常使用APP了
                        getDialog(UpdateDialog.this).dismiss();
                        return;
                    }
                    // From here on, neither back nor an outside touch closes the dialog. Only the
                    // task's finish callback dismisses it.
                    getDialog(UpdateDialog.this).setCancelable(false);
                    getDialog(UpdateDialog.this).setCanceledOnTouchOutside(false);
                    infoPanel.setVisibility(View.GONE);
                    percentPanel.setVisibility(View.VISIBLE);

                    // The header is swapped for the progress image with the same top-corner
                    // rounding, and the percentage starts at "0%".
                    int radius = DensityUtil.dip2px(getContext(UpdateDialog.this), CORNER_RADIUS_DP);
                    Bitmap headerBitmap = BitmapFactory.decodeResource(
                            getContext(UpdateDialog.this).getResources(),
                            R.drawable.appversion_update_percent_image);
                    Bitmap transxBitmap = RoundBitmapTransformation.roundCorners(headerBitmap, radius,
                            RoundBitmapTransformation.CornerType.TOP);
                    headerImage.setImageBitmap(transxBitmap);
                    getPercentText(UpdateDialog.this).setText("0%");

                    // The isRegistered check stops a second register call for the same subscriber,
                    // which EventBus rejects. The subscriber must be registered before the thread
                    // starts so that the first progress events are not lost.
                    if (!EventBus.getDefault().isRegistered(UpdateDialog.this)) {
                        EventBus.getDefault().register(UpdateDialog.this);
                    }
                    (new Thread(new ApkDownloadTask(new File(downloadDir, TEMP_APK_NAME)))).start();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // For a forced update, cancel ends the whole process with System.exit(0).
                // Otherwise it only closes the dialog.
                if (force) {
                    System.exit(0);
                } else {
                    getDialog(UpdateDialog.this).dismiss();
                }
            }
        });
        // The window is dimmed to 50%, centred at offset 0,0, DIALOG_WIDTH_DP wide and as tall as
        // its content.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.dimAmount = 0.5f;
        attributes.x = 0;
        attributes.y = 0;
        attributes.width = DensityUtil.dip2px(mContext, DIALOG_WIDTH_DP);
        attributes.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setWindowAnimations(R.style.anim_translate_bottom);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(attributes);
        // FLAG_DIM_BEHIND is what makes the dimAmount of 0.5 take effect.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(view);
        // Back cancels the dialog only when the update is not forced. An outside touch never
        // cancels it.
        dialog.setCancelable(!force);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onShow(DialogInterface dialog) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    // There is no local body here; the listener only forwards when its field is
                    // set.
                    ipChange.ipc$dispatch("d64de6c3", new Object[]{this, dialog});
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onDismiss(DialogInterface dialog) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("7c9109f4", new Object[]{this, dialog});
                    return;
                }
                // Runs on every dismissal, so progress events posted after the dialog closes no
                // longer reach onEvent.
                EventBus.getDefault().unregister(UpdateDialog.this);
            }
        });
        dialog.show();
        // MiniVersionHelper is notified only after show(), and only for a mini-version update.
        if (miniversion) {
            MiniVersionHelper.getInstance().onDialogShown();
        }
    }

    /**
     * EventBus calls onEvent methods on the posting thread by default, which here is the download
     * thread. That is why the text update is posted to mainHandler.
     */
    public void onEvent(final DownloadProgressEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("82aed657", new Object[]{this, event});
            return;
        }

        mainHandler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                // Example: 1,048,576 bytes received of 4,194,304 expected gives 0.25 × 100 = 25,
                // which rounds to 25 and is shown as "25%". The divisor is the size from
                // versionInfo, not the response length.
                double percent = Math.round(event.getCurrentSize() * 1.0 / getVersionInfo(UpdateDialog.this).getFileSizeBytes() * 100);
                getPercentText(UpdateDialog.this).setText((int) percent + "%");
            }
        });
    }

    /**
     * Runs on a plain worker thread. It streams the APK to apkFile, then reports the outcome back
     * on the main thread.
     */
    public class ApkDownloadTask implements Runnable {
        public static transient volatile IpChange $ipChange;

        /**
         * FileOutputStream truncates an existing file, so each run starts from an empty temp APK.
         */
        private final File apkFile;

        public static File getApkFile(ApkDownloadTask task) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (File) ipChange.ipc$dispatch("43b0eea3", new Object[]{task});
            }
            return task.apkFile;
        }

        public ApkDownloadTask(File apkFile) {
            this.apkFile = apkFile;
        }

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                return;
            }
            // onDownloadFinished runs after success and after failure alike, so the dialog is
            // closed either way.
            boolean success = download();
            onDownloadFinished(success);
        }

        /**
         * Copies the response body into apkFile and publishes progress after each chunk. It
         * returns true only when the whole stream was read and flushed. Any exception is printed
         * and yields false, and a partly written file is left in place.
         */
        private boolean download() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (boolean) ipChange.ipc$dispatch("c0b27d8b", new Object[]{this});
            }

            InputStream input = null;
            OutputStream output = null;
            boolean isSuccess = false;
            long currentSize = 0l;
            HttpURLConnection urlConnection = null;
            try {
                urlConnection = openConnection2();

                // HttpURLConnection throws an IOException from getInputStream for an error status,
                // so such responses end in the catch block.
                input = urlConnection.getInputStream();
                output = new FileOutputStream(apkFile);

                byte[] data = new byte[2048];
                int count;
                // read returns how many bytes it got, up to 2048. For example, a 5,000-byte body
                // read as 2048, 2048 and 904 bytes reports totals of 2048, 4096 and 5000.
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                    currentSize += count;
                    publishProgress(currentSize, count);
                }

                output.flush();
                urlConnection.disconnect();

                // This is the only place success is set, after the loop reaches end of stream and
                // the output is flushed.
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Both streams and the connection are released on every path, including when
                // opening the connection failed and a reference is still null.
                FileUtil.slientClose(input);
                FileUtil.slientClose(output);
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return isSuccess;
        }

        private HttpURLConnection openConnection2() throws IOException {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (HttpURLConnection)ipChange.ipc$dispatch("f92f011f", new Object[]{this});
            }

            // A malformed downloadUrl throws MalformedURLException, which is an IOException, so
            // download reports failure.
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(getVersionInfo(UpdateDialog.this).downloadUrl)
                    .openConnection();
            urlConnection.setDoOutput(false);
            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("GET");
            // Connecting gets 1 second. Each read may wait up to 1,800,000 ms, which is 30
            // minutes.
            urlConnection.setConnectTimeout(1000);
            urlConnection.setReadTimeout(1800000);
            // HttpURLConnection follows redirects only within the same protocol, so an
            // http-to-https redirect is not followed.
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.connect();
            return urlConnection;
        }

        /**
         * Each event carries the running total and the size of the last chunk. It reaches onEvent
         * only while the dialog's object is registered.
         */
        private void publishProgress(long currentSize, long increaseSize) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a1f656b3", new Object[]{this, new Long(currentSize), new Long(increaseSize)});
                return;
            }
            DownloadProgressEvent event = new DownloadProgressEvent(currentSize,
                    increaseSize);
            EventBus.getDefault().post(event);
        }

        /**
         * Moves the outcome handling onto the handler's thread, because it touches the dialog and
         * starts an activity.
         */
        private void onDownloadFinished(boolean success) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("2249476c", new Object[]{this, new Boolean(success)});
                return;
            }

            getHandler(UpdateDialog.this).post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }

                    // The dialog is dismissed only when the context and dialog exist, the activity
                    // is not finishing and the dialog is showing. The cast assumes the context is
                    // an Activity.
                    if (getContext(UpdateDialog.this) != null
                            && getDialog(UpdateDialog.this) != null
                            && !((Activity) getContext(UpdateDialog.this)).isFinishing()
                            && getDialog(UpdateDialog.this).isShowing()) {
                        getDialog(UpdateDialog.this).dismiss();
                    }

                    // The install or the failure toast runs whether or not the dialog was
                    // dismissed above.
                    if (success) {
                        launchInstall(UpdateDialog.this, ApkDownloadTask.getApkFile(ApkDownloadTask.this));
                    } else {
                        ToastUtil.show(getContext(UpdateDialog.this), R.string.appver_info_download_fail,
                                Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    /**
     * Adjusts the APK's file permissions with UpdateUtils.chmodFile, then opens it with
     * ACTION_VIEW. NEW_TASK allows the start from a non-Activity context, and
     * GRANT_READ_URI_PERMISSION lets the receiving app read a content URI.
     * UpdateUtils.setInstallIntentData sets the URI and type.
     */
    private void installApk(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("46f25e8c", new Object[]{this, file});
            return;
        }
        UpdateUtils.chmodFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        UpdateUtils.setInstallIntentData(mContext, file, intent);
        mContext.startActivity(intent);
    }
}
