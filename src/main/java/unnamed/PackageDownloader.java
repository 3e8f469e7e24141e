package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.bifrost.jsbridge.util.ZipUtils;

import java.io.File;
import java.util.HashMap;

public class PackageDownloader {
    private static PackageDownloader instance;

    private PackageDownloader() {

    }

    private HashMap<String, ZipDownloadManager> downloadManagers = new HashMap<>();

    public static synchronized PackageDownloader getInstance() {
        if (instance == null) {
            instance = new PackageDownloader();
        }
        return instance;
    }

    public void downloadPackage(final String url, final DownloadCallback callback) {
        ZipDownloadManager manager;
        if (downloadManagers.get(url) != null) {
            manager = downloadManagers.get(url);
        } else {
            manager = new ZipDownloadManager(MilavanApplication.applicationContext);
            downloadManagers.put(url, manager);
        }

        manager.setListener(new ZipDownloadManager.ZipDownloadListener() {
            @Override
            public void onStatusChanged(String status) {
                if ("SUCCEED".equals(status)) {
                    PageTracker.trackEvent("Page_CNnewpackagelist", "jszip_download_success");

                    downloadManagers.remove(url);
                    if ("zip".equals(BundleJsLoader.getFileType(url))) {
                        try {
                            ZipUtils.UnZipFolder(BundleJsLoader.getZipPath(url),
                                    BundleJsLoader.ensureBundleDir(url));

                            if (callback != null) {
                                callback.onDownloadSuccess();
                            }
                        } catch (Exception e) {
                            new File(BundleJsLoader.getZipPath(url)).delete();
                            if (callback != null) {
                                callback.onDownloadFailed();
                            }

                            ErrorReporter.report(MilavanApplication.applicationContext, "CN_JSCONTEXT_ERROR", e);
                        }
                    } else {
                        if (callback != null) {
                            callback.onDownloadSuccess();
                        }
                    }
                } else if ("FAILED".equals(status)) {
                    PageTracker.trackEvent("Page_CNnewpackagelist", "jszip_download_fail");

                    downloadManagers.remove(url);
                    if (callback != null) {
                        callback.onDownloadFailed();
                    }
                }
            }
        });
        manager.startDownloadFile(BundleJsLoader.ensureBundleDir(url),
                BundleJsLoader.getBundlePath(url), url);
    }
}
