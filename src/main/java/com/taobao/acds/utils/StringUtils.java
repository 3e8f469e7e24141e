/*
 * Splices arguments into "%s" slots, escapes backslash sequences and '$' in text, and doubles
 * single quotes for SQLite literals. format asks getSplit for the pattern cut at each "%s". These
 * pieces are cached per pattern in a map shared by all threads. When the piece count fits the
 * arguments, format joins them by plain concatenation instead of calling String.format. escape
 * first runs isNeedEscape and rebuilds the string only when that scan finds something to change.
 */
package com.taobao.acds.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 普通工具类
 */
public class StringUtils {

    /**
     * Maps each pattern seen by format to its pieces; it is filled lazily by getSplit and read
     * only under its lock.
     */
    private static Map<String, String[]> caches = new HashMap<String, String[]>();

    /**
     * 格式化字符串
     */
    public static String format(String pattern, Object... objs) {
        String str;
        String[] strings = getSplit(pattern);
        // Concatenation is used only when there is exactly one more piece than arguments. Because
        // split drops trailing empty pieces, "a%sb" with one argument gives ["a","b"] and becomes
        // "a"+arg+"b", while "a%s" gives ["a"] and goes through String.format.
        if (strings.length != objs.length + 1) {
            str = String.format(pattern, objs);
        } else {
            StringBuilder sb = new StringBuilder(strings[0]);
            for (int i = 0; i < strings.length - 1 && i < objs.length; i++) {
                sb.append(objs[i]).append(strings[i + 1]);
            }
            str = sb.toString();
        }
        return str;
    }

    /**
     * Synchronized because the HashMap is shared by all callers; the returned array is the cached
     * one, so callers must not change it.
     */
    private static synchronized String[] getSplit(String pattern) {
        String[] strings = caches.get(pattern);
        if (strings == null) {
            strings = pattern.split("%s");
            caches.put(pattern, strings);
        }
        return strings;
    }

    /**
     * 对\\进行转义，去掉\\r\n等转义 /n -> /\n
     */
    public static String escape(String _strings) {

        String strings = _strings;

        // 判定是否需要转义
        if (isNeedEscape(strings)) {
            StringBuffer sb = new StringBuffer();
            char[] cs = strings.toCharArray();

            // A backslash not itself preceded by a backslash and followed by r, n, b, t or $ is
            // written doubled, e.g. the text a\nb becomes a\\nb. A '$' gets a backslash in front.
            // The last character is copied as is unless it is a '$'.
            for (int i = 0; i < cs.length; i++) {
                if (i == cs.length - 1 && cs[i] != '$') {
                    sb.append(cs[i]);
                } else if (((i != 0) && (cs[i - 1] == '\\')) || !(cs[i] == '\\' && (cs[i + 1] == 'r' || cs[i + 1] == 'n' || cs[i + 1] == 'b' || cs[i + 1] == 't' || cs[i + 1] == '$'))) {
                    if (cs[i] == '$') {
                        sb.append('\\').append(cs[i]);
                    } else {
                        sb.append(cs[i]);
                    }
                } else {
                    sb.append('\\').append('\\');
                }
            }

            strings = sb.toString();
        }

        return strings;
    }

    /**
     * 判断是否需要对字符串进行转义
     */
    private static boolean isNeedEscape(String _strings) {

        boolean escape = false;

        char[] cs = _strings.toCharArray();

        // a.如果其中有"$"则一定要转义。
        // b.如果有\\r、\\n、\\b、\\t、\\$任一转义字符，并且转义字符前一个字符不是"\\"，则需要转义。
        for (int i = 0; i < cs.length; i++) {
            // The i + 1 < cs.length check keeps a trailing backslash from reading past the end, so
            // a lone final backslash never triggers escaping.
            if (((i == 0) || (cs[i - 1] != '\\')) && (cs[i] == '\\') && (i + 1 < cs.length)
                    && ((cs[i + 1] == 'r') || (cs[i + 1] == 'n') || (cs[i + 1] == 'b') || (cs[i + 1] == 't') || (cs[i + 1] == '$'))) {
                escape = true;
                break;
            }

            if (cs[i] == '$') {
                escape = true;
                break;
            }
        }

        return escape;
    }

    /**
     * 将单引号双写，供 SQLite 语句中使用
     */
    public static String escapeSQLiteField(String value) {

        StringBuffer sb = new StringBuffer();
        // value must be non-null; each single quote is written twice, so it's becomes it''s.
        char[] cs = value.toCharArray();

        for (int i = 0; i < cs.length; i++) {
            char ch = cs[i];

            if ('\'' == ch) {
                sb.append('\'').append(ch);

                continue;
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }
}
