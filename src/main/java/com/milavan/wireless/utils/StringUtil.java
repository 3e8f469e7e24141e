package com.milavan.wireless.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mtopsdk.common.util.StringUtils;

public class StringUtil {

    public static final String THREE_ARRAW = "^^^";

    public static boolean isEmpty(String value) {
        return (null == value || "".equals(value));
    }

    /** Two null strings are equal; a null and a non-null one are not. */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * <p>Checks if a String is not empty (""), not null and not whitespace only.</p>
     * <p/>
     * <pre>
     * StringUtils.isNotBlank(null)      = false
     * StringUtils.isNotBlank("")        = false
     * StringUtils.isNotBlank(" ")       = false
     * StringUtils.isNotBlank("bob")     = true
     * StringUtils.isNotBlank("  bob  ") = true
     * </pre>
     *
     * @param str the String to check, may be null
     * @return <code>true</code> if the String is
     * not empty and not null and not whitespace
     */
    public static boolean isNotBlank(String str) {
        // Delegates to the SDK helper; the local isBlank below gives the same results without it.
        return !StringUtils.isBlank(str);
    }

    /**
     * Checks if a String is whitespace, empty ("") or null.
     * <pre>
     * StringUtils.isBlank(null)      = true
     * StringUtils.isBlank("")        = true
     * StringUtils.isBlank(" ")       = true
     * StringUtils.isBlank("bob")     = false
     * StringUtils.isBlank("  bob  ") = false
     * </pre>
     *
     * @param str the String to check, may be null
     * @return <code>true</code> if the String is null, empty or whitespace
     */
    public static boolean isBlank(String str) {
        int strLen;
        // Whitespace is whatever Character.isWhitespace accepts, so tabs and newlines count as
        // blank too.
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if ((Character.isWhitespace(str.charAt(i)) == false)) {
                return false;
            }
        }
        return true;
    }

    public static boolean contains(String str, String value) {
        if (null == str || null == value) {
            return false;
        }
        return str.contains(value);
    }

    public static boolean contains(String[] strArray, String value) {
        if (null == strArray || null == value) {
            return false;
        }
        // Null entries in the array never match, because the comparison is value.equals(entry).
        for (String str : strArray) {
            if (value.equals(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty collection gives "". A null element throws, because toString is called on each
     * element.
     */
    public static String join(Collection s, String delimiter) {
        StringBuffer buffer = new StringBuffer();
        Iterator iter = s.iterator();
        boolean isFirst = true;
        while (iter.hasNext()) {
            if (!isFirst) {
                buffer.append(delimiter);
            }

            buffer.append(iter.next().toString());
            isFirst = false;
        }
        return buffer.toString();
    }

    /**
     * Removes every "^^^" marker. Null or empty input is returned unchanged.
     */
    public static String replaceStationAddress(String address) {
        if (!isEmpty(address)) {
            address = address.replace(THREE_ARRAW, "");
        }
        return address;

    }

    /**
     * 是否需要更新
     */
    public static boolean versionBiggerThan(String updateVerName, String curVerName) {
        // Compares numerically, part by part: "1.10" beats "1.9". When the shared parts are equal,
        // the longer one wins: "1.2.1" beats "1.2". Equal versions give false. A non-numeric part
        // throws NumberFormatException.
        if (isBlank(updateVerName)) {
            return false;
        }

        if (isBlank(curVerName)) {
            return true;
        }

        String[] curNums = curVerName.split("\\.");
        String[] upNums = updateVerName.split("\\.");
        int size = upNums.length > curNums.length ? curNums.length : upNums.length;
        for (int i = 0; i < size; i++) {
            String upNumSize = upNums[i];
            int upInt = Integer.parseInt(upNumSize);
            int curInt = Integer.parseInt(curNums[i]);
            if (upInt > curInt) {
                return true;
            } else if (upInt < curInt) {
                return false;
            }
        }
        if (upNums.length > curNums.length) {
            return true;
        }
        return false;
    }

    //是否是英文字母或者数字
    public static boolean isLetterOrDigit(char c) {
        return 'A' <= c && c <= 'Z' ||
                'a' <= c && c <= 'z'||
                '0' <= c && c <= '9';
    }

    // 是否是数字
    public static boolean isDigit(char c) {
        return '0' <= c && c <= '9';
    }

    //是否可以输入手机号码，（'-'，'0-9'）
    public static boolean isPhoneChar(char c) {
        return '0' <= c && c <= '9' || '-' == c ;
    }

    // 是否含有中文（CJK 统一汉字）
    public static boolean isContainChinese(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c >= '\u4e00' && c <= '\u9fa5') {
                return true;
            }
        }
        return false;
    }

    /**
     * str URL-encoded as UTF-8 for a query value; null or empty gives "".
     */
    public static String getEncodeStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            return java.net.URLEncoder.encode(str, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return str;
        }
    }

    public static String trimNull2Blank(String string) {
        return TextUtils.isEmpty(string) ? "" : string;
    }

    /**
     * Each target is compiled as a regular expression, so special characters must be escaped to
     * match literally. Match positions come from source, and they line up with ssb because ssb is
     * built from source.
     */
    public static SpannableStringBuilder highLight(String source, List<String> target, int color) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(source);
        for (int i = 0; i < target.size(); i++) {
            Pattern re = Pattern.compile(target.get(i));
            Matcher m = re.matcher(source);
            while (m.find()) {
                int start = m.start();// 开始位置
                int end = m.end();// 结束位置
                ssb.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ssb;
    }
}
