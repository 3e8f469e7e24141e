package com.milavan.wireless.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Collections;
import java.util.List;

/**
 * Colours the parts of a text that match: every occurrence of each highlight.
 */
public class HighLightUtil {

    public static SpannableString highLight(String text, String highlight, int color) {
        return highLight(text, highlight == null ? Collections.<Object>emptyList() : Collections.<Object>singletonList(highlight), color);
    }

    /** Each highlight is matched by its text form, so numbers can be highlighted too. */
    public static SpannableString highLight(String text, List<?> highlights, int color) {
        SpannableString result = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || highlights == null) {
            return result;
        }
        for (Object highlight : highlights) {
            if (highlight == null) {
                continue;
            }
            String part = String.valueOf(highlight);
            if (part.isEmpty()) {
                continue;
            }
            int from = text.indexOf(part);
            while (from >= 0) {
                result.setSpan(new ForegroundColorSpan(color), from, from + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = text.indexOf(part, from + part.length());
            }
        }
        return result;
    }
}
