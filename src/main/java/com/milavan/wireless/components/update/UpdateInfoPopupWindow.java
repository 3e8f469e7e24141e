/*
 * Offers an app update and, on the in-app path, downloads, verifies and installs the new APK. show
 * uses a config flag read in the constructor to either hand off to AppDownloadManager or build its
 * own dialog. The dialog's OK button checks the target directory and provider URI, switches to a
 * progress panel, registers with EventBus and starts a DownloadTask on a new thread. The task
 * writes the file while hashing it and posting DownSizeEvents, which onEvent turns into percentage
 * text on the handler's thread. When the task ends, it posts back to that handler to close the
 * dialog, unregister, and then install the APK or show a failure toast.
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.event.DownSizeEvent;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper;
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
import java.security.MessageDigest;

/**
 * Update dialog popup window for app updates.
 */
public class UpdateInfoPopupWindow {
    /**
     * When this is set, each method that checks it passes its call and arguments to ipc$dispatch
     * and skips its own body; every inner class keeps its own such field.
     */
    public static transient volatile IpChange $ipChange;

    // Static helper methods for accessing private fields
    public static Context getContext(UpdateInfoPopupWindow obj) {
        IpChange transType = $ipChange;
        if (transType instanceof IpChange) {
            return (Context) transType.ipc$dispatch("d592ce9f", new Object[]{obj});
        }
        return obj.mContext;
    }

    public static void installDownloadedApk(UpdateInfoPopupWindow obj, File file) {
        IpChange transType = $ipChange;
        if (transType instanceof IpChange) {
            transType.ipc$dispatch("f24c8dde", new Object[]{obj, file});
            return;
        }
        obj.launchInstaller(file);
    }

    public static UpdateConfig getConfig2(UpdateInfoPopupWindow obj) {
        IpChange transType = $ipChange;
        if (transType instanceof IpChange) {
            return (UpdateConfig) transType.ipc$dispatch("d2c47299", new Object[]{obj});
        }
        return obj.config;
    }

    public static Dialog getDialog(UpdateInfoPopupWindow obj) {
        IpChange transType = $ipChange;
        if (transType instanceof IpChange) {
            return (Dialog) transType.ipc$dispatch("1c11f7c6", new Object[]{obj});
        }
        return obj.dialog;
    }

    public static TextView getPercentText(UpdateInfoPopupWindow obj) {
        IpChange transType = $ipChange;
        if (transType instanceof IpChange) {
            return (TextView) transType.ipc$dispatch("810eb25e", new Object[]{obj});
        }
        return obj.percentText;
    }

    public static Handler getHandler(UpdateInfoPopupWindow obj) {
        IpChange transType = $ipChange;
        if (transType instanceof IpChange) {
            return (Handler) transType.ipc$dispatch("2f16dd3b", new Object[]{obj});
        }
        return obj.handler;
    }

    private static final String HUAWEI_PLATFORM = "huawei";
    /**
     * Both are in dp and go through DensityUtil.dip2px before use.
     */
    private static final int DIALOG_WIDTH = 285;
    private static final int CORNER_RADIUS = 10;
    private static final String UPDATE_TAG = "update";
    /**
     * Downloads always use this fixed name inside the directory from
     * AppDownloadUtil.getApkDownloadDir, and FileOutputStream truncates, so each download
     * overwrites the last.
     */
    private static final String TEMP_APK_NAME = "parcelapp4android_tmp.apk";

    private final Context mContext;
    private final UpdateConfig config;
    /**
     * dialog and percentText stay null until showLegacyDialog runs; the background-download path
     * never sets them.
     */
    private Dialog dialog;
    private TextView percentText;
    private boolean useBackgroundDownload;
    /**
     * Created on the thread that constructs this object and bound to its Looper; progress and the
     * final result are posted here so views are touched on that thread.
     */
    private Handler handler = new Handler();

    public UpdateInfoPopupWindow(Context context, UpdateConfig config) {
        this.mContext = context;
        this.config = config;
        // Any value other than exactly "false", including the "true" default for a missing key,
        // selects background download; the flag is read once here, not per show.
        this.useBackgroundDownload = !"false".equals(
                OrangeConfigCacheHelper.getInstance()
                        .getConfig("home", "use_background_download_app_542", "true"));
    }

    /**
     * Starts the update, either through the background download manager or the legacy dialog.
     *
     * @param forceUpdate Whether this is a forced update
     */
    public void show(boolean forceUpdate) {
        IpChange transType = $ipChange;
        if (transType instanceof IpChange) {
            transType.ipc$dispatch("cb421fbf", new Object[]{this, new Boolean(forceUpdate)});
            return;
        }
        // Only the legacy branch creates a dialog, registers with EventBus or starts a
        // DownloadTask, so onEvent and the task are used only there.
        if (useBackgroundDownload) {
            new AppDownloadManager(mContext, config).startUpdate(forceUpdate);
        } else {
            showLegacyDialog(forceUpdate);
        }
    }

