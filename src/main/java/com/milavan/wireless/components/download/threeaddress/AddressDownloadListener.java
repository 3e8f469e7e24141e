package com.milavan.wireless.components.download.threeaddress;

/**
 * Told whether the address archive download succeeded.
 */
public interface AddressDownloadListener {
    void onDownloadSuccess();

    void onDownloadFailed();
}
