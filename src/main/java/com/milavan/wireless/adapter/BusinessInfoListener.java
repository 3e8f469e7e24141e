package com.milavan.wireless.adapter;

/**
 * What the monitor needs to know of the app's state.
 */
public interface BusinessInfoListener {
    boolean isLogin();
}
