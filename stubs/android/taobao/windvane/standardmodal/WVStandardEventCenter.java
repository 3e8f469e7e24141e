/* Stand-in for WindVane's standard event centre: posts a named event to one page, or to every
 * live page. */
package android.taobao.windvane.standardmodal;

import android.taobao.windvane.webview.IWVWebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WVStandardEventCenter {

    private static final List<WeakReference<IWVWebView>> pages = new ArrayList<>();

    /** Called by the web views as they are made, so that events can reach every page. */
    public static synchronized void addPage(IWVWebView webView) {
        pages.add(new WeakReference<>(webView));
    }

    public static void postNotificationToJS(IWVWebView webView, String event, String data) {
        if (webView != null) webView.fireEvent(event, data == null ? "{}" : data);
    }

    public static void postNotificationToJS(String event, String data) {
        List<IWVWebView> live = new ArrayList<>();
        synchronized (WVStandardEventCenter.class) {
            for (int i = pages.size() - 1; i >= 0; i--) {
                IWVWebView page = pages.get(i).get();
                if (page == null || page.isDestroied()) pages.remove(i);
                else live.add(page);
            }
        }
        for (IWVWebView page : live) postNotificationToJS(page, event, data);
    }
}
