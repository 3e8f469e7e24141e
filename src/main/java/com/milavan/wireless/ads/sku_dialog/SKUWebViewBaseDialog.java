package com.milavan.wireless.ads.sku_dialog;

import android.app.Activity;
import android.support.design.widget.BottomSheetDialogFragment;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;

/**
 * The bottom sheet that holds the SKU page's web view: the sheet counterpart of the web fragment.
 * The web view is made on first use, with the clients given before it, and is destroyed with the
 * sheet. The page's address and the script run after it loads come in the arguments.
 */
public class SKUWebViewBaseDialog extends BottomSheetDialogFragment {

    /** Argument: the page to load. */
    public static final String URL = "url";
    /** Argument: the script handed to the page's onSkuShow after each load. */
    public static final String EVALUATE_SKU_JAVA_SCRIPT = "evaluate_sku_java_script";

    protected WVUCWebView mWebView;
    private WVUCWebViewClient mWebViewClient;
    private WVUCWebChromeClient mWebChromeClient;

    /** The sheet's web view, made with the host activity on first call; null before attach. */
    public WVUCWebView getWebView() {
        Activity activity = getActivity();
        if (mWebView == null && activity != null) {
            mWebView = new WVUCWebView(activity);
            if (mWebViewClient != null) {
                mWebView.setWebViewClient(mWebViewClient);
            }
            if (mWebChromeClient != null) {
                mWebView.setWebChromeClient(mWebChromeClient);
            }
        }
        return mWebView;
    }

    public void setWebViewClient(WVUCWebViewClient client) {
        mWebViewClient = client;
        if (mWebView != null) {
            mWebView.setWebViewClient(client);
        }
    }

    public void setWebchormeClient(WVUCWebChromeClient client) {
        mWebChromeClient = client;
        if (mWebView != null) {
            mWebView.setWebChromeClient(client);
        }
    }

    /** Goes back in the page's history; false when there is none. */
    public boolean onBackPressed() {
        if (mWebView != null && !mWebView.isDestroied() && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // The sheet may have destroyed the view itself already.
        if (mWebView != null && !mWebView.isDestroied()) {
            mWebView.destroy();
        }
        mWebView = null;
        super.onDestroy();
    }
}
