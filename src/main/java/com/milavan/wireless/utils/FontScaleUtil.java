/*
 * Reads, at most once per process, whether the home config switch allows resetting fonts to
 * targetFontScale, and caches the answer in static fields.
 */
package com.milavan.wireless.utils;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper;

public class FontScaleUtil {
    private static final String TAG = "FontScaleUtil";
    public static final float targetFontScale = 1.0f;

    private static boolean openChange = true;

    private static boolean hasGetFontOpenConfig = false;

    public static boolean getConfigOpen() {
        if(!hasGetFontOpenConfig){
            // The flag is set before the read, so later calls return the cached openChange without
            // asking again.
            hasGetFontOpenConfig = true;
            String open = OrangeConfigCacheHelper.getInstance().
                    getConfig("home", "open_set_font_to_default_scale", "true");
            // Any value other than "true" in any letter case turns it off; a missing entry
            // defaults to "true".
            openChange = open.equalsIgnoreCase("true");
            MilavanLog.i(TAG, "whether open font set to default scale:" + openChange);
        }
        return openChange;
    }
}
