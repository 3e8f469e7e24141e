package com.milavan.wireless.utils;

import android.content.SharedPreferences;

import java.util.Map;

/**
 * Preferences that are safe to read during the cold start, before the privacy consent. The
 * "userdata" values are copied here once by migrateUserDataToLaunchSP.
 */
public class SimpleLaunchSP extends SharedPreSupport {
    private static final String FILE_NAME = "launch_sp";
    private static final String KEY_MIGRATED = "launch_sp_migrated";
    private static final String KEY_PRIVACY = "privacy_protect";

    public static boolean ABLE_USE_NORMAL_SP = false;
    public static String migrateErrorMsg = "";

    private static volatile SimpleLaunchSP instance;

    private SimpleLaunchSP() {
        super(FILE_NAME);
    }

    public static SimpleLaunchSP getInstance() {
        if (instance == null) {
            synchronized (SimpleLaunchSP.class) {
                if (instance == null) {
                    instance = new SimpleLaunchSP();
                }
            }
        }
        return instance;
    }

    /** The welcome screen keeps the consent as "privacy_protect" in the "userdata" file. */
    public static boolean hasPrivacyAgreed() {
        return new SharedPreSupport("userdata").getBooleanStorage(KEY_PRIVACY, false);
    }

    public static boolean haveMigrateSp() {
        return getInstance().getBooleanStorage(KEY_MIGRATED, false);
    }

    public static void migrateUserDataToLaunchSP() {
        if (haveMigrateSp()) {
            return;
        }
        try {
            Map<String, ?> all = new SharedPreSupport("userdata").storage.getAll();
            SharedPreferences.Editor editor = getInstance().storage.edit();
            for (Map.Entry<String, ?> entry : all.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Boolean) {
                    editor.putBoolean(entry.getKey(), (Boolean) value);
                } else if (value instanceof Integer) {
                    editor.putInt(entry.getKey(), (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(entry.getKey(), (Long) value);
                } else if (value instanceof Float) {
                    editor.putFloat(entry.getKey(), (Float) value);
                } else if (value instanceof String) {
                    editor.putString(entry.getKey(), (String) value);
                }
            }
            editor.putBoolean(KEY_MIGRATED, true);
            editor.apply();
        } catch (Exception e) {
            migrateErrorMsg = String.valueOf(e.getMessage());
        }
    }
}
