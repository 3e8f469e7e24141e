package com.milavan.wireless.im.data;

/**
 * The server environment the IM engine talks to, chosen from the app's stage.
 */
public enum EnvType {
    DAILY,
    PRE,
    ONLINE
}
