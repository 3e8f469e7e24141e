package unnamed;

import android.content.Context;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;

/**
 * Opens a web address in the app's web page (WVNavhelper's WindVane page).
 */
public class WebPageLauncher {

    public static void open(Context context, String url) {
        WVNavhelper.gotoWVWebView(context, url);
    }

    public static void launch(Context context, String url) {
        WVNavhelper.gotoWVWebView(context, url);
    }
}
