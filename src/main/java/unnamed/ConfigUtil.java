package unnamed;

import android.content.res.Configuration;

/**
 * Device configuration checks: whether the screen is tablet-sized (large or bigger).
 */
public class ConfigUtil {

    public static boolean isTablet(Configuration configuration) {
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
