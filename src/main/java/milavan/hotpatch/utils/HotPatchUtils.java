package milavan.hotpatch.utils;

import android.content.Context;
import android.os.Build;

/**
 * Whether this device can take a hot patch: the method-replacing patch works on the Dalvik and
 * ART runtimes of Android 2.3 to 7.1 only.
 */
public class HotPatchUtils {

    public static boolean isDeviceSupport(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1;
    }
}
