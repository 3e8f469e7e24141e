package com.milavan.wireless.ggscancode.capture.alipay.core;

/**
 * Scanner settings: debug turns on the scanner's debug log (BGAQRCodeUtil.d).
 */
public class QRCodeConfig {

    private static boolean sDebug;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }
}
