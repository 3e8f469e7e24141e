/*
 * Shows a version-update dialog with release notes and, on confirm, downloads the new APK on a
 * worker thread into app-specific external storage. During the download each chunk written posts a
 * DownSizeEvent on the default EventBus. This object subscribes to those events while the dialog
 * is open and turns them into a percentage shown through downloadHandler. When the download ends,
 * the APK's package name and signatures are compared with the installed app, and only a match
 * opens the system installer; otherwise a failure toast is shown. Every dismissal of the dialog
 * unregisters this object from the bus.
 */
package com.milavan.wireless.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.wireless.R;
import com.milavan.wireless.eventbus.event.DownSizeEvent;
import com.milavan.wireless.update.UpdateConfig;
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
import java.util.Arrays;

/**
 * Version update dialog
 */
public class UpdateInfoPopupWindow {


    /**
     * Subdirectory name passed to getExternalFilesDir, so the APK goes under the app's own
     * external files directory.
     */
    private static final String UPDATE_DIR = "update";
    /**
     * Fixed file name, so each download overwrites the previous one.
     */
    private static final String UPDATE_SAVENAME = "milavan4android_tmp.apk";
    /**
     * Created when this object is constructed and bound to that thread's Looper; progress and
     * completion are posted through it, so the object must be built on the UI thread.
     */
    private Handler downloadHandler = new Handler();
    TextView txt_update_percent;
    /**
     * Supplies the release notes, the expected file size and the download URL.
     */
    final UpdateConfig mUpdateConfig;
    final Context mContext;
    Dialog dialog;


    public UpdateInfoPopupWindow(Context mContext, UpdateConfig mUpdateConfig) {
        this.mContext = mContext;
        this.mUpdateConfig = mUpdateConfig;
    }


