/*
 * Adapts the platform WebView.FindListener to the SDK's find listener for a WebViewAndroid,
 * forwarding each find-result callback as it arrives.
 */
package unnamed;

import android.webkit.WebView;

import com.uc.webview.export.internal.android.WebViewAndroid;

public final class FindListenerAdapter implements WebView.FindListener {
    final com.uc.webview.export.WebView.a listener;
    final WebViewAndroid webViewAndroid;

    public FindListenerAdapter(WebViewAndroid webViewAndroid2, com.uc.webview.export.WebView.a findListener) {
        webViewAndroid = webViewAndroid2;
        listener = findListener;
    }

    @Override
    public final void onFindResultReceived(int i, int i2, boolean z) {
        // Arguments pass through in platform order: active match index, number of matches, and
        // whether counting has finished.
        listener.onFindResultReceived(i, i2, z);
    }
}
