/* Stand-in for WindVane's web fragment: a fragment holding a WVWebView that loads the URL given in
 * its arguments under URL, and hands the activity results it gets to that web view. */
package android.taobao.windvane.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class WVWebViewFragment extends Fragment {

    public static final String URL = "url";

    private WVWebView mWebView;
    private WVWebViewClient mWebViewClient;
    private WVWebChromeClient mWebChromeClient;
    /** The activity given at creation, so the web view can be made before the fragment is attached. */
    private android.app.Activity mActivity;

    public WVWebViewFragment() {
    }

    public WVWebViewFragment(android.app.Activity activity) {
        mActivity = activity;
    }

    public WVWebView getWebView() {
        android.app.Activity activity = getActivity() != null ? getActivity() : mActivity;
        if (mWebView == null && activity != null) {
            mWebView = new WVWebView(activity);
            if (mWebViewClient != null) mWebView.setWebViewClient(mWebViewClient);
            if (mWebChromeClient != null) mWebView.setWebChromeClient(mWebChromeClient);
        }
        return mWebView;
    }

    public void setWebViewClient(WVWebViewClient client) {
        mWebViewClient = client;
        if (mWebView != null) mWebView.setWebViewClient(client);
    }

    public void setWebchormeClient(WVWebChromeClient client) {
        mWebChromeClient = client;
        if (mWebView != null) mWebView.setWebChromeClient(client);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WVWebView webView = getWebView();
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
