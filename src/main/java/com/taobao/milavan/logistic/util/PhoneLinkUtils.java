/*
 * Turns phone-number-like digit runs in a text into clickable spans. extractPhoneNumbers collects
 * every regex match in order. linkifyPhoneNumbersWithColor walks those matches, finds each one's
 * position in the text, skips matches directly followed by another digit, and covers the rest with
 * a LogisticPhoneClickableSpan. linkifyPhoneNumbers does the same with a colour of 0.
 */
package com.taobao.milavan.logistic.util;

import android.content.Context;
import android.text.SpannableString;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneLinkUtils {
    /**
     * The alternatives are tried in this order at each position: 11 digits; 7-8 or 3-4 digits, a
     * hyphen, then 7-8 digits; 3-4, 3-8 and 1-4 digit groups joined by hyphens; 7-8 digits, a
     * hyphen, then 1-4 digits. Example: in "tel 010-12345678" the 11-digit branch fails at "0",
     * and the second branch matches "010-12345678".
     */
    private static Pattern PHONE_PATTERN = Pattern.compile("((\\d{11})|((\\d{7,8})|\\d{3,4})-\\d{7,8}|\\d{3,4}-\\d{3,8}-\\d{1,4}|(\\d{7,8})-\\d{1,4})");
    public static transient volatile IpChange $ipChange;

    private static LinkedList<String> extractPhoneNumbers(String str) {
        IpChange change = $ipChange;
        if (change != null) {
            return (LinkedList) change.ipc$dispatch("3999209a", new Object[]{str});
        }
        LinkedList<String> linkedList = new LinkedList<>();
        Matcher matcher = PHONE_PATTERN.matcher(str);
        while (matcher.find()) {
            linkedList.add(matcher.group());
        }
        return linkedList;
    }

    public static SpannableString linkifyPhoneNumbers(Context context, String str) {
        IpChange change = $ipChange;
        if (change != null) {
            return (SpannableString) change.ipc$dispatch("b81e5d21", new Object[]{context, str});
        }
        return linkifyPhoneNumbersWithColor(context, str, 0);
    }

    public static SpannableString linkifyPhoneNumbersWithColor(Context context, String str, int i) {
        IpChange change = $ipChange;
        if (change != null) {
            return (SpannableString) change.ipc$dispatch("13e74778", new Object[]{context, str, new Integer(i)});
        }
        LinkedList<String> extractPhoneNumbers = extractPhoneNumbers(str);
        SpannableString spannableString = new SpannableString(str);
        if (extractPhoneNumbers.size() == 0) {
            return spannableString;
        }
        int fromIndex = 0;
        for (int i2 = 0; i2 < extractPhoneNumbers.size(); i2++) {
            String str2 = extractPhoneNumbers.get(i2);
            // Spans are placed at the next occurrence of the matched text after the previous
            // match, which is the matcher's own offset.
            int indexOf = str.indexOf(str2, fromIndex);
            fromIndex = indexOf + str2.length();
            // Example: in "123456789012" the 11-digit branch matches the first 11 digits; the next
            // character "2" is a digit, so that match gets no span.
            if (indexOf + str2.length() < str.length()) {
                char charAt = str.charAt(indexOf + str2.length());
                // Skip matches that are only the prefix of a longer digit run
                if ('0' <= charAt && charAt <= '9') {
                    continue;
                }
            }
            // i is a colour resource id. Only a positive id uses the colour constructor; 0 gets the
            // default one.
            if (i > 0) {
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is
                // not added to the span.
                spannableString.setSpan(new LogisticPhoneClickableSpan(context, str2, i, false), indexOf, str2.length() + indexOf, 33);
            } else {
                spannableString.setSpan(new LogisticPhoneClickableSpan(context, str2, false), indexOf, str2.length() + indexOf, 33);
            }
        }
        return spannableString;
    }
}
