/* Stand-in for the mini-app kernel's pattern helper. */
package com.alibaba.ariver.kernel.common.utils;

import java.util.regex.Pattern;

public class PatternUtils {

    /** Whether the whole text matches the regular expression; false for null input. */
    public static boolean matchRegex(String regex, String text) {
        if (regex == null || text == null) return false;
        return Pattern.compile(regex).matcher(text).matches();
    }
}
