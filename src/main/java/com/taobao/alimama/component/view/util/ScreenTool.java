/*
 * Converts size strings, such as style values, into integer pixel counts. toPixels chooses between
 * a density-scaled reading, a raw-pixel reading and a digits-only reading. getDensity reads the
 * display density from the first context it is given and keeps it in a static field for all later
 * calls.
 */
package com.taobao.alimama.component.view.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 屏幕尺寸的工具.
 */
public class ScreenTool {
    private static final String TAG = "ScreenTool";
    private static final String SUFFIX_PX = "";
    private static final String SUFFIX_DP = "";
    /**
     * -1 means "not read yet". Once set, the value is never refreshed, even if a later context has
     * a different density.
     */
    private static float cachedDensity = -1;

    /**
     * 将尺寸字符串转化为具体的像素值，屏幕密度只读取一次并缓存.
     *
     * @param context      上下文对象
     * @param txt          字符串
     * @param defaultValue 默认值
     * @return 字符串尺寸 px
     */
    public static int toPixels(Context context, Object txt, int defaultValue) {
        if (txt == null) {
            return defaultValue;
        }


        // Any object is accepted and turned into text with String.valueOf, so numbers work too;
        // lower-casing makes the suffix checks ignore case.
        String str = String.valueOf(txt).toLowerCase();
        if (TextUtils.isEmpty(str)) {
            Log.e(TAG, "get px error, as input is null");
            return defaultValue;
        }

        try {
            final float density = getDensity(context);
            // The dp branch is checked first. Its number is multiplied by the density and
            // truncated, so 12.5 at density 2.0 gives 25.
            if (str.contains(SUFFIX_DP)) {
                str = str.replace(SUFFIX_DP, "");
                Float dpiValue = Float.valueOf(str) * density;
                return dpiValue.intValue();
            } else if (str.contains(SUFFIX_PX)) {
                str = str.replace(SUFFIX_PX, "");
                float pixValue = Float.parseFloat(str);
                return (int) pixValue;
            } else {
                return parseDigits(str);
            }
        } catch (NumberFormatException e) {
            // A malformed number in either suffix branch ends here and returns defaultValue.
            Log.e(TAG, "get px error, e=" + e.getMessage());
        }
        return defaultValue;
    }


    private static float getDensity(Context context) {
        if (cachedDensity < 0) {
            cachedDensity = context.getResources().getDisplayMetrics().density;
        }
        return cachedDensity;
    }


    /**
     * 去掉字符串中的非数字字符，再转换为数字，无法转换时返回 0.
     *
     * @param str 字符
     * @return 数字
     */
    private static int parseDigits(String str) {
        // Every non-digit is removed, so signs and decimal points are lost: "-1.5" becomes 15. A
        // digit string too long for an int throws, and the method returns 0.
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(str);
        String newStr = matcher.replaceAll("");
        if (!TextUtils.isEmpty(newStr)) {
            try {
                return Integer.parseInt(newStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
}
