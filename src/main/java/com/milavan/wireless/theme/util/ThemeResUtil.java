/*
 * Helpers that turn slash-separated theme resource paths and color strings into values.
 * resolveColorResult asks ThemeManager for a themed color first, then falls back to an app color
 * resource named after the path's last segment. parseColor handles literal colors itself and sends
 * everything else to resolveColorResult. ResResult carries the color and whether one was found.
 */
package com.milavan.wireless.theme.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.theme.manager.ThemeManager;
import com.milavan.wireless.utils.res.ResUtil;

public class ThemeResUtil {

    public static final String PATH_SEPARATOR = "/";

    /**
     * colorValue means something only when success is true; a new result starts as false and 0.
     */
    public static class ResResult {
        public int colorValue;
        public boolean success;
    }

    /**
     * Last path segment, so "home/bg" gives "bg" and "bg" gives itself. A path made only of
     * slashes splits to an empty array and returns null.
     */
    public static String getResourceName(String path) {
        String[] array = splitResourcePath(path);
        if(array == null || array.length == 0) {
            return null;
        }
        return array[array.length - 1];
    }

    public static String[] splitResourcePath(String path) {
        if(TextUtils.isEmpty(path)) {
            return null;
        }
        // String.split treats "/" as a plain character here and drops trailing empty segments, so
        // "home/bg/" yields ["home", "bg"].
        return path.split(PATH_SEPARATOR);
    }

    public static String convertHexToString(String hex) {
        // Only a leading lowercase "0x" is rewritten, into the "#" form that Color.parseColor
        // accepts.
        if(!TextUtils.isEmpty(hex) && hex.startsWith("0x")) {
            return hex.replaceFirst("0x", "#");
        }
        return hex;
    }

    public static ResResult resolveColorResult(String nameKey) {
        ResResult result = new ResResult();
        if(TextUtils.isEmpty(nameKey)) {
            result.success = false;
            return result;
        }

        // A themed color takes precedence over the app's own color resource.
        String color = ThemeManager.getInstance().getThemeColor(nameKey);
        if(!TextUtils.isEmpty(color)) {
            result.success = true;
            result.colorValue = Color.parseColor(color);
            return result;
        }

        // For example, "home/title_color" looks up the color resource "title_color"; an id of 0 or
        // less means none was found, and success stays false.
        int colorResense = ResUtil.getResourceId(ResUtil.ResType.Color, ThemeResUtil.getResourceName(nameKey));
        if(colorResense > 0) {
            result.success = true;
            result.colorValue = MilavanApplication.getInstance().getResources().getColor(colorResense);
            return result;
        }

        return result;
    }

    /**
     * A literal color ("#FF0000" or "0xFF0000") is parsed as is; anything else is looked up as a
     * theme resource path. success stays false for an empty or unparsable value.
     */
    public static ResResult parseColor(String value) {
        if (!TextUtils.isEmpty(value) && (value.startsWith("#") || value.startsWith("0x"))) {
            ResResult result = new ResResult();
            try {
                result.colorValue = Color.parseColor(convertHexToString(value));
                result.success = true;
            } catch (IllegalArgumentException e) {
                result.success = false;
            }
            return result;
        }
        return resolveColorResult(value);
    }
}
