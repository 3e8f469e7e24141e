/*
 * Streams the body of an HTTP GET on `config.downloadUrl` into `targetFile` and reports progress
 * and a final result to one listener. `run` calls `downloadToFile`, which opens the connection,
 * copies the body in 2 KB chunks and calls `notifyProgress` after each chunk. It then hands its
 * boolean result, plus any message gathered in a `DownloadErrorHolder`, to `notifyDone`. All of
 * this runs on the calling thread, so progress calls come first and `downloadDone` follows.
 */
package com.milavan.wireless.components.apkdownload;

import android.content.Context;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.utils.io.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * apk下载过程
 */

public class ApkDownloadTask implements Runnable {
	public static transient volatile IpChange $ipChange;
    private ApkConfig config;

    private final File targetFile;

    private ApkDownloadListener listener;

    private Context mContext;

    public interface ApkDownloadListener {
        void downloadProgress(int progress);

        void downloadDone(boolean success, String errorMsg);
    }

    public ApkDownloadTask(Context context, File targetFile, ApkConfig config, ApkDownloadListener listener) {
        this.mContext = context;
        this.targetFile = targetFile;
        this.config = config;
        this.listener = listener;

    }

    @Override
    public void run() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("run.()V", new Object[]{this});
			return;
		}        DownloadErrorHolder errorHolder = new DownloadErrorHolder();
        // The holder's message stays null on success, since it is only set in the catch block.
        boolean downloadStatus = downloadToFile(errorHolder);
        notifyDone(downloadStatus, errorHolder.errorMsg);

    }

    /**
     * Carries the exception message out of `downloadToFile`, whose return value can only signal
     * success or failure.
     */
    public static class DownloadErrorHolder {
		private DownloadErrorHolder() {
		}
		public static transient volatile IpChange $ipChange;
        public String errorMsg;

	}

	private boolean downloadToFile(DownloadErrorHolder errorHolder) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (Boolean) ipChange.ipc$dispatch("a.(Lcom/milavan/wireless/components/apkdownload/ApkDownloadTask$a;)Z", new Object[]{this, errorHolder});
		}  InputStream is = null;
        OutputStream os = null;
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = openConnection2();
            // `HttpURLConnection` returns -1 when the length is unknown or exceeds the int range,
            // in which case `notifyProgress` reports nothing.
            int totalSize = urlConnection.getContentLength();
            long downSize = 0;
            is = urlConnection.getInputStream();
            // Opening the stream truncates any existing file at this path.
            os = new FileOutputStream(targetFile);
            byte[] buffer = new byte[1024 * 2];
            int size = 0;
            while ((size = is.read(buffer)) != -1) {
                os.write(buffer, 0, size);
                downSize += size;
                // Progress fires after every read, so the same percentage repeats often; a
                // 10,485,760-byte body read in full 2048-byte chunks gives 5120 calls.
                notifyProgress(downSize, totalSize);
            }
            os.flush();
            urlConnection.disconnect();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (errorHolder != null) {
                errorHolder.errorMsg = e.getMessage();
            }
        } finally {
            if (is != null) {
                FileUtil.slientClose(is);
            }
            if (os != null) {
                FileUtil.slientClose(os);
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // Reached only on failure; a non-null stream means the file was opened, so the partial
        // file is deleted, while failures before that leave the target untouched.
        if (os != null) {
            targetFile.delete();
        }
        return false;
    }

    private HttpURLConnection openConnection2() throws IOException {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (HttpURLConnection) ipChange.ipc$dispatch("nw.()Ljava/net/HttpURLConnection;", new Object[]{this});
		}        URL url = new URL((config.downloadUrl));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(false);
        connection.setDoInput(true);
        connection.setRequestMethod("GET");
        // 1000 ms to connect; the 1,800,000 ms read timeout bounds each blocking read, not the
        // whole transfer.
        connection.setConnectTimeout(1000);
        connection.setReadTimeout(30 * 60 * 1000);
        connection.setInstanceFollowRedirects(true);
        connection.connect();

        return connection;
    }

    private void notifyProgress(long currSize, long totalSize) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("e.(JJ)V", new Object[]{this, currSize, totalSize});
			return;
		}        if (totalSize <= 0) {
            return;
        }
        // Rounded down, for example 1536 of 4096 bytes gives 37.5 and reports 37, so 100 appears
        // only once every declared byte has arrived.
        double progressDecimal = (currSize * 1.0) / totalSize * 100.0;
        int progress = (int) Math.floor(progressDecimal);
        Log.d("testtesttesst", "notifyDownSize: " + progress);
        if (listener != null) {
            listener.downloadProgress(progress);
        }
    }

    /**
     * Called once per run with the download result; a null listener silently drops it.
     */
    private void notifyDone(boolean status, String errorMsg) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("d.(ZLjava/lang/String;)V", new Object[]{this, status, errorMsg});
			return;
		}        if (listener != null) {
            listener.downloadDone(status, errorMsg);
        }
    }
}
