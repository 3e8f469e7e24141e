/*
 * Appends a square size suffix to an image URL, chosen from the larger of the requested width and
 * height.
 */
package com.alibaba.android.anyimageview;

import android.util.SparseArray;

public class ImageUtils {
    private static int[] sSize = {16, 20, 24, 30, 32, 36, 40, 48, 50, 60, 63, 64, 70, 72, 75, 80, 84, 88,
            90, 100, 110, 120, 125, 128, 130, 140, 142, 145, 150, 160, 170, 180, 190, 196, 200, 210,
            220, 230, 234, 240, 250, 270, 284, 290, 292, 300, 310, 315, 320, 336, 350, 360, 400, 430,
            440, 460, 468, 480, 490, 540, 560, 570, 580, 600, 640, 670, 720, 728, 760, 960, 970, 1200, 2200};
    private static SparseArray<String> mCache = new SparseArray<>();

    public static String getAdaptUrl(String url, int width, int height) {
        width = Math.max(width, height);
        // Results are memoized per larger side, and an empty suffix is cached too because it is
        // non-null. For 100x130 the larger side is 130, and the first table entry of at least 130
        // is 130, so "_130x130.jpg" is appended. 2500 matches no entry, so the url comes back
        // unchanged.
        if (mCache.get(width) == null) {
            // smallest size that covers the larger side; empty suffix when none does
            String result = "";
            for (int i = 0; i < sSize.length; i++) {
                if (sSize[i] >= width) {
                    result = String.format("_%sx%s.jpg", sSize[i], sSize[i]);
                    break;
                }
            }
            mCache.put(width, result);
        }
        return url + mCache.get(width);
    }
}
