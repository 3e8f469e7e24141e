/*
 * Gives process-wide access to the wxdata SharedPreferences file: typed save overloads, key
 * removal, string reads, and the cached location fix that CNWXFeaturesModuleUtil.isLocation checks
 * for age. The fix is kept as one JSON string under weex_location. setWXLocation writes it, and
 * getWXLocation and getWXLocationTime parse it back.
 */
package com.milavan.android.cnweexsdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.location.CNGeoLocation2D;

/**
 * sharePreference Helper
 *
 */

public class CNWXSharePreferenceHelper {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built helper to
     * other threads.
     */
    private static volatile CNWXSharePreferenceHelper sharePreferenceHelper = null;
    private SharedPreferences sharedPreferences;

    /**
     * Public, so a caller can also create a separate instance over the same file without going
     * through getInstance.
     */
    public CNWXSharePreferenceHelper(Context context) {
        sharedPreferences = context.getSharedPreferences("wxdata", Context.MODE_APPEND);
    }

    /**
     * Only the first caller's context opens the prefs file; contexts passed on later calls are
     * ignored.
     */
    public static CNWXSharePreferenceHelper getInstance(Context context) {
        if (sharePreferenceHelper == null) {
            synchronized (CNWXSharePreferenceHelper.class) {
                if (sharePreferenceHelper == null) {
                    sharePreferenceHelper = new CNWXSharePreferenceHelper(context);
                }

            }
        }
        return sharePreferenceHelper;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * Each call returns a new editor; its changes take effect only after apply or commit.
     */
    public SharedPreferences.Editor getSharedPreferencesEditor() {
        return sharedPreferences.edit();
    }


    @SuppressLint("NewApi")
    public void saveStorage(String key, String s) {
        // A null string deletes the key instead of storing null.
        if (s == null) {
            removeStorage(key);
        } else {
            SharedPreferences.Editor editor = getSharedPreferencesEditor();
            editor.putString(key, s);
            // apply (API 9 and up) writes asynchronously; older devices fall back to the blocking
            // commit, as in every overload below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                editor.apply();
            } else {
                editor.commit();
            }
        }
    }

    @SuppressLint("NewApi")
    public void saveStorage(String key, int i) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putInt(key, i);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    @SuppressLint("NewApi")
    public void saveStorage(String key, long l) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putLong(key, l);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    @SuppressLint("NewApi")
    public void saveStorage(String key, boolean b) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putBoolean(key, b);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }



    @SuppressLint("NewApi")
    public void removeStorage(String key) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.remove(key);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * 保存定位信息
     */
    public void setWXLocation(CNGeoLocation2D location, long time) {
        // A null location is ignored, leaving any previous fix in place.
        if (location != null) {
            JSONObject userInfo = new JSONObject();
            // timestamp records when this entry was saved and locationTime holds the caller's
            // time; only locationTime is ever read back.
            userInfo.put("timestamp", System.currentTimeMillis());
            userInfo.put("longitude", location.longitude);
            userInfo.put("latitude", location.latitude);
            userInfo.put("accuracy", location.accuracy);
            userInfo.put("locationTime", time);
            saveStorage("weex_location", userInfo.toJSONString());
        }
    }

    /**
     * 获取定位信息
     */
    public CNGeoLocation2D getWXLocation() {
        try {
            String value = getStringStorage("weex_location");
            if (!TextUtils.isEmpty(value)) {
                JSONObject userInfo = JSONObject.parseObject(value);
                if (userInfo != null) {
                    CNGeoLocation2D location2D = new CNGeoLocation2D();
                    // Fields are read back as strings and parsed. A missing field makes
                    // parseDouble throw, and the catch turns that, like malformed JSON, into a
                    // null result.
                    location2D.longitude = Double.parseDouble(userInfo.getString("longitude"));
                    location2D.latitude = Double.parseDouble(userInfo.getString("latitude"));
                    location2D.accuracy = Double.parseDouble(userInfo.getString("accuracy"));
                    return location2D;
                }
            }
        } catch (Throwable anyError) {
        }
        return null;
    }

    /**
     * 获取保存的定位时间，单位ms
     */
    public long getWXLocationTime() {
        try {
            String value = getStringStorage("weex_location");
            if (!TextUtils.isEmpty(value)) {
                JSONObject userInfo = JSONObject.parseObject(value);
                if (userInfo != null) {
                    // locationTime is in ms. When it is absent or unparsable, 0 is returned, which
                    // makes any fix look stale to isLocation.
                    return Long.parseLong(userInfo.getString("locationTime"));
                }
            }
        } catch (Throwable anyError) {
        }
        return 0;
    }

    /**
     * A missing key gives an empty string, which both location readers treat as no fix.
     */
    public String getStringStorage(String key) {
        SharedPreferences sp = getSharedPreferences();
        if (sp != null) {
            return sp.getString(key, "");
        }
        return "";
    }
}
