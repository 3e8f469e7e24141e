// Stand-in for the maker's performance monitor SDK (com.taobao.monitor): the view tag key under
// which a view is marked for (or kept out of) the page-load measure; the id is the app's resource.
package com.taobao.monitor.procedure;

public class ViewToken {
    public static final int VIEW_TAG_KEY = com.milavan.wireless.R.id.apm_view_token;
    // The same key under its obfuscated name.
    public static final int jCy = VIEW_TAG_KEY;
}
