/*
 * Singleton that downloads package files by URL and shares one download per URL among every caller
 * that asks while it is running. The first request for a URL creates a ZipDownloadManager and a
 * callback list, and later requests only add their callback. On SUCCEED, zip files are unpacked
 * into the bundle directory before the callbacks run. On FAILED, or when unpacking throws, the
 * callbacks get a failure. Both maps drop the URL when it finishes, so a later call starts a new
 * download.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.bifrost.jsbridge.util.ZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class PackageDownloader {
    private static PackageDownloader instance;

    private PackageDownloader() {

    }

    private HashMap<String, ZipDownloadManager> downloadManagers = new HashMap<>();
    private HashMap<String, ArrayList<DownloadCallback>> downloadCallbacks = new HashMap<>();

    public static synchronized PackageDownloader getInstance() {
        if (instance == null) {
            instance = new PackageDownloader();
        }
        return instance;
    }

    public void downloadPackage(final String url, final DownloadCallback callback) {
        ZipDownloadManager manager;
        // A manager already present means a download for this URL is running. The callback joins
        // its list and no second download is started.
        if (downloadManagers.get(url) != null) {
            manager = downloadManagers.get(url);
            if (callback != null) {
                downloadCallbacks.get(url).add(callback);
            }
            return;
        } else {
            manager = new ZipDownloadManager(MilavanApplication.applicationContext);
            downloadManagers.put(url, manager);
            downloadCallbacks.put(url, new ArrayList<DownloadCallback>());
            if (callback != null) {
                downloadCallbacks.get(url).add(callback);
            }
        }

        manager.setListener(new ZipDownloadManager.ZipDownloadListener() {
            @Override
            public void onStatusChanged(String status) {
                if ("SUCCEED".equals(status)) {
                    PageTracker.trackEvent("Page_CNnewpackagelist", "jszip_download_success");

                    downloadManagers.remove(url);
                    // Entries are removed before the callbacks run, so a callback that asks for
                    // the same URL again starts a fresh download.
                    final ArrayList<DownloadCallback> callbacks = downloadCallbacks.remove(url);
                    if ("zip".equals(BundleJsLoader.getFileType(url))) {
                        try {
                            ZipUtils.UnZipFolder(BundleJsLoader.getZipPath(url),
                                    BundleJsLoader.ensureBundleDir(url));

                            notifyCallbacks(callbacks, true);
                        } catch (Exception e) {
                            // The zip that failed to unpack is deleted. Callbacks then get a
                            // failure and the exception is reported.
                            new File(BundleJsLoader.getZipPath(url)).delete();
                            notifyCallbacks(callbacks, false);

                            ErrorReporter.report(MilavanApplication.applicationContext, "CN_JSCONTEXT_ERROR", e);
                        }
                    } else {
                        notifyCallbacks(callbacks, true);
                    }
                } else if ("FAILED".equals(status)) {
                    PageTracker.trackEvent("Page_CNnewpackagelist", "jszip_download_fail");

                    downloadManagers.remove(url);
                    notifyCallbacks(downloadCallbacks.remove(url), false);
                }
            }
        });
        // The target directory and file path are both derived from the URL.
        manager.startDownloadFile(BundleJsLoader.ensureBundleDir(url),
                BundleJsLoader.getBundlePath(url), url);
    }

    private static void notifyCallbacks(ArrayList<DownloadCallback> callbacks, boolean success) {
        if (callbacks == null) {
            return;
        }
        for (DownloadCallback cb : callbacks) {
            if (success) {
                cb.onDownloadSuccess();
            } else {
                cb.onDownloadFailed();
            }
        }
    }
}
