// Stand-in for the Alimama ad SDK's remote switches: no config server here, so each switch keeps its
// default.
package com.taobao.alimama.utils;

public class ConfigUtils {

    /** Whether ad images are centre-cropped rather than stretched; off by default. */
    public static boolean isCenterCropEnabled() {
        return false;
    }
}
