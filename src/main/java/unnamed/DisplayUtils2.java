package unnamed;

import android.content.Context;

/**
 * Converts a size in pixels to density-independent pixels, rounded to the nearest whole one.
 */
public class DisplayUtils2 {

    public static int px2dip(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
