/*
 * Maps an edition name to the numeric ids for the home tab, feed, banner and entry. Each kind has
 * three ids: one for "HOMETOWN", one for "CAMPUS" and a default for any other text. Each of the
 * four getters follows the same path. When $ipChange is set, the call is handed to it. Otherwise
 * an empty edition falls back to the edition stored in SharedPreUtils, and the result is then
 * compared against the two names.
 */
package com.milavan.wireless.homepage.view.util;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.utils.SharedPreUtils;

public class EditionIds {
    /**
     * When non-null, every method here forwards its arguments to this object under a fixed hex key
     * and returns its result unchanged, skipping the local body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * The default ids for entry, feed and banner are private, so callers get them only through
     * getEntryId, getFeedId and getBannerId; TAB_DEFAULT_ID is public.
     */
    private static final long ENTRY_DEFAULT_ID = 556;
    public static final long ENTRY_HOMETOWN_ID = 558;
    public static final long ENTRY_CAMPUS_ID = 557;

    public static final String APP_NAME = "GUOGUO";

    public static final long TAB_DEFAULT_ID = 52;
    public static final long TAB_HOMETOWN_ID = 51;
    public static final long TAB_CAMPUS_ID = 50;

    private static final long FEED_DEFAULT_ID = 251;
    public static final long FEED_HOMETOWN_ID = 371;
    public static final long FEED_CAMPUS_ID = 448;
    private static final long BANNER_DEFAULT_ID = 664;
    public static final long BANNER_HOMETOWN_ID = 663;
    public static final long BANNER_CAMPUS_ID = 662;

    public static long getTabId(String edition) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Number) ipChange$.ipc$dispatch("b41e1918", new Object[]{edition})).longValue();
        } else {
            // Null and "" both count as empty here, so passing either reads the stored current
            // edition instead of selecting the default.
            if (TextUtils.isEmpty(edition)) {
                edition = SharedPreUtils.getInstance().getCurrentEditionVersion();
            }
            long tabId = TAB_DEFAULT_ID;
            // Matching is exact and case-sensitive: getTabId("CAMPUS") returns 50, while "campus"
            // or any other text falls through to 52.
            if (edition.equals("HOMETOWN")) {
                tabId = TAB_HOMETOWN_ID;
            } else if (edition.equals("CAMPUS")) {
                tabId = TAB_CAMPUS_ID;
            }
            return tabId;
        }
    }

    public static long getFeedId(String edition) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Number) ipChange$.ipc$dispatch("fe4fb259", new Object[]{edition})).longValue();
        } else {
            if (TextUtils.isEmpty(edition)) {
                edition = SharedPreUtils.getInstance().getCurrentEditionVersion();
            }
            long feedId = FEED_DEFAULT_ID;
            if (edition.equals("HOMETOWN")) {
                feedId = FEED_HOMETOWN_ID;
            } else if (edition.equals("CAMPUS")) {
                feedId = FEED_CAMPUS_ID;
            }
            return feedId;
        }
    }

    public static long getBannerId(String edition) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Number) ipChange$.ipc$dispatch("48814b9a", new Object[]{edition})).longValue();
        } else {
            if (TextUtils.isEmpty(edition)) {
                edition = SharedPreUtils.getInstance().getCurrentEditionVersion();
            }
            long bannerId = BANNER_DEFAULT_ID;
            if (edition.equals("HOMETOWN")) {
                bannerId = BANNER_HOMETOWN_ID;
            } else if (edition.equals("CAMPUS")) {
                bannerId = BANNER_CAMPUS_ID;
            }
            return bannerId;
        }
    }

    public static long getEntryId(String edition) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Number) ipChange$.ipc$dispatch("92b2e4db", new Object[]{edition})).longValue();
        } else {
            if (TextUtils.isEmpty(edition)) {
                edition = SharedPreUtils.getInstance().getCurrentEditionVersion();
            }
            long entryId = ENTRY_DEFAULT_ID;
            if (edition.equals("HOMETOWN")) {
                entryId = ENTRY_HOMETOWN_ID;
            } else if (edition.equals("CAMPUS")) {
                entryId = ENTRY_CAMPUS_ID;
            }
            return entryId;
        }
    }
}
