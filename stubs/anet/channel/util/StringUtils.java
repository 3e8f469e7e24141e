// Stand-in for the maker's network SDK (anet): text helpers; blank is null, empty or only whitespace.
package anet.channel.util;

public class StringUtils {

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }
}
