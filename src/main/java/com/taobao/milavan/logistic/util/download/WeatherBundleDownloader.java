/*
 * Downloads a weather bundle for a URL and, when WeatherFileUtil reports the bundle type as zip,
 * unpacks it before notifying the caller. It has its own singleton and per-URL map of
 * DownloadManager instances, separate from BundleDownloader's. Repeat requests for a URL still in
 * progress share one transfer, and each listener is called when it ends. The download target and
 * the unzip source come from different WeatherFileUtil methods, getFilePath and getZipFilePath.
 */
package com.taobao.milavan.logistic.util.download;

import com.taobao.milavan.logistic.util.WeatherFileUtil;
import com.taobao.milavan.util.FileUtils2;

import java.io.File;
import java.util.HashMap;

import unnamed.ApplicationServiceManager;

public class WeatherBundleDownloader {

    public static final String BUNDLE_TYPE_ZIP = "zip";
    private static WeatherBundleDownloader instance;

    private WeatherBundleDownloader() {

    }

    public static synchronized WeatherBundleDownloader getInstance() {
        if (WeatherBundleDownloader.instance == null) {
            WeatherBundleDownloader.instance = new WeatherBundleDownloader();
        }
        return WeatherBundleDownloader.instance;
    }

    /**
     * Entries are removed by the status listener on SUCCEED or FAILED, so a later request for the
     * same URL builds a new manager.
     */
    private HashMap<String, DownloadManager> downloadManagers = new HashMap<String, DownloadManager>();

    public void startDownload(final String fileUrl, final FileDownloadListener listener) {
        DownloadManager mgr;
        if (downloadManagers.get(fileUrl) != null) {
            mgr = downloadManagers.get(fileUrl);
        } else {
            mgr = new DownloadManager(ApplicationServiceManager.getInstance().getApplicationContext());
            downloadManagers.put(fileUrl, mgr);
        }


        // Added even when the manager is already running. In that case startDownloadFile returns
        // early and this listener receives the running transfer's result.
        mgr.addListener(new DownloadManager.StatusChangeListener() {
            @Override
            public void onStatusChanged(String state) {

                if (DownloadManager.STATE_SUCCEED.equals(state)) {
                    downloadManagers.remove(fileUrl);

                    if (BUNDLE_TYPE_ZIP.equals(WeatherFileUtil.getBundleType(fileUrl))) {
                        try {
                            FileUtils2.UnZipFolder(WeatherFileUtil.getZipFilePath(fileUrl), WeatherFileUtil.getFileDir(fileUrl));
                            if (listener != null) {
                                listener.onDownloadSuccess();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // When unzipping fails, the file the unzip read from is deleted before
                            // the caller is told of the failure.
                            File downloadFile = new File(WeatherFileUtil.getZipFilePath(fileUrl));
                            downloadFile.delete();

                            if (listener != null) {
                                listener.onDownloadFailed();
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onDownloadSuccess();
                        }
                    }
                } else if (DownloadManager.STATE_FAILED.equals(state)) {
                    downloadManagers.remove(fileUrl);
                    if (listener != null) {
                        listener.onDownloadFailed();
                    }
                }
            }
        });

        mgr.startDownloadFile(WeatherFileUtil.getFileDir(fileUrl), WeatherFileUtil.getFilePath(fileUrl), fileUrl);
    }
    /** startDownload under the name the download utilities call. */
    public void download(String fileUrl, FileDownloadListener listener) {
        startDownload(fileUrl, listener);
    }
}
