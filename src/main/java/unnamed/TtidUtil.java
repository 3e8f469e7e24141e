package unnamed;

import android.content.Context;

/**
 * The app's ttid (channel) under the name the crash report job asks for it: TtidProvider's.
 */
public class TtidUtil {

    public static String getTtid(Context context) {
        return TtidProvider.getTtidOrDefault(context);
    }
}
