/*
 * A single lazily created store over the "logistic_detail_mark" preference file. It saves and
 * reads string marks by key through the SharedPreSupport helpers.
 */
package com.milavan.wireless.utils;

import android.content.Context;

public class SharedPreMarkUtils extends SharedPreSupport {

    private static SharedPreMarkUtils instance;

    /**
     * Synchronized so that concurrent first calls create exactly one instance.
     */
    public static synchronized SharedPreMarkUtils getInstance() {
        if (instance == null) {
            instance = new SharedPreMarkUtils(LOGISTIC_DETAIL_MARK);
        }
        return instance;
    }

    /**
     * The same process-wide store; the context the callers hand in is not needed for it.
     */
    public static SharedPreMarkUtils getInstance(Context context) {
        return getInstance();
    }

    /**
     * A compile-time constant, so it is usable in getInstance even though it is declared later.
     */
    private static final String LOGISTIC_DETAIL_MARK = "logistic_detail_mark";

    private SharedPreMarkUtils(String fileName) {
        super(fileName);
    }

    public void setLogisticDetailMark(String key, String value) {
        saveStorage(key, value);
    }

    public String getLogisticDetailMark(String key) {
        // Gives "" for a key that was never set.
        return getStringStorage(key);
    }

    public boolean containsValue(String key) {
        return containsKey(key);
    }
}
