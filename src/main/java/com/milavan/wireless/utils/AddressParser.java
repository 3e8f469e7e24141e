/*
 * Maps a string to a code: 0 if blank, 1 if it contains "^^^", 2 if it is only digits or only
 * ASCII letters, else -1; "12345" gives 2 and "ab12" gives -1.
 */
package com.milavan.wireless.utils;

import java.util.regex.Pattern;

public class AddressParser {

    public static int validateAddress(String content) {
        int cacheID;
        if (StringUtil.isBlank(content)) {
            cacheID = 0;
        } else if (content.contains("^^^")) {
            cacheID = 1;
        } else if (!Pattern.compile("[0-9]*").matcher(content).matches()
                && !Pattern.compile("[a-zA-Z]*").matcher(content).matches()) {
            cacheID = -1;
        } else {
            cacheID = 2;
        }
        return cacheID;
    }
}
