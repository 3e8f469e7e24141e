/* Stand-in for WindVane's standard event centre: posts a named event to a page. */
package android.taobao.windvane.standardmodal;

import android.taobao.windvane.webview.IWVWebView;

public class WVStandardEventCenter {

    public static void postNotificationToJS(IWVWebView webView, String event, String data) {
        if (webView != null) webView.fireEvent(event, data == null ? "{}" : data);
    }
}
