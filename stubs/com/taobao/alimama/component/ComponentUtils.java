// Stand-in for the Alimama ad SDK's component helpers: sizes in the ad components' units.
package com.taobao.alimama.component;

public class ComponentUtils {

    /** dp to pixels at the given screen density, rounded. */
    public static int dpToPx(int dp, float density) {
        return Math.round(dp * density);
    }

    /** A font size scaled by fontScale, a percentage (100 keeps the size). */
    public static int scaleFontSize(int fontSize, int fontScale) {
        return Math.round(fontSize * fontScale / 100f);
    }
}
