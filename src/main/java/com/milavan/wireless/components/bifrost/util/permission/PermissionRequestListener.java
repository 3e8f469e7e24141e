package com.milavan.wireless.components.bifrost.util.permission;

/**
 * Told how a permission request ended.
 */
public interface PermissionRequestListener {
    void onPermissionGranted();

    void onPermissionDenied();

    void onPermissionDeniedForever();
}
