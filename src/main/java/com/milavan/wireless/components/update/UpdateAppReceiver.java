/*
 * Shows an APK download as notifications, driven by broadcasts whose extras carry percent done, a
 * title and the APK path. Each report below 100 repaints the progress notification. A report of
 * exactly 100 cancels it and posts a separate notification whose tap opens the installer on the
 * file. Fixed IDs let each progress update replace the previous one.
 */
package com.milavan.wireless.components.update;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;

import com.milavan.wireless.R;

import java.io.File;

public class UpdateAppReceiver extends BroadcastReceiver {
    public static final int NOTIFICATION_ID_DOWNLOADING = 1577223;
    public static final int NOTIFICATION_ID_DONE = 1577224;

    public static final String EXTRA_PROCESS = "process";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DOWNLOAD_APK_PATH = "download_apk_path";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0, which draws an empty bar.
        int process = intent.getIntExtra(EXTRA_PROCESS, 0);
        String title = intent.getStringExtra(EXTRA_TITLE);
        String downloadApkPath = intent.getStringExtra(EXTRA_DOWNLOAD_APK_PATH);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(context);
        notBuilder.setSmallIcon(R.drawable.ic_launcher);

        // Only exactly 100 counts as finished. Any other value, including one above 100, takes the
        // progress branch.
        if (process == 100) {
            nm.cancel(NOTIFICATION_ID_DOWNLOADING);
            notBuilder.setContentTitle(title + context.getResources().getString(R.string.guoguo_download_done));
            notBuilder.setContentText(context.getResources().getString(R.string.guoguo_click_to_install));

            // 生成Intent安装apk
            Intent promptInstall = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed to start an activity from a receiver's context. The read grant
            // lets the installer open a content URI for the file.
            promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The path extra must be present here, since new File(null) throws
            // NullPointerException.
            File apkFile = new File(downloadApkPath);
            AppDownloadUtil.makeExecutable(apkFile);
            AppDownloadUtil.setApkIntentData(context, apkFile, promptInstall);
            notBuilder.setContentIntent(PendingIntent.getActivity(context, -1, promptInstall, PendingIntent.FLAG_ONE_SHOT));
            nm.notify(NOTIFICATION_ID_DONE, notBuilder.build());

        } else {
            notBuilder.setContentTitle(context.getResources().getString(R.string.guoguo_downloading) + title);
            // The bar is determinate with a maximum of 100, so a process of 40 fills it to 40%.
            notBuilder.setProgress(100, process, false);
            nm.notify(NOTIFICATION_ID_DOWNLOADING, notBuilder.build());
        }
    }
}
