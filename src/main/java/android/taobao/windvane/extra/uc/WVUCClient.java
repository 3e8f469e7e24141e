/* Stand-in for WindVane's UC client: the client a WindVane web view hands the UC core for its
 * UC-only events (error pages, web view events, permission prompts). No UC core runs here (see
 * UCClient), so the core never calls it; the defaults change nothing. */
package android.taobao.windvane.extra.uc;

import android.taobao.windvane.webview.IWVWebView;
import android.webkit.ValueCallback;

import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCClient;

import java.util.Map;

public class WVUCClient extends UCClient {

    protected IWVWebView mWebView;

    public WVUCClient() {
    }

    public WVUCClient(IWVWebView webView) {
        this.mWebView = webView;
    }

    /** The page shown for a load error; null keeps the core's own. */
    public String populateErrorPage(WebView webView, String url, int errorCode, String description) {
        return null;
    }

    public void onWebViewEvent(WebView webView, int eventType, Object extra) {
    }

    public void onGeneralPermissionsShowPrompt(Map<String, String> origins, ValueCallback<Map<String, String>> callback) {
    }
}
