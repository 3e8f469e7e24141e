/*
 * Treats a code as a station code only if it is non-blank and starts with a fixed prefix.
 */
package com.milavan.wireless.utils;

public class StationQRCodeUtils {

    public static boolean isStationQRCode(String qrcode) {
        return !(qrcode == null || qrcode.trim().length() == 0) && (qrcode.startsWith("***"));
    }
}
