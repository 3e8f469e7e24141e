package unnamed;

import android.app.Activity;

import com.taobao.milavan.logistic.util.ClipboardUtil2;

/**
 * Copies text to the clipboard (ClipboardUtil2) under the name the logistic views call.
 */
public class ClipboardUtils {

    public static void copy(Activity activity, String text) {
        ClipboardUtil2.copyToClipboard(activity, text);
    }
}
