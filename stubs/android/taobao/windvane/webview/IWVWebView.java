/* Stand-in for the WindVane web view interface that plug-ins see as their page. */
package android.taobao.windvane.webview;

import android.content.Context;
import android.view.View;

public interface IWVWebView {
    Context getContext();

    String getUrl();

    String getCurrentUrl();

    void loadUrl(String url);

    void evaluateJavascript(String script);

    /** Runs the script and hands its result (as JSON text) to the callback. */
    void evaluateJavascript(String script, android.webkit.ValueCallback<String> callback);

    void fireEvent(String event, String data);

    View getView();

    boolean isDestroied();
}
