package com.milavan.wireless.components.hybrid.windvane.preload;

/**
 * Splits a page URL at its hash ("#"): a preloaded page serves a URL when the parts before the
 * hash match; the hash part is then handed to the page.
 */
public class PreInitUtils {

    /** The URL before "#" (all of it when it has none). */
    public static String obtainUrlHashPage(String url) {
        if (url == null) {
            return null;
        }
        int hash = url.indexOf('#');
        return hash < 0 ? url : url.substring(0, hash);
    }

    /** The URL after "#", or null when it has none. */
    public static String obtainUrlHashPart(String url) {
        if (url == null) {
            return null;
        }
        int hash = url.indexOf('#');
        return hash < 0 ? null : url.substring(hash + 1);
    }
}
