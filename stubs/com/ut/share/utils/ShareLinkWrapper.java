// Stand-in for the share SDK (com.ut.share): the maker's link tracking wrapper; no link service
// here, so a link is shared as it is.
package com.ut.share.utils;

public class ShareLinkWrapper {
    public static String a(String link) {
        return link;
    }
}
