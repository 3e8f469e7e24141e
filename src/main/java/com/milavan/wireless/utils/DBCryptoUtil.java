/*
 * Exposes one static method that returns the same fixed string on every call.
 */
package com.milavan.wireless.utils;

public class DBCryptoUtil {
    public static String getDBKeyPrefix() {
        return "DB_KEY_PREFIX_PLACEHOLDER";
    }
}
