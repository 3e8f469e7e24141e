/*
 * Lazily created singleton that downloads a URL into the app's files directory, using the name
 * AreaDataManager.THREE_ADDRESS_ZIP_PATH. It reports the outcome through a BundleDownloadCallback.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;

public class BaseBundleDownloader {

    private static BaseBundleDownloader instance;

    public static synchronized BaseBundleDownloader getInstance() {
        if (instance == null) {
            instance = new BaseBundleDownloader();
        }
        return instance;
    }

    private BaseBundleDownloader() {
    }

    public void downloadBaseBundle(final String url, final BundleDownloadCallback callback) {
        String path = MilavanApplication.applicationContext.getFilesDir().getAbsolutePath();
        String name = AreaDataManager.THREE_ADDRESS_ZIP_PATH;
        FileDownloader2 fileDownloader = new FileDownloader2();

        // Each call builds its own FileDownloader2, so two calls are not merged into one download.
        // Only SUCCEED and FAILED are forwarded, and a null callback is skipped.
        fileDownloader.addListener(new FileDownloader2.DownloadStatusListener() {
            @Override
            public void onStatusChanged(String status) {
                if ("SUCCEED".equals(status)) {
                    if (callback != null) {
                        callback.onDownloadSuccess();
                    }
                } else if ("FAILED".equals(status)) {
                    if (callback != null) {
                        callback.onDownloadFailed();
                    }
                }
            }
        });
        fileDownloader.startDownloadFile(path, name, url);
    }
}
