// Stand-in for the maker's network cookie store (anetwork.channel.cookie.CookieManager): hands on
// to Android's android.webkit.CookieManager, which accepts cookies once set up.
package anetwork.channel.cookie;

import android.content.Context;

public class CookieManager {
    private static volatile boolean setup = false;

    public static synchronized void setup(Context context) {
        if (setup) {
            return;
        }
        android.webkit.CookieManager.getInstance().setAcceptCookie(true);
        setup = true;
    }
}
