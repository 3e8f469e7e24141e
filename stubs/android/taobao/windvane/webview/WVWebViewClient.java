/* Stand-in for WindVane's web view client: Android's client that keeps the context it serves. */
package android.taobao.windvane.webview;

import android.content.Context;
import android.webkit.WebViewClient;

public class WVWebViewClient extends WebViewClient {

    protected Context mContext;

    public WVWebViewClient(Context context) {
        mContext = context;
    }
}
