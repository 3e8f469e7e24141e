package com.milavan.wireless.utils.download;

import android.text.TextUtils;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.taobao.milavan.logistic.util.download.DownloadManager;

import java.io.File;

/**
 * Downloads one file to a given path, into a given folder, and tells the listener once it has
 * landed or failed. A file over the size limit counts as failed and is deleted.
 */
public class DownloadFileManager {

    private static final String TAG = "DownloadFileManager";

    private static DownloadFileManager instance;

    public static synchronized DownloadFileManager getInstance() {
        if (instance == null) {
            instance = new DownloadFileManager();
        }
        return instance;
    }

    /**
     * @param replaceExisting delete a file already at filePath before downloading
     * @param maxSize         the largest file kept, in bytes; 0 or less for no limit
     */
    public void downloadFile(final String url, String dir, final String filePath, boolean replaceExisting,
                             final long maxSize, final FileDownloadListener listener) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            if (listener != null) {
                listener.onDownloadFailed();
            }
            return;
        }
        final File target = new File(filePath);
        if (replaceExisting && target.exists()) {
            target.delete();
        }
        DownloadManager downloadManager = new DownloadManager(ServiceLocator.instance.getEnv2().getApplication());
        downloadManager.addListener(new DownloadManager.StatusChangeListener() {
            @Override
            public void onStatusChanged(String state) {
                if (DownloadManager.STATE_SUCCEED.equals(state)) {
                    if (maxSize > 0 && target.length() > maxSize) {
                        MilavanLog.w(TAG, "file over the size limit: " + url);
                        target.delete();
                        if (listener != null) {
                            listener.onDownloadFailed();
                        }
                    } else if (listener != null) {
                        listener.onDownloadSuccess();
                    }
                } else if (DownloadManager.STATE_FAILED.equals(state)) {
                    if (listener != null) {
                        listener.onDownloadFailed();
                    }
                }
            }
        });
        downloadManager.startDownloadFile(dir, filePath, url);
    }
}
