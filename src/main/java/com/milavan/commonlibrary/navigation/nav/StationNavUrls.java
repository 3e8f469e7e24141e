/*
 * Station navigation targets built by concatenation: web pages are NAV_URL_SCHEME plus
 * NAV_URL_HOST plus a page name, and in-app routes are NAV_PREFIX plus a page name.
 */
package com.milavan.commonlibrary.navigation.nav;

public class StationNavUrls{
    public static final String NAV_URL_HOST = "milavan.com/station/";
    public static final String NAV_URL_SCHEME = "http://";
    public static final String NAV_URL_SCHEME_HTTPS = "https://";
    public static final String NAV_URL_PHOTO_PREVIEW = NAV_URL_SCHEME + NAV_URL_HOST + "previewPhoto";
    public static final String NAV_URL_CROWD_SOURCE_HOME = NAV_URL_SCHEME + NAV_URL_HOST + "crowdSourceHome";

    public static final String NAV_PREFIX = "guoguo://go/";
    public static final String NAV_URL_SCHOOL_COURIER = NAV_PREFIX + "school_courier";
    public static final String NAV_URL_STATION_SEND_DETAIL = NAV_PREFIX + "stationSendDetail";
    public static final String NAV_URL_STATION_SELF_PICK_BAG = NAV_PREFIX + "selfPickBags";

}
