package com.milavan.wireless.components.download.rn;

/**
 * The RN fragment's bundle downloader: hands on to RNFileManager.
 */
public class RNBundleDownloader {

    private static final RNBundleDownloader instance = new RNBundleDownloader();

    private RNBundleDownloader() {
    }

    public static RNBundleDownloader getInstance() {
        return instance;
    }

    public void download(String url, RNFileDownloadListener listener) {
        RNFileManager.getInstance().downloadFile(url, listener);
    }

    /** Writes the base bundle and the downloaded business part into the entry file. */
    public static void loadMgBundle(String path) {
        RNFileManager.rewriteBundle(path);
    }
}
