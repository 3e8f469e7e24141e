package com.milavan.wireless.soloader;

/**
 * Told whether a native library archive was unpacked.
 */
public interface UnzipCallback {
    void onSuccess();

    void onError(Throwable e);
}
