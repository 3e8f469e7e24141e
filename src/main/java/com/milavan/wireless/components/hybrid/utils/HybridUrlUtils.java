/*
 * Returns the trimmed URL's text before its first '?', or null when no text follows a '?'.
 */
package com.milavan.wireless.components.hybrid.utils;

public class HybridUrlUtils {
    public static String saxURLPre(String url){
        url = url.trim();
        String[] strings = url.split("[?]");
        if(url.length()>1 && strings.length>1 && strings[0] != null)
            return strings[0];
        else
            return null;
    }
}
