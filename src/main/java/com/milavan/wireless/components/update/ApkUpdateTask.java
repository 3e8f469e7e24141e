/*
 * Downloads an update APK over HTTP GET into a given file on whatever thread runs the task, then
 * reports success or failure once to an optional listener. While bytes arrive, each change in
 * whole-percent progress is broadcast as an Intent carrying the percentage, a title and the file
 * path. The percentage is measured against the expected size held in the update config.
 */
package com.milavan.wireless.components.update;

import android.content.Context;
import android.content.Intent;

import com.milavan.wireless.R;
import com.milavan.wireless.utils.io.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkUpdateTask implements Runnable {

    private final File apkFile;
    private UpdateConfig config;
    private Context mContext;
    private ApkDownloadListener listener;
    /**
     * Last percentage broadcast; it starts at 0, so nothing is sent until progress reaches at
     * least 1%.
     */
    private int lastPercent;

    /**
     * The same task for the update controller's UpdateInfo (its download URL, size and version).
     */
    public ApkUpdateTask(Context context, File apkFile, UpdateInfo info, ApkDownloadListener l) {
        this(context, apkFile, new UpdateConfig(null, info.force, info.versionName, info.downloadUrl, info.fileSize, info.md5), l);
    }

    public ApkUpdateTask(Context context, File apkFile, UpdateConfig config, ApkDownloadListener l) {
        this.mContext = context;
        this.apkFile = apkFile;
        this.config = config;
        this.listener = l;
    }

    @Override
    public void run() {
        // Any exception during the download becomes a false result rather than escaping, so the
        // listener is always called.
        boolean succeed = downloadApk();

        notifyDone(succeed);
    }

    private boolean downloadApk() {
        HttpURLConnection connection = null;
        InputStream is = null;
        OutputStream os = null;
        boolean succeed = true;
        try {

            connection = openConnection3();
            is = connection.getInputStream();

            int READ_FREQ = 2048;
            byte[] buffer = new byte[READ_FREQ];
            long readCount = 0l;
            int len;
            // FileOutputStream replaces any existing content of the target file.
            os = new FileOutputStream(apkFile);
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                readCount += len;
                // Progress is computed after every buffer write, but a broadcast is sent only when
                // the whole percentage changes.
                sendProgress(readCount);
            }
            os.flush();
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            succeed = false;
        } finally {
            // The finally block closes both streams and disconnects on success and on failure
            // alike.
            FileUtil.slientClose(is);
            FileUtil.slientClose(os);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return succeed;
    }

    private HttpURLConnection openConnection3() throws IOException {
        URL url = new URL(config.downloadUrl);
        HttpURLConnection connection;
        connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(false);
        connection.setDoInput(true);
        connection.setRequestMethod("GET");
        // The connect timeout is one second; the read timeout is 30 minutes, so a slow but live
        // transfer is allowed to keep going.
        connection.setConnectTimeout(1000);
        connection.setReadTimeout(1000 * 30 * 60);
        connection.setInstanceFollowRedirects(true);
        connection.connect();
        return connection;
    }

    private void sendProgress(long readCount) {
        // Floors the fraction read, times 100; for example, 1,000,000 of 4,000,000 bytes gives
        // floor(25.0) = 25.
        int progress = (int) Math.floor(readCount * 1.0 / config.getFileSizeBytes() * 100);
        if (lastPercent == progress) {
            return;
        }
        lastPercent = progress;

        Intent intent = new Intent("com.milavan.wireless.update");
        intent.putExtra("process", progress);
        // The title is the app name resource followed directly by the version name, with no
        // separator.
        intent.putExtra("title", mContext.getResources().getString(R.string.cn_app_name) + config.versionName);
        intent.putExtra("download_apk_path", apkFile.getAbsolutePath());
        mContext.sendBroadcast(intent);
    }

    private void notifyDone(boolean succeed) {
        if (listener != null) {
            listener.downloadDone(succeed);
        }
    }


    public interface ApkDownloadListener {
        void downloadDone(boolean succeed);
    }
}
