package com.milavan.wireless.adapter;

import java.util.HashMap;

/**
 * What the monitor needs to know of the app's state.
 */
public interface BusinessInfoListener {
    boolean isLogin();

    String getUserId();

    HashMap<String, String> getDeviceInfo();
}
