/*
 * Configures the web view created by WVWebViewFragment once the fragment's view exists. If that
 * view is a WVWebView, it is kept, given zero padding, fitted to its width with a wide viewport,
 * and given JavaScript, no password saving and overlay scrollbars. The host window is then set to
 * resize for the soft keyboard.
 */
package com.milavan.commonlibrary.base.windvane;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.taobao.windvane.webview.WVWebView;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class BaseWVWebViewFragment extends WVWebViewFragment {

    /**
     * Stays null until onViewCreated finds a WVWebView; callers such as BaseWebViewActivity
     * dereference getWVWebView() directly, so they depend on the view having been created.
     */
    private WVWebView mWVWebView;

    public WVWebView getWVWebView() {
        return mWVWebView;
    }

    public BaseWVWebViewFragment(){

    }

    /**
     * Android recreates fragments through the no-argument constructor, so after recreation the
     * activity passed here is not passed again; the lint check for that is suppressed.
     */
    @SuppressLint("ValidFragment")
    public BaseWVWebViewFragment(Activity activity){
        super(activity);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WebView webView = getWebView();
        // The cast is guarded: a plain WebView gets none of these settings, and mWVWebView stays
        // null.
        if(webView instanceof WVWebView){
            mWVWebView = (WVWebView)webView;
            mWVWebView.setPadding(0, 0, 0, 0);
            // 内容大小调整到适应webview的宽度
            mWVWebView.getSettings().setLoadWithOverviewMode(true);
            mWVWebView.getSettings().setUseWideViewPort(true);
            mWVWebView.getSettings().setLayoutAlgorithm(
                    WebSettings.LayoutAlgorithm.NORMAL);
            mWVWebView.getSettings().setJavaScriptEnabled(true); // 启用JS
            mWVWebView.getSettings().setSavePassword(false);//不保存密码
            mWVWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

            mWVWebView.setVerticalScrollBarEnabled(true);
        }

        // This changes the whole host window, not only this fragment; ADJUST_RESIZE shrinks the
        // layout so focused inputs stay above the keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
