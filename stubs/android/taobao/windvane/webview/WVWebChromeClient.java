/* Stand-in for WindVane's chrome client: a page's prompt "hybrid://Plugin:token/action?params"
 * goes to the JS bridge, the plug-in's answer back to the page. */
package android.taobao.windvane.webview;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WVWebChromeClient extends WebChromeClient {

    protected Context mContext;

    public WVWebChromeClient() {
    }

    public WVWebChromeClient(Context context) {
        mContext = context;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (view instanceof IWVWebView && message != null && message.startsWith("hybrid://")) {
            WVJsBridge.getInstance().callMethod((IWVWebView) view, message, null);
            result.confirm("");
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
