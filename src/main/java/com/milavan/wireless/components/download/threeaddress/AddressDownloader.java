/*
 * Starts a one-off download of a file from a URL into a configured local path, then tells the
 * caller's listener whether it succeeded or failed. Each downloadAddress call creates its own
 * ThreeAddressDownloadManager and attaches a status listener that maps the manager's SUCCEED and
 * FAILED states onto the caller's callbacks. It then starts the download, and the callbacks run on
 * the main thread, where the manager posts its status changes.
 */
package com.milavan.wireless.components.download.threeaddress;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.provider.ProviderConfig;

public class AddressDownloader {

    public static transient volatile IpChange $ipChange;

    private static AddressDownloader instance;

    /**
     * Lazily creates the single instance under the class lock. When $ipChange holds an IpChange,
     * the call is forwarded to it with a key string and its result is returned instead.
     */
    public synchronized static AddressDownloader getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AddressDownloader)ipChange.ipc$dispatch("6c0da920", new Object[0]);
        }
        if (null == instance) {
            instance = new AddressDownloader();
        }
        return instance;
    }

    private AddressDownloader() {
    }

    public void downloadAddress(String url, final AddressDownloadListener downloadListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e0c51942", new Object[]{this, url, downloadListener});
            return;
        }

        // The files directory is only where the manager creates its temporary download file; the
        // final location is ProviderConfig.addressFilePath.
        String dir = MilavanApplication.getInstance().getFilesDir().getAbsolutePath();
        String path = ProviderConfig.addressFilePath;
        ThreeAddressDownloadManager manager = new ThreeAddressDownloadManager();
        manager.addListener(new ThreeAddressDownloadManager.StatusChangeListener() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onStatusChanged(String state) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5a5e1114", new Object[]{this, state});
                    return;
                }
                if (ThreeAddressDownloadManager.STATE_SUCCEED.equals(state)) {
                    if (downloadListener != null) {
                        downloadListener.onDownloadSuccess();
                    }
                } else if (ThreeAddressDownloadManager.STATE_FAILED.equals(state)) {
                    if (downloadListener != null) {
                        downloadListener.onDownloadFailed();
                    }
                }
            }
        });
        // With a null or empty url the manager records SUCCEED without notifying any listener, so
        // neither callback of downloadListener runs.
        manager.startDownloadFile(dir, path, url);
    }
}
