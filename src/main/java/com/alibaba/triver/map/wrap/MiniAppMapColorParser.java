/*
 * Parses mini-app color strings into Android color ints, falling back to opaque white for anything
 * that is not 6 or 8 hex digits.
 */
package com.alibaba.triver.map.wrap;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.regex.Pattern;

public class MiniAppMapColorParser {
    // 预编译正则表达式
    private static final Pattern HEX_PATTERN = Pattern.compile(
            "^#?([A-Fa-f0-9]{6}|[A-Fa-f0-9]{8})$"
    );

    // 默认颜色
    private static final int DEFAULT_COLOR = Color.parseColor("#FFFFFF");

    // 禁止实例化
    private MiniAppMapColorParser() {}

    public static int parse(String input) {

        // Empty, null and malformed input, e.g. "#FFF" or "red", returns the default.
        if (!isValidHexColor(input)) {
            return DEFAULT_COLOR;
        }

        // A missing '#' is added, e.g. "FF0000" becomes "#FF0000". Color.parseColor reads eight
        // digits with alpha first, so "80FF0000" is half-transparent red.
        String color = input.startsWith("#") ? input : "#" + input;

        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }

        return DEFAULT_COLOR;
    }

    private static boolean isValidHexColor(String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }

        return matchesHexPattern(input);
    }

    private static boolean matchesHexPattern(String input) {
        return HEX_PATTERN.matcher(input).matches();
    }
}
