package com.milavan.wireless.im.data;

/**
 * The kind of network the device is on, as the IM picks image sizes by it.
 */
public enum NetworkType {
    NETWORK_NONE,
    NETWORK_WIFI,
    NETWORK_CLASS_2_G,
    NETWORK_CLASS_3_G,
    NETWORK_CLASS_4_G,
    NETWORK_UNKNOWN
}
