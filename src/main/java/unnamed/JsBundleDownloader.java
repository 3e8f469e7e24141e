/*
 * Downloads script bundles by URL into the cache directories that JsBundleUtils derives, and
 * unpacks zip bundles there. A single shared instance keeps one FileDownloader per URL while that
 * URL's download is running. Each outcome reaches the caller's DownloadCallback, and a tracking
 * event is logged for it.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.bifrost.jsbridge.util.ZipUtils;

import java.io.File;
import java.util.HashMap;

public class JsBundleDownloader {
    private static JsBundleDownloader instance;

    /**
     * Keyed by bundle URL. An entry is put on the first request and removed once SUCCEED or FAILED
     * arrives, so a second request for the same URL reuses the same downloader.
     */
    private HashMap<String, FileDownloader> downloadManagers = new HashMap<String, FileDownloader>();

    private JsBundleDownloader() {

    }

    public static synchronized JsBundleDownloader getInstance() {
        if (instance == null) {
            instance = new JsBundleDownloader();
        }
        return instance;
    }

    public void download(final String url, final DownloadCallback callback) {
        FileDownloader downloader;
        // A repeated request for a running URL adds one more listener to the existing downloader.
        // That listener's callback runs alongside the earlier one.
        if (downloadManagers.get(url) != null){
            downloader = downloadManagers.get(url);
        } else {
            downloader = new FileDownloader(MilavanApplication.applicationContext);
            downloadManagers.put(url,downloader);
        }

        downloader.addListener(new FileDownloader.StatusListener() {

            @Override
            public void onStatusChanged(String status) {
                // Only the SUCCEED and FAILED statuses are acted on. Any other status leaves the
                // map entry and the callback untouched.
                if ("SUCCEED".equals(status)) {
                    PageTracker.ctrlClickWithPageAndEventId("Page_CNnewpackagelist", "jszip_download_success");

                    downloadManagers.remove(url);

                    final String fileType = JsBundleUtils.getFileType(url);
                    // The type comes from the URL's __ft__ parameter and is js when that parameter
                    // is absent, so only an explicit zip gets unpacked.
                    if ("zip".equals(fileType)) {
                        try {
                            // The zip is extracted into the same cache directory, and a bundle.js
                            // inside it is what loadBundle later looks for.
                            ZipUtils.UnZipFolder(JsBundleUtils.getZipPath(url), JsBundleUtils.getCacheDir(url));
                            if (callback != null) {
                                callback.onDownloadSuccess();
                            }
                        } catch (Exception e) {
                            // When unpacking fails, the zip is deleted before the failure
                            // callback, so the next download starts from an empty slot.
                            File zipFile = new File(JsBundleUtils.getZipPath(url));
                            zipFile.delete();
                            if (callback != null) {
                                callback.onDownloadFailed();
                            }

                            CrashReporter.reportError(MilavanApplication.applicationContext, "CN_JSCONTEXT_ERROR", e);
                        }
                    } else {
                        if (callback != null) {
                            callback.onDownloadSuccess();
                        }
                    }
                } else if ("FAILED".equals(status)) {
                    PageTracker.ctrlClickWithPageAndEventId("Page_CNnewpackagelist", "jszip_download_fail");

                    downloadManagers.remove(url);
                    if (callback != null) {
                        callback.onDownloadFailed();
                    }
                }

            }
        });

        // The target path is bundle.zip when __ft__ is zip and bundle.js otherwise, both under the
        // URL's cache directory.
        downloader.startDownloadFile(JsBundleUtils.getCacheDir(url), JsBundleUtils.getEntryPath(url), url);
    }

}
