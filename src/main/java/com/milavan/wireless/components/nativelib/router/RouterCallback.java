package com.milavan.wireless.components.nativelib.router;

/**
 * Told whether a route opened, or why it did not.
 */
public interface RouterCallback {
    void onSuccess();

    void onFailure(String message);
}
