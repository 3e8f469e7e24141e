package com.milavan.wireless.uikit.utils;

import java.util.Collection;

public class StringUtil {

    /**
     * The marker that replaceStationAddress strips out.
     */
    public static final String THREE_ARRAW = "^^^";

    public static boolean isEmpty(String str) {
        return str == null || "".equals(str);
    }

    /**
     * 去掉字符串中的"^^^"
     */
    public static String replaceStationAddress(String altitude) {
        // null and "" come back unchanged. Otherwise every occurrence is removed, e.g. "A^^^B^^^"
        // gives "AB".
        if (!isEmpty(altitude)) {
            altitude = altitude.replace(THREE_ARRAW, "");
        }
        return altitude;
    }

    /**
     * Turns null into "" and returns any other value as it is.
     */
    public static String safeSetString(String obj) {
        if (null == obj) {
            return "";
        }
        return obj;
    }


    /**
     * <p/>
     * <p>
     * Checks if String contains a search String, handling <code>null</code>.
     * This method uses {@link String#indexOf(String)}.
     * </p>
     * <p/>
     * <p>
     * A <code>null</code> String will return <code>false</code>.
     * </p>
     * <p/>
     * <pre>
     * StringUtils.contains(null, *)     = false
     * StringUtils.contains(*, null)     = false
     * StringUtils.contains(&quot;&quot;, &quot;&quot;)       = true
     * StringUtils.contains(&quot;abc&quot;, &quot;&quot;)    = true
     * StringUtils.contains(&quot;abc&quot;, &quot;a&quot;)   = true
     * StringUtils.contains(&quot;abc&quot;, &quot;z&quot;)   = false
     * </pre>
     *
     * @param str       the String to check
     * @param searchStr the String to find
     * @return true if the String contains the search String, false if not or
     * <code>null</code> string input
     */
    public static boolean contains(String str, String searchStr) {
        if (str == null || searchStr == null) {
            return false;
        }
        return str.indexOf(searchStr) >= 0;
    }

    /**
     * 查找String数组中是否包含某一元素.区分大小写
     */
    public static boolean contains(String[] sList, String data) {
        // Case-sensitive match. Null entries in the array never match, since data.equals(null) is
        // false.
        if (sList == null || data == null) {
            return false;
        }

        for (String temp : sList) {
            if (data.equals(temp)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 串联集合中的数据串，分隔符由separator定义
     */
    public static String join(Collection c, String separator) {
        // c must be non-null with no null elements, or toString throws. An empty collection gives
        // "". The separator goes only between elements, e.g. [a, b, c] with "," gives "a,b,c".
        StringBuffer sb = new StringBuffer();
        boolean isFisrt = true;
        for (Object obj : c) {
            if (!isFisrt) {
                sb.append(separator);
            }
            isFisrt = false;
            sb.append(obj.toString());
        }
        return sb.toString();
    }

    /**
     * Checks if a String is whitespace, empty ("") or null.
     * <p/>
     * <pre>
     * StringUtils.isBlank(null)      = true
     * StringUtils.isBlank(&quot;&quot;)        = true
     * StringUtils.isBlank(&quot; &quot;)       = true
     * StringUtils.isBlank(&quot;bob&quot;)     = false
     * StringUtils.isBlank(&quot;  bob  &quot;) = false
     * </pre>
     *
     * @param str the String to check, may be null
     * @return <code>true</code> if the String is null, empty or whitespace
     */
    public static boolean isBlank(String str) {
        int strLen;
        // Whitespace is whatever Character.isWhitespace accepts, so tabs and newlines count.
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

    /**
     * Checks if a String is not empty (""), not null and not whitespace only.
     * <p/>
     * <pre>
     * StringUtils.isNotBlank(null)      = false
     * StringUtils.isNotBlank(&quot;&quot;)        = false
     * StringUtils.isNotBlank(&quot; &quot;)       = false
     * StringUtils.isNotBlank(&quot;bob&quot;)     = true
     * StringUtils.isNotBlank(&quot;  bob  &quot;) = true
     * </pre>
     *
     * @param str the String to check, may be null
     * @return <code>true</code> if the String is not empty and not null and not
     * whitespace
     */
    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }


    /**
     * 版本号大小比较
     */
    public static boolean versionBiggerThan(String newVersion, String oldVersion) {
        // A blank new version is never bigger. A non-blank new version always beats a blank old
        // one.
        if (isBlank(newVersion)) {
            return false;
        }
        if (isBlank(oldVersion)) {
            return true;
        }
        // Splits on a literal dot and compares each part as a number, so "1.10" beats "1.9". A
        // non-numeric part throws NumberFormatException.
        String[] oldVersionNums = oldVersion.split("\\.");
        String[] newVersionNums = newVersion.split("\\.");
        int index = 0;
        int minLen = Math.min(newVersionNums.length, oldVersionNums.length);//取最小长度值
        while (index < minLen) {
            int newNum = Integer.parseInt(newVersionNums[index]);
            int oldNum = Integer.parseInt(oldVersionNums[index]);
            if (newNum > oldNum) {
                return true;
            } else if (newNum < oldNum) {
                return false;
            }
            index++;
        }
        // When the shared parts are equal, the longer version wins, so "1.2.0" beats "1.2". Equal
        // versions return false.
        return newVersionNums.length > oldVersionNums.length;
    }
}
