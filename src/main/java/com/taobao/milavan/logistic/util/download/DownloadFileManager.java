/*
 * Downloads files by URL through one DownloadManager per URL in flight, and reports each outcome
 * to a FileDownloadListener. downloadFile looks up or creates the manager for the URL and attaches
 * a status listener. It then starts the download into the directory and path that DownloadFileUtil
 * derives from the URL. On a terminal state the URL's entry is dropped, and a zip bundle is
 * unpacked into that same directory before success is reported.
 */
package com.taobao.milavan.logistic.util.download;

import com.taobao.milavan.logistic.util.DownloadFileUtil;
import com.taobao.cainiao.service.manager.CNServiceManager;
import com.taobao.milavan.util.FileUtils;

import java.io.File;
import java.util.HashMap;

public class DownloadFileManager {
    /**
     * Keyed by file URL. An entry lives from the first request until that URL's manager reports
     * success or failure, so a repeat request in between gets the same manager and only adds
     * another listener.
     */
    private HashMap<String, DownloadManager> downloadManagers;


    private static DownloadFileManager mInstance;
    public static final String BUNDLE_TYPE_ZIP = "zip";

    private DownloadFileManager() {
        downloadManagers = new HashMap<String, DownloadManager>();
    }


    /**
     * Creates the single instance on first use; synchronized so that two threads calling at once
     * cannot both build one.
     */
    public static synchronized DownloadFileManager getInstance() {
        if (mInstance == null) {
            mInstance = new DownloadFileManager();
        }

        return mInstance;
    }


    /**
     * The listener may be null; each callback to it is null-checked. States other than succeeded
     * or failed are ignored.
     */
    public void downloadFile(final String fileUrl, final FileDownloadListener fileDownloadListener) {
        DownloadManager manager = null;
        if (downloadManagers.get(fileUrl) != null) {
            manager = downloadManagers.get(fileUrl);
        } else {
            manager = new DownloadManager(
                    CNServiceManager.getInstance().getApplicationContext());
            downloadManagers.put(fileUrl, manager);
        }
        manager.addListener(new DownloadManager.StatusChangeListener() {
            @Override
            public void onStatusChanged(String state) {
                if (DownloadManager.STATE_SUCCEED.equals(state)) {
                    downloadManagers.remove(fileUrl);
                    if (BUNDLE_TYPE_ZIP.equals(DownloadFileUtil.getBundleType(fileUrl))) {
                        try {
                            // Success is reported only after unpacking finishes. An unzip
                            // exception is treated as a failed download, and the downloaded
                            // archive at getFilePath is deleted.
                            FileUtils.UnZipFolder(DownloadFileUtil.getFilePath(fileUrl), DownloadFileUtil.getFileDir(fileUrl));
                            if (fileDownloadListener != null) {
                                fileDownloadListener.onDownloadSuccess();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            new File(DownloadFileUtil.getFilePath(fileUrl)).delete();
                            if (fileDownloadListener != null) {
                                fileDownloadListener.onDownloadFailed();
                            }
                        }
                    } else {
                        if (fileDownloadListener != null) {
                            fileDownloadListener.onDownloadSuccess();
                        }
                    }

                } else if (DownloadManager.STATE_FAILED.equals(state)) {
                    downloadManagers.remove(fileUrl);
                    if (fileDownloadListener != null) {
                        fileDownloadListener.onDownloadFailed();
                    }
                }
            }
        });
        // This runs for a reused manager as well, so startDownloadFile is called once for every
        // request, even while the URL is already downloading.
        manager.startDownloadFile(DownloadFileUtil.getFileDir(fileUrl), DownloadFileUtil.getFilePath(fileUrl), fileUrl);
    }


}
