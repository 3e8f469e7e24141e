/* Stand-in for WindVane's URL interception: the app's handler for a page URL that a rule picked out. */
package android.taobao.windvane.urlintercept;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

public interface WVURLIntercepterHandler {

    /** True when the handler took the URL over. */
    boolean doURLIntercept(Context context, IWVWebView webView, String url, WVURLInterceptData.URLInfo urlInfo);
}
