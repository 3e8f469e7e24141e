package com.milavan.wireless.utils.toast;

import android.text.TextUtils;

import com.milavan.wireless.utils.SharedPreUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Values that hold for the current day only: each is stored with the day it was saved, and a value
 * saved on another day reads as the default.
 */
public class PerdayStorageUtils {

    private static final String DAY_SUFFIX = "_day";

    private PerdayStorageUtils() {
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static String getData(String key, String defaultValue) {
        SharedPreUtils storage = SharedPreUtils.getInstance();
        if (!today().equals(storage.getStringStorage(key + DAY_SUFFIX))) {
            return defaultValue;
        }
        String value = storage.getStringStorage(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static void saveData(String key, String value) {
        SharedPreUtils storage = SharedPreUtils.getInstance();
        storage.saveStorage(key, value);
        storage.saveStorage(key + DAY_SUFFIX, today());
    }
}
