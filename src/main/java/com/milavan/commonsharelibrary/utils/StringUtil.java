package com.milavan.commonsharelibrary.utils;

import android.text.SpannableStringBuilder;

import java.util.regex.Pattern;

import unnamed.TextHighlighter;

/**
 * The shared library's name for the app's string helpers (com.milavan.wireless.utils.StringUtil).
 */
public class StringUtil extends com.milavan.wireless.utils.StringUtil {

    /** The text with every occurrence of the given words (taken literally) in the given colour. */
    public static SpannableStringBuilder highlight(String text, String words, int color) {
        return TextHighlighter.highlight(text, new String[]{Pattern.quote(words)}, color);
    }

    /** The text with every occurrence of each of the given words (taken literally) in the given colour. */
    public static SpannableStringBuilder highlight(String text, String[] words, int color) {
        String[] quoted = new String[words.length];
        for (int i = 0; i < words.length; i++) {
            quoted[i] = Pattern.quote(words[i]);
        }
        return TextHighlighter.highlight(text, quoted, color);
    }

    /** Whether the text is a mobile number, by the app's phone rule. */
    public static boolean isMobileNO(String mobile) {
        return com.milavan.wireless.utils.PhoneParser.isValidCommonMobileNumber(mobile);
    }
}
