package com.milavan.wireless.components.download.threeaddress;

/**
 * AddressDownloader under the name the area provider uses: download is its downloadAddress.
 */
public class AddressDownloadManager {

    private static final AddressDownloadManager INSTANCE = new AddressDownloadManager();

    public static AddressDownloadManager getInstance() {
        return INSTANCE;
    }

    public void download(String url, AddressDownloadListener listener) {
        AddressDownloader.getInstance().downloadAddress(url, listener);
    }
}
