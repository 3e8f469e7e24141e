/* Stand-in for WindVane's page performance tracker: keeps the page and resource events it is told,
 * reports nowhere. */
package android.taobao.windvane.extra.performance2;

import android.taobao.windvane.webview.IWVWebView;

import java.util.ArrayList;
import java.util.List;

public class WVPageTracker {

    private final List<String> events = new ArrayList<>();
    private Object performance;
    private boolean destroyed;

    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }

    private synchronized void keep(String event) {
        if (!destroyed) events.add(event);
    }

    public void initStart(Object performance, IWVWebView webView) {
        this.performance = performance;
        keep("initStart");
    }

    public Object getPerformance() {
        return performance;
    }

    public void loadUrl(String url) {
        keep("loadUrl " + url);
    }

    public void shouldOverrideUrlLoading(IWVWebView webView, String url) {
        keep("shouldOverrideUrlLoading " + url);
    }

    public void onPageStarted(IWVWebView webView, String url) {
        keep("pageStarted " + url);
    }

    public void onPageFinished(IWVWebView webView, String url) {
        keep("pageFinished " + url);
    }

    public void onPageReceivedError(IWVWebView webView, String description, int errorCode) {
        keep("pageError " + errorCode + " " + description);
    }

    public void onPageReceivedPerformanceTiming(IWVWebView webView) {
        keep("performanceTiming");
    }

    public void onResourceStarted(String url) {
        keep("resourceStarted " + url);
    }

    public void onResourceFinished(String url, int state) {
        keep("resourceFinished " + url);
    }

    public void onResourceReceivedStatusCode(String url, Object headers, int statusCode) {
        keep("resourceStatus " + statusCode + " " + url);
    }

    public void onResourceReceivedZCacheState(String url, int state) {
        keep("resourceZCache " + state + " " + url);
    }

    public void trackPage(String url) {
        keep("trackPage " + url);
    }

    public synchronized void destroy() {
        destroyed = true;
    }
}
