/* Stand-in for WindVane's UC web view client: the UC client that keeps the context it serves. */
package android.taobao.windvane.extra.uc;

import android.content.Context;

import com.uc.webview.export.WebViewClient;

public class WVUCWebViewClient extends WebViewClient {

    protected Context mContext;

    public WVUCWebViewClient(Context context) {
        mContext = context;
    }
}