    private void showLegacyDialog(final boolean forceUpdate) {
        IpChange transType = $ipChange;
        if (transType instanceof IpChange) {
            transType.ipc$dispatch("ccf6f85e", new Object[]{this, new Boolean(forceUpdate)});
            return;
        }

        MilavanLog.i("layerTroubleShoot", "老的更新弹窗逻辑");
        // Each call builds a fresh Dialog and replaces the field, so getDialog only reaches the
        // latest one.
        dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.appversion_update_dialog, null);
        final View infoLayout = rootView.findViewById(R.id.appver_info_panel);
        final View percentageLayout = rootView.findViewById(R.id.appver_percent_panel);
        percentText = (TextView) rootView.findViewById(R.id.appver_update_percent);
        final ImageView imageView = (ImageView) rootView.findViewById(R.id.header_imageview);

        infoLayout.setVisibility(View.VISIBLE);
        percentageLayout.setVisibility(View.GONE);

        Bitmap headerBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.appversion_update_header_image);
        // Only the top corners are rounded, with the 10 dp radius converted to pixels.
        headerBitmap = RoundBitmapTransformation.roundCorners(headerBitmap, DensityUtil.dip2px(mContext, CORNER_RADIUS), RoundBitmapTransformation.CornerType.TOP);
        imageView.setImageBitmap(headerBitmap);

        TextView updateContentText = (TextView) rootView.findViewById(R.id.appver_update_content);
        updateContentText.setText(config.updateInfo);

        Button updateOkButton = (Button) rootView.findViewById(R.id.appver_update_ok);
        Button updateCancelButton = (Button) rootView.findViewById(R.id.appver_update_cancel);

        updateOkButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange transType = $ipChange;
                if (transType instanceof IpChange) {
                    transType.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }

                // A null directory ends the flow with a no-space toast and leaves the info panel
                // open.
                File externalCacheDir = AppDownloadUtil.getApkDownloadDir(UpdateInfoPopupWindow.getContext(UpdateInfoPopupWindow.this), UpdateInfoPopupWindow.getConfig2(UpdateInfoPopupWindow.this));
                if (externalCacheDir == null) {
                    ToastUtil.show(UpdateInfoPopupWindow.getContext(UpdateInfoPopupWindow.this), R.string.appver_down_fail_nospace, 0);
                    return;
                }
                File apkFile = new File(externalCacheDir, TEMP_APK_NAME);
                // If the provider URI check fails for the target file, the update goes to the
                // browser with the download URL and the dialog closes without an in-app download.
                if (!AppDownloadUtil.checkFileProviderUri(UpdateInfoPopupWindow.getContext(UpdateInfoPopupWindow.this), apkFile)) {
                    ToastUtil.show(UpdateInfoPopupWindow.getContext(UpdateInfoPopupWindow.this), R.string.appver_jump_to_browser_download, 1);
                    AppDownloadUtil.openBrowserForDownload(UpdateInfoPopupWindow.getContext(UpdateInfoPopupWindow.this), UpdateInfoPopupWindow.getConfig2(UpdateInfoPopupWindow.this).downloadUrl);
                    UpdateInfoPopupWindow.getDialog(UpdateInfoPopupWindow.this).dismiss();
                    return;
                }
                // From here on, back and outside touches can't close the dialog, so the progress
                // panel stays up until notifyResult dismisses it.
                UpdateInfoPopupWindow.getDialog(UpdateInfoPopupWindow.this).setCancelable(false);
                UpdateInfoPopupWindow.getDialog(UpdateInfoPopupWindow.this).setCanceledOnTouchOutside(false);
                infoLayout.setVisibility(View.GONE);
                percentageLayout.setVisibility(View.VISIBLE);

                Bitmap percentBitmap = BitmapFactory.decodeResource(UpdateInfoPopupWindow.getContext(UpdateInfoPopupWindow.this).getResources(), R.drawable.appversion_update_percent_image);
                percentBitmap = RoundBitmapTransformation.roundCorners(percentBitmap, DensityUtil.dip2px(UpdateInfoPopupWindow.getContext(UpdateInfoPopupWindow.this), CORNER_RADIUS), RoundBitmapTransformation.CornerType.TOP);
                imageView.setImageBitmap(percentBitmap);
                UpdateInfoPopupWindow.getPercentText(UpdateInfoPopupWindow.this).setText("0%");

                // The isRegistered guard keeps a repeated tap from registering twice, which
                // EventBus would reject with an exception.
                if (!EventBus.getDefault().isRegistered(UpdateInfoPopupWindow.this)) {
                    EventBus.getDefault().register(UpdateInfoPopupWindow.this);
                }
                // The blocking network read runs on its own thread, off the thread that handles
                // clicks.
                new Thread(new DownloadTask(new File(externalCacheDir, TEMP_APK_NAME))).start();
            }
        });

        updateCancelButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange transType = $ipChange;
                if (transType instanceof IpChange) {
                    transType.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }
                // In a forced update, cancelling ends the whole process rather than letting the
                // old version keep running.
                if (forceUpdate) {
                    System.exit(0);
                } else {
                    UpdateInfoPopupWindow.getDialog(UpdateInfoPopupWindow.this).dismiss();
                }
            }
        });

        // The window is centered, dims what is behind it to half, is 285 dp wide with content
        // height, and slides in with the bottom-translate animation.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.dimAmount = 0.5F;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = DensityUtil.dip2px(mContext, DIALOG_WIDTH);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setWindowAnimations(R.style.anim_translate_bottom);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(rootView);
        // Back-key cancel is allowed only for optional updates; outside touches never cancel.
        dialog.setCancelable(!forceUpdate);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onShow(DialogInterface dialogInterface) {
                IpChange transType1 = $ipChange;
                if (transType1 instanceof IpChange) {
                    transType1.ipc$dispatch("d64de6c3", new Object[]{this, dialogInterface});
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                IpChange transType1 = $ipChange;
                if (transType1 instanceof IpChange) {
                    transType1.ipc$dispatch("7c9109f4", new Object[]{this, dialogInterface});
                    return;
                }
                // Any dismissal (cancel button, back key, browser fallback or notifyResult)
                // unregisters this object so no further progress events reach it.
                EventBus.getDefault().unregister(UpdateInfoPopupWindow.this);
            }
        });

        dialog.show();
    }

    /**
     * EventBus delivers onEvent on the posting thread, here the download thread, so the text
     * change is posted to handler instead of touching the view directly.
     */
    public void onEvent(final DownSizeEvent event) {
        IpChange transType = $ipChange;
        if (transType instanceof IpChange) {
            transType.ipc$dispatch("7ef77e2e", new Object[]{this, event});
            return;
        }
        handler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange transType1 = $ipChange;
                if (transType1 instanceof IpChange) {
                    transType1.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                // Downloaded size divided by configured size, times 100, rounded: 512000 bytes of
                // a "1024000" size gives 0.5 × 100 = 50, shown as "50%".
                int percent = (int) Math.round((((double) event.getDownloadedSize()) * 1.0d) / ((double) UpdateInfoPopupWindow.getConfig2(UpdateInfoPopupWindow.this).getFileSizeBytes()) * 100d);
                UpdateInfoPopupWindow.getPercentText(UpdateInfoPopupWindow.this).setText(percent + "%");
            }
        });
    }

    /**
     * Marks the file executable, then sends a VIEW intent whose data
     * AppDownloadUtil.setApkIntentData fills in for this context.
     */
    private void launchInstaller(File file) {
        IpChange transType = $ipChange;
        if (transType instanceof IpChange) {
            transType.ipc$dispatch("2e9434eb", new Object[]{this, file});
            return;
        }
        AppDownloadUtil.makeExecutable(file);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setFlags(268435457);
        AppDownloadUtil.setApkIntentData(mContext, file, intent);
        mContext.startActivity(intent);
    }

    /**
     * Downloads the configured URL into file on a plain Thread, checks the MD5, then reports back
     * on the outer handler's thread.
     */
    public class DownloadTask implements Runnable {
        public static transient volatile IpChange $ipChange;

        /**
         * Fixed at construction; read again through getFile when installation starts.
         */
        private final File file;

        public DownloadTask(File apkFile) {
            this.file = apkFile;
        }

        // Private field accessor
        public static File getFile(DownloadTask obj) {
            IpChange transType = $ipChange;
            if (transType instanceof IpChange) {
                return (File) transType.ipc$dispatch("4a4d6643", new Object[]{obj});
            }
            return obj.file;
        }

        @Override
        public void run() {
            IpChange transType = $ipChange;
            if (transType instanceof IpChange) {
                transType.ipc$dispatch("5c510192", new Object[]{this});
                return;
            }
            // notifyResult is reached on both outcomes, since downloadFile catches its own
            // exceptions and returns false.
            boolean success = downloadFile();
            notifyResult(success);
        }

        /**
         * Returns true only if the whole body was read without exception and either no MD5 is
         * configured or the hex digest matches the trimmed expected value, ignoring case.
         */
        private boolean downloadFile() {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            boolean result = false;
            HttpURLConnection connection = null;

            IpChange transType = $ipChange;
            if (transType instanceof IpChange) {
                return ((Boolean) transType.ipc$dispatch("c2e470de", new Object[]{this})).booleanValue();
            }

            try {
                connection = openConnection2();
                inputStream = connection.getInputStream();
                outputStream = new FileOutputStream(file);
                // The digest receives exactly the bytes written to disk, in the same order.
                MessageDigest digest = MessageDigest.getInstance("MD5");

                byte[] buffer = new byte[2048];
                long totalBytes = 0;
                int bytesRead;

                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                    digest.update(buffer, 0, bytesRead);
                    totalBytes += bytesRead;
                    // One DownSizeEvent per read, with the running total and this chunk's size; a
                    // 2048-byte buffer means a 1048576-byte file posts at least 512 events.
                    publishProgress(totalBytes, (long) bytesRead);
                }

                outputStream.flush();
                connection.disconnect();
                String expectedMd5 = getConfig2(UpdateInfoPopupWindow.this).md5;
                // An empty or null expected MD5 skips verification and accepts whatever was
                // downloaded.
                if (TextUtils.isEmpty(expectedMd5) || expectedMd5.trim().equalsIgnoreCase(toHex(digest.digest()))) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Streams and connection are closed on both success and failure paths.
                FileUtil.slientClose(inputStream);
                FileUtil.slientClose(outputStream);
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return result;
        }

        /**
         * Lowercase hex, two digits per byte: masking turns byte -1 into 255, written "ff", so a
         * 16-byte MD5 gives 32 characters.
         */
        private String toHex(byte[] bytes) {
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        }

        private HttpURLConnection openConnection2() throws IOException {
            IpChange transType = $ipChange;
            if (transType instanceof IpChange) {
                return (HttpURLConnection) transType.ipc$dispatch("9fda05ce", new Object[]{this});
            }

            // GET with redirects followed; connecting must finish within 1000 ms, while each read
            // may wait up to 1800000 ms, i.e. 30 minutes.
            URL url = new URL(getConfig2(UpdateInfoPopupWindow.this).downloadUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(false);
            connection.setDoInput(true);
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(1800000);
            connection.setInstanceFollowRedirects(true);
            connection.connect();
            return connection;
        }

        private void publishProgress(long totalBytes, long bytesRead) {
            IpChange transType = $ipChange;
            if (transType instanceof IpChange) {
                transType.ipc$dispatch("2faab7ec", new Object[]{this, new Long(totalBytes), new Long(bytesRead)});
                return;
            }
            // Reaches onEvent only while the outer object is registered with the default EventBus.
            DownSizeEvent downSizeEvent = new DownSizeEvent(totalBytes, bytesRead);
            EventBus.getDefault().post(downSizeEvent);
        }

        private void notifyResult(boolean success) {
            IpChange transType = $ipChange;
            if (transType instanceof IpChange) {
                transType.ipc$dispatch("c46ebd43", new Object[]{this, new Boolean(success)});
                return;
            }
            // Result handling runs on the handler's thread because it touches the dialog and
            // starts an activity.
            UpdateInfoPopupWindow.getHandler(UpdateInfoPopupWindow.this).post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange transType1 = $ipChange;
                    if (transType1 instanceof IpChange) {
                        transType1.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    // mContext must be an Activity here, since it is cast for the isFinishing
                    // check; the dialog is dismissed only if it exists, is showing and that
                    // Activity isn't finishing.
                    if (getContext(UpdateInfoPopupWindow.this) != null && getDialog(UpdateInfoPopupWindow.this) != null && !((Activity) getContext(UpdateInfoPopupWindow.this)).isFinishing() && getDialog(UpdateInfoPopupWindow.this).isShowing()) {
                        getDialog(UpdateInfoPopupWindow.this).dismiss();
                    }
                    // Dismissal already unregisters through the dismiss listener; this guarded
                    // call covers the case where the dialog wasn't dismissed above.
                    if (EventBus.getDefault().isRegistered(UpdateInfoPopupWindow.this)) {
                        EventBus.getDefault().unregister(UpdateInfoPopupWindow.this);
                    }
                    if (success) {
                        // On success the installer opens on the file this task wrote; otherwise a
                        // short download-failed toast appears.
                        installDownloadedApk(UpdateInfoPopupWindow.this, getFile(DownloadTask.this));
                    } else {
                        ToastUtil.show(getContext(UpdateInfoPopupWindow.this), R.string.appver_info_download_fail, 0);
                    }
                }
            });
        }
    }
}
