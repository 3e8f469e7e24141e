/*
 * Converts a string to toneless lowercase pinyin: each character from U+4E00 to U+9FA5 becomes its
 * first pinyin reading with ü written as v, and other characters are kept.
 */
package com.milavan.wireless.send.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Class to convert the characters to pinyin
 */
public class Chinese2Pinyin {
    /**
     * chinese to pinyin
     */
    public static String convertToPinyin(String src) {
        // Null or empty input returns null rather than an empty string.
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        char[] t = src.toCharArray();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        String[] t2 = null;
        StringBuilder t4 = new StringBuilder("");
        try {
            for (int i = 0; i < t.length; i++) {
                // judge the charactor is or not a chinese character
                if (Character.toString(t[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    t2 = PinyinHelper.toHanyuPinyinStringArray(t[i], format);
                    // A character with no reading is dropped; one with several readings uses only
                    // the first.
                    if (t2 != null) {
                        t4.append(t2[0]);
                    }
                } else {
                    String prex = "";
                    // Only a non-Chinese first character gets the "@" prefix, e.g. "ab" gives
                    // "@ab".
                    if (i == 0) {
                        prex = "@";
                    }
                    t4.append(prex + Character.toString(t[i]));
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // The loop stops here and the text converted so far is returned.
            e.printStackTrace();
        }
        return t4.toString();
    }
}
