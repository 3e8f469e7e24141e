/*
 * Checks whether a scanned string looks like a code: it must be non-empty, 7 to 25 characters long
 * and made only of ASCII letters and digits. When $ipChange is set, the call is forwarded through
 * ipc$dispatch instead.
 */
package com.milavan.wireless.ggscancode.capture.util;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.regex.Pattern;

public class AlnumValidator {
    public static transient volatile IpChange $ipChange;
    private static final Pattern ALNUM_PATTERN = Pattern.compile("^[a-zA-Z0-9]*$");

    public static boolean isValidCode(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // Both length bounds are exclusive, so "AB12345" (7 characters) reaches the regex
                // while "ABC123" (6 characters) returns false. Any exception also yields false.
                if (!TextUtils.isEmpty(text) && text.length() > 6 && text.length() < 26) {
                    return ALNUM_PATTERN.matcher(text).matches();
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return ((Boolean) ipChange.ipc$dispatch("23b957c7", new Object[]{text})).booleanValue();
        }
    }
}
