// Stand-in for the maker's APM preferences: values the monitor records about the app (device
// score, first install...). DEFAULT, used while no monitor is set, holds nothing and answers
// each caller's default.
package com.taobao.application.common;

public interface IAppPreferences {
    IAppPreferences DEFAULT = new IAppPreferences() {
        @Override
        public boolean getBoolean(String key, boolean defaultValue) {
            return defaultValue;
        }

        @Override
        public int getInt(String key, int defaultValue) {
            return defaultValue;
        }
    };

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    default long getLong(String key, long defaultValue) {
        return defaultValue;
    }

    default float getFloat(String key, float defaultValue) {
        return defaultValue;
    }

    default String getString(String key, String defaultValue) {
        return defaultValue;
    }
}
