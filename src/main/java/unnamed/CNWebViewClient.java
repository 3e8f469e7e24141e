package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.milavan.wireless.activities.CNWebView;

/**
 * Web client of CNWebView: links open in the same view, and the loading dialog that the page
 * shows when it starts loading is dismissed once the page has finished.
 */
public class CNWebViewClient extends WebViewClient {
    private final CNWebView activity;

    public CNWebViewClient(CNWebView activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.mProgressDialog != null) {
            activity.mProgressDialog.dismissDialog();
        }
    }
}
