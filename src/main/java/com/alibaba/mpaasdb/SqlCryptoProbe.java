/*
 * Checks only once whether the class com.alibaba.sqlcrypto.sqlite.SQLiteDatabase can be loaded,
 * and keeps the answer in two static flags.
 */
package com.alibaba.mpaasdb;

/**
 * 探测mPaasDb SQLCrypto是否可用
 */
public class SqlCryptoProbe {

    private static boolean sqlCryptoAvailable;

    private static boolean sqlCryptoChecked;

    public static boolean isSqlCryptoAvailable() {
        if (sqlCryptoChecked) {
            return sqlCryptoAvailable;
        }

        // The finally block marks the check as done even when loading throws, so a failed lookup
        // is kept as false and never retried.
        try {
            Class<?> classSQLiteDatabase = Class.forName("com.alibaba.sqlcrypto.sqlite.SQLiteDatabase");
            sqlCryptoAvailable = classSQLiteDatabase != null;
        } catch (Exception e) {
            sqlCryptoAvailable = false;
        } finally {
            sqlCryptoChecked = true;
        }

        return sqlCryptoAvailable;
    }

}
