package com.milavan.wireless.postman.presentation.view.fragment;

import android.os.Bundle;
import android.taobao.windvane.webview.WVWebView;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.utils.SharedPreUtils;

/**
 * An order's detail page (a courier order, a cabinet order): the native sections, and the order's
 * info sheet, a web page shown in the subclass's web view that reads the order the page saved in
 * SharedPreUtils (setOrderDetailJson) before showing it.
 */
public abstract class BaseOrderDetailFragment extends BaseFragment {

    protected WVWebView mWebView;

    /** The page's web view for the info sheet. */
    protected abstract WVWebView initWebView(View view);

    /** The info sheet's address. */
    protected abstract String initUrl();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWebView = initWebView(view);
    }

    /** Shows the info sheet of the order saved last. */
    protected void setOrderInfoWebView() {
        if (mWebView != null) {
            mWebView.setVisibility(View.VISIBLE);
            mWebView.loadUrl(initUrl());
        }
    }

    @Override
    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
        super.onResume();
    }

    /** The saved order does not outlive the page; the web view is torn down with it. */
    @Override
    public void onDestroy() {
        SharedPreUtils.getInstance().setOrderDetailJson("");
        if (mWebView != null) {
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
