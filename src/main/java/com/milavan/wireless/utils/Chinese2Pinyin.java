/*
 * Turns a string into one concatenated pinyin string, lowercase and without tones, with ü written
 * as v. Characters outside the basic CJK range are kept as they are.
 */
package com.milavan.wireless.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class Chinese2Pinyin {
    /**
     * 中文字符转为拼音
     * @param content   中文字符
     * @return 合拼后的拼音
     */
    public static String getPinYin(String content) {
        // A null or empty input returns null rather than an empty string.
        if (!TextUtils.isEmpty(content)) {
            char[] chars;

            chars = content.toCharArray();

            String[] pinyins = new String[chars.length];
            HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
            defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

            String singlePinYin = "";
            try {
                int i = 0;
                for (char ch : chars) {
                    // Each character is tested alone against the range U+4E00–U+9FA5.
                    if (Character.toString(ch).matches("[\\u4E00-\\u9FA5]+")) {
                        String[] results = PinyinHelper
                                .toHanyuPinyinStringArray(ch, defaultFormat);
                        // For a character with several readings, only the first is used. A
                        // character with no reading adds nothing.
                        if (results != null)
                            singlePinYin += results[0];
                    } else {
                        // Non-Chinese characters are copied as they are, but only index 0 gets an
                        // "@" prefix. For example, "A张" gives "@Azhang" while "张A" gives "zhangA".
                        singlePinYin += i == 0 ? "@" + Character.toString(ch) : Character.toString(ch);
                    }
                    i++;
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // If the format is rejected, the pinyin built up to that point is returned.
                e.printStackTrace();
            }
            return singlePinYin;
        }

        return null;

    }

}
