/*
 * Turns each phone-number-like run in a string into a LogisticPhoneClickableSpan. phoneNumberMatch
 * collects regex matches in text order. hightLightPhone finds each match in the string, drops any
 * match directly followed by another digit, and spans the rest with either the given color or the
 * default.
 */
package com.taobao.cainiao.logistic.util;

import android.content.Context;
import android.text.SpannableString;

import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 将文本中的电话号码标记为可点击拨打的高亮区域
 **/
public class PhoneHightLighter {

    public PhoneHightLighter() {
    }

    public static SpannableString hightLightPhone(Context context, String text) {
        return hightLightPhone(context, text, 0);
    }

    public static SpannableString hightLightPhone(Context context, String text, int colorId) {
        LinkedList<String> clickables = phoneNumberMatch(text);
        SpannableString spannableString = new SpannableString(text);
        if (clickables.size() != 0) {
            int searchFrom = 0;
            for (int i = 0; i < clickables.size(); ++i) {
                String clickable = clickables.get(i);

                // Matches are located with indexOf from the end of the previous match, so a
                // repeated number is placed at its own occurrence.
                int start = text.indexOf(clickable, searchFrom);
                searchFrom = start + clickable.length();
                // A match followed by a digit is part of a longer number. For example, in
                // "123456789012" the 11-digit branch matches "12345678901", and the trailing '2'
                // causes it to be skipped.
                if (start + clickable.length() < text.length()) {
                    char end = text.charAt(start + clickable.length());
                    if ('0' <= end && end <= '9') {
                        continue;
                    }
                }

                int end1 = start + clickable.length();
                if (colorId > 0) {
                    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does
                    // not join the span. Underlining is off in both branches.
                    spannableString.setSpan(new LogisticPhoneClickableSpan(context, clickable, colorId, false), start, end1, 33);
                } else {
                    spannableString.setSpan(new LogisticPhoneClickableSpan(context, clickable, false), start, end1, 33);
                }
            }
        }

        return spannableString;
    }

    private static LinkedList<String> phoneNumberMatch(String text) {
        LinkedList<String> clickables = new LinkedList<>();
        // The alternatives are: 11 digits; 7-8 or 3-4 digits, a dash, then 7-8 digits; dash-joined
        // groups of 3-4, 3-8 and 1-4 digits; or 7-8 digits, a dash, then 1-4 digits. Nothing is
        // anchored, so a match can sit inside a longer digit run.
        String regexPhone = "((\\d{11})|((\\d{7,8})|\\d{3,4})-\\d{7,8}|\\d{3,4}-\\d{3,8}-\\d{1,4}|(\\d{7,8})-\\d{1,4})";
        Pattern pphone = Pattern.compile(regexPhone);
        Matcher mphone = pphone.matcher(text);

        while (mphone.find()) {
            String str = mphone.group();
            clickables.add(str);
        }

        return clickables;
    }
}
