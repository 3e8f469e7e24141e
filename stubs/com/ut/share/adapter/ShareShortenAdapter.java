// Stand-in for the share SDK (com.ut.share): the app's hook that turns a link into the one shared.
package com.ut.share.adapter;

public interface ShareShortenAdapter {
    String a(String url);
}
