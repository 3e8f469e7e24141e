/*
 * Hosts a web page fragment and tunes its web view for page display, with JavaScript on and
 * password saving off. Setup runs in onViewCreated after the base class has done its own. The web
 * view is also cached there for getWVWebView. The other lifecycle overrides only log and then
 * delegate.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.taobao.windvane.webview.WVWebView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class MyWVWebViewFragment extends WVWebViewFragment {
    /**
     * Set only in onViewCreated, and only when the base web view is a WVWebView; otherwise
     * getWVWebView returns null.
     */
    private WVWebView mWVWebView;
    public WVWebView getWVWebView() {
        return mWVWebView;
    }

    /**
     * The no-argument constructor is the one the platform calls when it recreates the fragment
     * from saved state.
     */
    public MyWVWebViewFragment() {
    }

    @SuppressLint("ValidFragment")
    public MyWVWebViewFragment(Activity activity) {
        super(activity);
    }

    @SuppressLint("SetJavaScriptEnabled")
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.i("discoveryfragment", "onViewCreated");

        super.onViewCreated(view, savedInstanceState);

        WebView webView = getWebView();
        // Settings are applied only to the WVWebView subclass; any other WebView keeps its
        // defaults.
        if (webView instanceof WVWebView) {
            mWVWebView = (WVWebView) webView;

            mWVWebView.setPadding(0, 0, 0, 0);
            mWVWebView.setVerticalScrollBarEnabled(false);

            // Overview mode together with a wide viewport lays the page out at its declared
            // viewport width and starts it zoomed out to fit the screen.
            mWVWebView.getSettings().setLoadWithOverviewMode(true);
            mWVWebView.getSettings().setUseWideViewPort(true);
            mWVWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            mWVWebView.getSettings().setJavaScriptEnabled(true);
            mWVWebView.getSettings().setSavePassword(false);
        }
        // Adjust-resize shrinks the activity window while the soft keyboard is open, so page
        // content is laid out in the space left above it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    @Override
    public void onDestroy() {
        
        Log.i("MyWVWebViewFragment", "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        
        Log.i("MyWVWebViewFragment", "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        
        Log.i("MyWVWebViewFragment", "onPause");
        super.onPause();
    }

}
