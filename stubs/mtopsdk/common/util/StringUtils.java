// Stand-in for the maker's backend gateway SDK (mtopsdk): the string helpers that the app calls.
package mtopsdk.common.util;

import java.util.Locale;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    /** first$second; null when either is blank. */
    public static String concatStr(String first, String second) {
        if (isBlank(first) || isBlank(second)) {
            return null;
        }
        return first + "$" + second;
    }

    public static String concatStr2LowerCase(String first, String second) {
        String key = concatStr(first, second);
        return key == null ? null : key.toLowerCase(Locale.US);
    }
}
