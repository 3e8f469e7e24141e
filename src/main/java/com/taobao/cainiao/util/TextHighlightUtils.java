package com.taobao.cainiao.util;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.milavan.wireless.utils.StringUtil;

import java.util.List;

/**
 * Text helpers of the logistic pages: colour the given parts of a text, and compare two texts.
 */
public class TextHighlightUtils {

    /**
     * The text with every match of each highlight (a regular expression) in the colour; a null
     * text gives an empty one, and no highlights the plain text.
     */
    public static SpannableStringBuilder highLight(String text, List<String> highlights, int color) {
        if (text == null) {
            return new SpannableStringBuilder("");
        }
        if (highlights == null || highlights.isEmpty()) {
            return new SpannableStringBuilder(text);
        }
        return StringUtil.highLight(text, highlights, color);
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }
}
