/*
 * Adapts the platform WebView.VisualStateCallback for a WebViewAndroid and an SDK listener;
 * onComplete receives the request id but has an empty body, so it calls no listener.
 */
package unnamed;

import android.webkit.WebView;

import com.uc.webview.export.internal.android.WebViewAndroid;

public final class VisualStateCallbackAdapter extends WebView.VisualStateCallback {
    final WebViewAndroid webViewAndroid;
    final com.uc.webview.export.WebView.f visualStateListener;

    public VisualStateCallbackAdapter(WebViewAndroid webViewAndroid2, com.uc.webview.export.WebView.f listener) {
        this.webViewAndroid = webViewAndroid2;
        this.visualStateListener = listener;
    }

    @Override
    public final void onComplete(long j) {
    }
}
