package unnamed;

import com.milavan.wireless.utils.DensityUtil;

/**
 * The mini-app views' name for DensityUtil: the same dp, sp and px conversions.
 */
public class DisplayUtils extends DensityUtil {
    /** The screen's size and density. */
    public static android.util.DisplayMetrics getDisplayMetrics(android.content.Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
