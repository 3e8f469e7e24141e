/* Stand-in for WindVane's UC web fragment: a fragment holding a WVUCWebView that loads the URL
 * given in its arguments under URL, and hands the activity results it gets to that web view.
 * Beside the UC web view stand-in, whose types it uses. */
package android.taobao.windvane.extra.uc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class WVUCWebViewFragment extends Fragment {

    public static final String URL = "url";

    protected WVUCWebView mWebView;
    private WVUCWebViewClient mWebViewClient;
    private WVUCWebChromeClient mWebChromeClient;
    /** The activity given at creation, so the web view can be made before the fragment is attached. */
    private android.app.Activity mActivity;

    public WVUCWebViewFragment() {
    }

    public WVUCWebViewFragment(android.app.Activity activity) {
        mActivity = activity;
    }

    public WVUCWebView getWebView() {
        android.app.Activity activity = getActivity() != null ? getActivity() : mActivity;
        if (mWebView == null && activity != null) {
            mWebView = new WVUCWebView(activity);
            if (mWebViewClient != null) mWebView.setWebViewClient(mWebViewClient);
            if (mWebChromeClient != null) mWebView.setWebChromeClient(mWebChromeClient);
        }
        return mWebView;
    }

    public void setWebViewClient(WVUCWebViewClient client) {
        mWebViewClient = client;
        if (mWebView != null) mWebView.setWebViewClient(client);
    }

    public void setWebchormeClient(WVUCWebChromeClient client) {
        mWebChromeClient = client;
        if (mWebView != null) mWebView.setWebChromeClient(client);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WVUCWebView webView = getWebView();
        Bundle args = getArguments();
        String url = args == null ? null : args.getString(URL);
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return webView;
    }

    /** Goes back in the page's history; false when there is none. */
    public boolean onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /** A result for the page goes to its web view, which hands it to the page's plug-ins. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWebView != null) {
            mWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
