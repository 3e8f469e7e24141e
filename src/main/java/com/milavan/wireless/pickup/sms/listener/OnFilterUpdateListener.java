package com.milavan.wireless.pickup.sms.listener;

/**
 * Told once the message filter rule is ready: fetched and stored, or left as it was on failure.
 */
public interface OnFilterUpdateListener {
    void onFilterUpdate();
}
