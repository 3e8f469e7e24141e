/*
 * Gives access to named, app-private SharedPreferences files through static helpers that read or
 * write one typed value at a time. init must run first to record the Application. getPreferences
 * then opens each file once with getSharedPreferences and caches it by name, and every typed
 * getter and setter goes through it. Before init, an uncached name yields null, and the typed
 * helpers would throw NullPointerException on it. Writes end with apply(), so they reach memory at
 * once and disk asynchronously.
 */
package com.milavan.wireless.soloader.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public final class SpHelper {

    /**
     * When set to an IpChange, each method passes its boxed arguments to ipc$dispatch and returns
     * that result instead of touching preferences.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Maps a file name to its opened SharedPreferences; it is created lazily and is read or
     * written only inside the synchronized getPreferences.
     */
    private static Map<String, SharedPreferences> preferencesCache;
    /**
     * Set by init and null until then; while it is null, getPreferences can return only entries
     * already cached.
     */
    private static Application sApplication;

    public static void init(Application application) {
        final IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("3847dd28", new Object[]{application});
            return;
        }

        sApplication = application;
    }

    /**
     * 获取SharedPreferences
     *
     */
    public static synchronized SharedPreferences getPreferences(String str) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SharedPreferences) ipChange.ipc$dispatch("895bceac", new Object[]{str});
        }

        // The method is synchronized on the class, so two threads cannot both create the map or
        // both open and insert the same name; a second call for one name gets the instance the
        // first call stored.
        if (preferencesCache == null) {
            preferencesCache = new HashMap<String, SharedPreferences>();
        }
        SharedPreferences sharedPreferences = preferencesCache.get(str);
        // A cached entry is returned first; with no entry and no Application the method returns
        // null and opens nothing.
        if (sharedPreferences != null || sApplication == null) {
            return sharedPreferences;
        }

        // MODE_PRIVATE restricts the file to this app.
        SharedPreferences sharedPreferences2 = sApplication.getSharedPreferences(str, Context.MODE_PRIVATE);
        preferencesCache.put(str, sharedPreferences2);
        return sharedPreferences2;
    }

    public static SharedPreferences.Editor getEditor(String str) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SharedPreferences.Editor) ipChange.ipc$dispatch("638137f8", new Object[]{str});
        }

        // Not synchronized itself; the cache is guarded by getPreferences, and the returned Editor
        // belongs to the caller until apply or commit.
        return getPreferences(str).edit();
    }

    public static boolean getBoolean(String str, String str2, boolean z) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("3f0d246b", new Object[]{str, str2, new Boolean(z)})).booleanValue();
        }

        // Returns z when the key is absent; a value stored under the key with another type makes
        // getBoolean throw ClassCastException.
        return getPreferences(str).getBoolean(str2, z);
    }

    public static void putBoolean(String str, String str2, boolean z) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("da3dc625", new Object[]{str, str2, new Boolean(z)});
            return;
        }

        SharedPreferences.Editor edit = getEditor(str);
        edit.putBoolean(str2, z);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        edit.apply();
    }

    public static int getInt(String str, String str2, int i) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatch result is cast to Number and narrowed with intValue(), so any numeric
            // box is accepted.
            return ((Number) ipChange.ipc$dispatch("72ed8fa2", new Object[]{str, str2, new Integer(i)})).intValue();
        }

        return getPreferences(str).getInt(str2, i);
    }

    public static void putInt(String str, String str2, int i) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9049731e", new Object[]{str, str2, new Integer(i)});
            return;
        }

        SharedPreferences.Editor edit = getEditor(str);
        edit.putInt(str2, i);
        edit.apply();
    }

    public static Long getLong2(String str, String str2, long j) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("a5f5ed53", new Object[]{str, str2, new Long(j)});
        }

        // The primitive long from getLong is autoboxed into the Long return type.
        return getPreferences(str).getLong(str2, j);
    }

    public static void putLong(String str, String str2, long j) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("817f0ca1", new Object[]{str, str2, new Long(j)});
            return;
        }

        SharedPreferences.Editor edit = getEditor(str);
        edit.putLong(str2, j);
        edit.apply();
    }

    public static String getString(String str, String str2, String str3) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("2a22a2b4", new Object[]{str, str2, str3});
        }

        return getPreferences(str).getString(str2, str3);
    }

    public static void putString(String str, String str2, String str3) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("48297325", new Object[]{str, str2, str3});
            return;
        }

        SharedPreferences.Editor edit = getEditor(str);
        edit.putString(str2, str3);
        edit.apply();
    }

    public static void remove(String str, String str2) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1ac85dc8", new Object[]{str, str2});
            return;
        }

        SharedPreferences.Editor edit = getEditor(str);
        // Removing a key that is not present leaves the stored values as they were.
        edit.remove(str2);
        edit.apply();
    }

    public static float getFloat(String str, String str2, float f) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("7b5130f", new Object[]{str, str2, new Float(f)})).floatValue();
        }

        return getPreferences(str).getFloat(str2, f);
    }

    public static void putFloat(String str, String str2, float f) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4dba89c4", new Object[]{str, str2, new Float(f)});
            return;
        }

        SharedPreferences.Editor edit = getEditor(str);
        edit.putFloat(str2, f);
        edit.apply();
    }

}
