/*
 * Reads the build.prop file in the Android root directory into a Properties table and answers
 * lookups on it. load does the reading and returns null if the file can't be opened or parsed, so
 * callers such as RomDetector must check for null. Each load or getInstance call rereads the file
 * and returns a new instance; nothing is cached. The equals and contains checks share one null
 * rule: a missing property matches only a null value.
 */
package com.taobao.tao.diagnose;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 一个简单的Properties自动加载器，仅<br>
 * 加载$ANDROID_ROOT/build.prop<br>
 *
 */
public class BuildProperties {

    private final Properties properties;

    private BuildProperties() throws IOException {

        properties = new Properties();
    }

    /**
     * Obtains the system build properties
     *
     * @return A BuildProperties instance or null if the system build properties
     * could not be loaded
     */
    public static BuildProperties load() {
        final BuildProperties result;
        InputStream input = null;

        try {
            result = new BuildProperties();
            // Environment.getRootDirectory() is the Android system root, so this opens build.prop
            // directly under it.
            input = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            result.properties.load(input);
        } catch (IOException e) {
            e.printStackTrace();

            // A missing or unreadable file yields null rather than an empty instance.
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }

        return result;
    }

    /**
     * Values loaded from a properties file are strings, so the cast holds; an absent key gives
     * null.
     */
    public String getProperty(final String name) {

        final Object result = properties.get(name);

        return result != null ? (String) result : null;
    }

    public boolean isEmpty() {

        return properties.isEmpty();
    }

    public boolean hasProperty(final String name) {

        return properties.containsKey(name);
    }

    /**
     * Example: with ro.build.user=flyme, propertyEquals("ro.build.user", "flyme") is true but
     * "Flyme" is false, since equals is case sensitive; an absent key checked against null is
     * true.
     */
    public boolean propertyEquals(final String name, final String value) {

        final String prop = getProperty(name);

        if (prop == null) {

            return value == null; // 不存在且判断值空时返回true

        } else if (value == null) {

            return false; // 存在但判断值空也返回false
        }

        return prop.equals(value);
    }

    public boolean propertyContains(final String name, final String value) {

        final String prop = getProperty(name);

        if (prop == null) {

            return value == null; // 不存在且判断值空时返回true

        } else if (value == null) {

            return false; // 存在但判断值空也返回false
        }

        // Plain case-sensitive substring test, e.g. "abcJOYOSdef" contains "JOYOS".
        return prop.indexOf(value) != -1;
    }

    // The names the ROM detector calls these by.

    public static BuildProperties getInstance() {
        return load();
    }

    public boolean containProperty(final String name) {
        return hasProperty(name);
    }

    public boolean checkPropertyEqual(final String name, final String value) {
        return propertyEquals(name, value);
    }

    public boolean checkPropertyContain(final String name, final String value) {
        return propertyContains(name, value);
    }
}