    /**
     * show the dialog
     * @param needForceUpdate whether the update is mandatory; cancelling then exits the app
     */
    public void doNewVersionUpdate(final boolean needForceUpdate) {
        // A new dialog is created on every call and stored in the field that the download task
        // later dismisses.
        dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        View contentView = LayoutInflater.from(this.mContext).inflate(R.layout.appversion_update_dialog, null);
        final View infoPanel = contentView.findViewById(R.id.appver_info_panel);
        final View progressPanel = contentView.findViewById(R.id.appver_percent_panel);
        txt_update_percent = (TextView) contentView.findViewById(R.id.appver_update_percent);
        //Initial
        infoPanel.setVisibility(View.VISIBLE);
        progressPanel.setVisibility(View.GONE);

        //Append versions update info
        EditText txt_content = (EditText) contentView.findViewById(R.id.appver_update_content);
        txt_content.setText(this.mUpdateConfig.getUpdateInfo());

        //Update
        Button btn_ok = (Button) contentView.findViewById(R.id.appver_update_ok);
        Button btn_cancel = (Button) contentView.findViewById(R.id.appver_update_cancel);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Null means there is no external storage or not enough space, and the download is
                // not started.
                File dir = getDownDestDir();
                if (null == dir) {
                    ToastUtil.show(mContext, R.string.appver_down_fail_nospace, Toast.LENGTH_SHORT);
                    return;
                }

                // Once the download starts, back and outside touches can no longer cancel the
                // dialog; only onDownloadFinished dismisses it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                infoPanel.setVisibility(View.GONE);
                progressPanel.setVisibility(View.VISIBLE);
                UpdateInfoPopupWindow.this.txt_update_percent.setText("0%");

                // The check avoids registering the same subscriber twice, which EventBus rejects
                // with an exception.
                if (!EventBus.getDefault().isRegistered(UpdateInfoPopupWindow.this)) {
                    EventBus.getDefault().register(UpdateInfoPopupWindow.this);
                }

                File destination = new File(dir, UPDATE_SAVENAME);
                UpdateTask task = new UpdateTask(destination);
                new Thread(task).start();
            }
        });
        //Exit
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (needForceUpdate) {
                    // For a forced update, cancelling ends the whole process instead of returning
                    // to the app.
                    System.exit(0);
                } else {
                    dialog.dismiss();
                }
            }
        });

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.dimAmount = 0.5f;
        p.x = 0;
        p.y = 0;
        p.width = LinearLayout.LayoutParams.FILL_PARENT;
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setWindowAnimations(R.style.anim_translate_bottom);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.setContentView(contentView);
        // A forced update can't be dismissed with back or an outside touch, leaving only the two
        // buttons.
        dialog.setCancelable(!needForceUpdate);
        dialog.setCanceledOnTouchOutside(needForceUpdate ? false : true);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Unregistering on every dismissal stops progress events from reaching a closed
                // dialog.
                EventBus.getDefault().unregister(UpdateInfoPopupWindow.this);
            }
        });

        dialog.show();
    }

    /**
     * Called by EventBus on the posting thread, here the download worker, so the text update is
     * posted to downloadHandler. Example: 512000 bytes done of a 2048000-byte file gives 0.25 ×
     * 100, which rounds to 25%.
     */
    public void onEvent(final DownSizeEvent event) {
        downloadHandler.post(new Runnable() {
            @Override
            public void run() {
                //Update
                int percent = (int) Math.round(1.0d * event.getDoneSize() / mUpdateConfig.getFileSizeLong() * 100);
                txt_update_percent.setText(percent + "%");
            }
        });
    }

    /**
     * Get directory to store the apk file
     *
     */
    final File getDownDestDir() {
        File dir = UpdateInfoPopupWindow.this.mContext.getExternalFilesDir(UPDATE_DIR);
        if (null == dir) {
            //no sdcard
            return null;
        }

        //Check if the sdcard has enough space to store the apk package
        if (dir.getUsableSpace() <= mUpdateConfig.getFileSizeLong()) {
            return null;
        }
        return dir;
    }

    class UpdateTask implements Runnable {
        private final File destFile;

        public UpdateTask(File file) {
            this.destFile = file;
        }

        @Override
        public void run() {
            // Short-circuit: the signer check only runs on a file that downloaded without error.
            boolean success = downloadFile() && hasSameSigner(this.destFile);
            onDownloadFinished(success);
        }

        /**
         * Returns false if the archive can't be parsed, names a different package or has no
         * signatures. Otherwise it returns true only if the archive's signature array equals the
         * installed app's, element by element and in order.
         */
        private boolean hasSameSigner(File apk) {
            PackageManager pm = mContext.getPackageManager();
            String packageName = mContext.getPackageName();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (null == archive || !packageName.equals(archive.packageName)
                    || null == archive.signatures || archive.signatures.length == 0) {
                return false;
            }
            try {
                PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                return Arrays.equals(archive.signatures, installed.signatures);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        private boolean downloadFile() {
            HttpURLConnection conn = null;
            OutputStream outStream = null;
            InputStream inStream = null;
            try {
                conn = createConnection();
                inStream = conn.getInputStream();
                outStream = new FileOutputStream(this.destFile);

                // Running byte count; each report carries this total and the size of the last
                // chunk.
                long total = 0;
                final byte[] tmp = new byte[2048];
                int len = -1;
                while ((len = inStream.read(tmp)) != -1) {
                    outStream.write(tmp, 0, len);
                    total += len;
                    reportProgress(total, len);
                }
                outStream.flush();
                // The connection is only disconnected on this success path; after an exception
                // only the streams are closed in finally.
                if (null != conn) {
                    conn.disconnect();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                FileUtil.slientClose(inStream);
                FileUtil.slientClose(outStream);
            }

            return false;
        }

        private HttpURLConnection createConnection() throws IOException {
            URL url = new URL(UpdateInfoPopupWindow.this.mUpdateConfig.getDownloadUrl());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(false);
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            // Connecting may take at most 1000 ms, and each read may block for up to 1000 × 60 ×
            // 30 = 1,800,000 ms, which is 30 minutes.
            conn.setConnectTimeout(1000);
            conn.setReadTimeout(1000 * 60 * 30);
            conn.setInstanceFollowRedirects(true);
            conn.connect();
            return conn;
        }

        private void reportProgress(long total, long len) {
            DownSizeEvent event = new DownSizeEvent(total, len);
            EventBus.getDefault().post(event);
        }

        private void onDownloadFinished(boolean success) {
            final boolean r = success;
            // Runs on the worker thread, so the dismiss and toast are posted back to the UI
            // thread.
            downloadHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Dismissing also unregisters this object from EventBus through the dismiss
                    // listener.
                    dialog.dismiss();
                    if (r) {
                        installApk();
                    } else {
                        Toast.makeText(mContext, R.string.appver_info_download_fail, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }


        //Open generic action viewer.
        final void installApk() {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that may not be an
            // Activity, and the grant flag gives the installer read access to the data URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(Uri.fromFile(destFile), "application/vnd.android.package-archive");
            UpdateInfoPopupWindow.this.mContext.startActivity(intent);
        }
    }
}
