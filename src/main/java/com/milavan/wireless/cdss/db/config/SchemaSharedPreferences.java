/*
 * Lazily created singleton wrapping a private Android SharedPreferences file named by
 * SHARED_PRE_NAME, offering string get, put and remove plus a whole-store read. The preferences
 * handle is fetched once in the constructor. If the app context is not yet set at that moment, the
 * handle stays null for the singleton's lifetime, and every method then logs a warning and returns
 * null, an empty string or nothing.
 */
package com.milavan.wireless.cdss.db.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.utils.CDSSLogger;

import java.util.Map;

public class SchemaSharedPreferences {
    private static final String SHARED_PRE_NAME = "milavan_cdss.schema";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile SchemaSharedPreferences instance = null;

    private SchemaSharedPreferences() {
        if (CDSSContext.appContext != null) {
            mSharedPre = CDSSContext.appContext.getSharedPreferences(SHARED_PRE_NAME, Context.MODE_PRIVATE);
        }
    }

    public static SchemaSharedPreferences getInstance() {
        if (instance == null) {
            synchronized (SchemaSharedPreferences.class) {
                if (instance == null) {
                    instance = new SchemaSharedPreferences();
                }
            }
        }
        return instance;
    }

    /**
     * Field initializers run before the constructor body, so this null does not overwrite the
     * handle assigned there.
     */
    private SharedPreferences mSharedPre = null;


    public Map<String, ?> getAllSharedPre() {
        if (mSharedPre == null) {
            CDSSLogger.warn("DB_CONFIG", "SchemaSharedPreferences.getAllSharedPre is null");
            return null;
        }
        return mSharedPre.getAll();
    }

    public String getSharedPre(String key) {
        if (mSharedPre == null) {
            CDSSLogger.warn("DB_CONFIG", "SchemaSharedPreferences.getAllSharedPre is null");
            return "";
        }
        // A missing key yields an empty string, the same as an unavailable store.
        return mSharedPre.getString(key, "");
    }

    public void removeSharedPre(String key) {
        if (mSharedPre == null) {
            CDSSLogger.warn("DB_CONFIG", "SchemaSharedPreferences.getAllSharedPre is null");
            return;
        }
        SharedPreferences.Editor editor = mSharedPre.edit();
        editor.remove(key);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public void saveSharedPre(String key, String value) {

        if (mSharedPre == null) {
            CDSSLogger.warn("DB_CONFIG", "SchemaSharedPreferences.getAllSharedPre is null");
            return;
        }
        SharedPreferences.Editor editor = mSharedPre.edit();
        editor.putString(key, value);
        editor.commit();
    }


}
