/*
 * Maps an edition code to one of four ad pit ids, with one getter per slot. A null or empty
 * edition is replaced by the current edition from SharedPreUtils; "HOMETOWN" and "CAMPUS" get
 * their own id, and any other value, including DEFAULT_EDITION_CODE, gets the slot's default. The
 * comparison is case-sensitive, so "campus" also yields the default.
 */
package com.milavan.wireless.homepage.view.util;

import android.text.TextUtils;

import com.milavan.wireless.utils.SharedPreUtils;

public class AdsPitIdHelper {

    public static final long PIT_ID_ONE_DEFAULT = 52L;
    public static final long PIT_ID_ONE_CAMPUS = 50L;
    public static final long PIT_ID_ONE_HOMETOWN = 51L;

    /**
     * The defaults of slots two to four are private, so callers reach them only through the
     * getters, while slot one's default is public.
     */
    private static final long PIT_ID_TWO_DEFAULT = 251L;
    public static final long PIT_ID_TWO_CAMPUS = 448L;
    public static final long PIT_ID_TWO_HOMETOWN = 371L;

    private static final long PIT_ID_THREE_DEFAULT = 664L;
    public static final long PIT_ID_THREE_CAMPUS = 662L;
    public static final long PIT_ID_THREE_HOMETOWN = 663L;

    private static final long PIT_ID_FOUR_DEFAULT = 556L;
    public static final long PIT_ID_FOUR_CAMPUS = 557L;
    public static final long PIT_ID_FOUR_HOMETOWN = 558L;

    public static final String DEFAULT_EDITION_CODE = "GUOGUO";

    /**
     * 获取第一个广告位id，版本为空时取当前版本
     */
    public static long getAdsScene(String editionVersion) {
        long pitId = PIT_ID_ONE_DEFAULT;
        // Example: getAdsScene(null) with stored edition "CAMPUS" returns 50;
        // getAdsScene("GUOGUO") returns 52.
        editionVersion = TextUtils.isEmpty(editionVersion) ? SharedPreUtils.getInstance().getCurrentEditionVersion() : editionVersion;
        if (editionVersion.equals("HOMETOWN")) {
            pitId = PIT_ID_ONE_HOMETOWN;
        } else if (editionVersion.equals("CAMPUS")) {
            pitId = PIT_ID_ONE_CAMPUS;
        }
        return pitId;
    }

    /**
     * 获取第二个广告位id，版本为空时取当前版本
     */
    public static long getEditionPitIdTwo(String editionVersion) {
        // Example: getEditionPitIdTwo("HOMETOWN") returns 371; any value other than the two named
        // editions returns 251.
        long pitId = PIT_ID_TWO_DEFAULT;
        editionVersion = TextUtils.isEmpty(editionVersion) ? SharedPreUtils.getInstance().getCurrentEditionVersion() : editionVersion;

        if (editionVersion.equals("HOMETOWN")) {
            pitId = PIT_ID_TWO_HOMETOWN;
        } else if (editionVersion.equals("CAMPUS")) {
            pitId = PIT_ID_TWO_CAMPUS;
        }
        return pitId;
    }

    /**
     * 获取第三个广告位id，版本为空时取当前版本
     */
    public static long getHomeBannerPid(String editionVersion) {
        // Example: getHomeBannerPid("CAMPUS") returns 662 and getHomeBannerPid("GUOGUO") returns
        // 664.
        long pitId = PIT_ID_THREE_DEFAULT;
        editionVersion = TextUtils.isEmpty(editionVersion) ? SharedPreUtils.getInstance().getCurrentEditionVersion() : editionVersion;

        if (editionVersion.equals("HOMETOWN")) {
            pitId = PIT_ID_THREE_HOMETOWN;
        } else if (editionVersion.equals("CAMPUS")) {
            pitId = PIT_ID_THREE_CAMPUS;
        }
        return pitId;
    }

    /**
     * 获取第四个广告位id，版本为空时取当前版本
     */
    public static long getFixedBackgroundPitId(String editionVersion) {
        // Example: getFixedBackgroundPitId("HOMETOWN") returns 558; an unmatched edition returns
        // 556.
        long pitId = PIT_ID_FOUR_DEFAULT;
        editionVersion = TextUtils.isEmpty(editionVersion) ? SharedPreUtils.getInstance().getCurrentEditionVersion() : editionVersion;

        if (editionVersion.equals("HOMETOWN")) {
            pitId = PIT_ID_FOUR_HOMETOWN;
        } else if (editionVersion.equals("CAMPUS")) {
            pitId = PIT_ID_FOUR_CAMPUS;
        }
        return pitId;
    }

}
