package unnamed;

import android.text.TextUtils;

/**
 * Text checks of the config store.
 */
public class TextUtil {
    /** Neither null nor empty. */
    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }
}
