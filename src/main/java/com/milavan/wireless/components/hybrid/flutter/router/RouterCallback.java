package com.milavan.wireless.components.hybrid.flutter.router;

/**
 * Told when Flutter is ready to open a page, or why it cannot.
 */
public interface RouterCallback {

    void onSuccess();

    void onFailure(String reason);
}
