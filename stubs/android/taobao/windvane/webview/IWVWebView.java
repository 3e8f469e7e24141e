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

    void fireEvent(String event, String data);

    View getView();

    boolean isDestroied();
}
