package com.milavan.wireless.recommend.utils;

import android.text.TextUtils;

/**
 * A creative's aspect ratio, written "w:h" (or "w/h", or a plain number), as width over height.
 */
public class RatioUtils {

    /** 0 when the text is empty or not a ratio. */
    public static double parseRatio(String ratio) {
        if (TextUtils.isEmpty(ratio)) {
            return 0;
        }
        try {
            String[] parts = ratio.trim().split("[:/]");
            if (parts.length == 2) {
                double height = Double.parseDouble(parts[1].trim());
                return height == 0 ? 0 : Double.parseDouble(parts[0].trim()) / height;
            }
            return parts.length == 1 ? Double.parseDouble(parts[0]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
