/*
 * Chrome client for a fragment's WindVane web view. It mirrors page load progress onto an optional
 * progress bar, and it swaps the web view out of its parent for a page's full-screen custom view
 * and back again. It also flags the screen receiver when a file chooser opens. onShowCustomView
 * and onHideCustomView share the customView and customViewCallback fields, which are set on show
 * and cleared on hide, so a show must be matched by a hide before another custom view is accepted.
 * The custom view and file chooser methods first check the static $ipChange hook; when it is set,
 * they hand their arguments to it instead of running their own body.
 */
package com.milavan.commonlibrary.base.windvane;

import android.net.Uri;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.ScreenReceiver;
import com.milavan.wireless.mvp.activities.base.BaseWebViewFragment;

public class BaseWVWebChromeClient extends WVWebChromeClient {
    /**
     * When non-null, each method that checks it forwards its call under a fixed key with its
     * arguments in an array, and skips the code below.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Same value 1 that onHideCustomView passes to setRequestedOrientation, which is Android's
     * portrait constant.
     */
    public static final int PORTRAIT_ORIENTATION = 1;
    private BaseWebViewFragment fragment;
    /**
     * Non-null only while a page's full-screen view stands in place of the web view.
     */
    private View customView = null;
    /**
     * Kept so the page can be told its custom view was hidden; while it is non-null,
     * onShowCustomView refuses any further view.
     */
    private WebChromeClient.CustomViewCallback customViewCallback = null;
    private WVWebView webView;
    private ProgressBar progressBar;

    public BaseWVWebChromeClient(BaseWebViewFragment baseWebViewFragment, WVWebView webView) {
        super(baseWebViewFragment.getActivity());
        this.fragment = baseWebViewFragment;
        this.webView = webView;
    }

    /** The bar that shows the page's load progress; the fragment shows and hides it. */
    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The bar is optional, so without setProgressBar only the superclass sees progress;
        // newProgress runs 0 to 100, matching ProgressBar's default max.
        if (this.progressBar != null) {
            this.progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("92fa2095", new Object[]{this, view, customViewCallback});
            return;
        }
        WebChromeClient.CustomViewCallback currentCallback = this.customViewCallback;
        if (currentCallback != null) {
            // a custom view is already shown: the new one is refused and told hidden
            customViewCallback.onCustomViewHidden();
        } else if (this.fragment != null) {
            // The web view's own parent becomes the host: the web view is taken out and the custom
            // view goes into the same group, so the two never show together.
            ViewGroup viewGroup = (ViewGroup) this.webView.getParent();
            viewGroup.removeView(this.webView);
            this.fragment.hideTitleBar();
            viewGroup.addView(view);
            // 4 is Android's sensor orientation, which lets the full-screen view follow the
            // device; onHideCustomView puts back 1, portrait.
            this.fragment.getActivity().setRequestedOrientation(4);
            this.customView = view;
            // Storing the callback marks a custom view as showing for the next onShowCustomView
            // call.
            this.customViewCallback = customViewCallback;
        }
    }

    @Override
    public void onHideCustomView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2107d15e", new Object[]{this});
        } else if (this.customView != null) {
            WebChromeClient.CustomViewCallback customViewCallback = this.customViewCallback;
            if (customViewCallback != null) {
                // The page is told first, and the callback is cleared so a later onShowCustomView
                // accepts a new view.
                customViewCallback.onCustomViewHidden();
                this.customViewCallback = null;
            }
            // Reverses the swap: the web view returns to the group that held the custom view,
            // orientation goes back to portrait and the title bar reappears.
            ViewGroup viewGroup = (ViewGroup) this.customView.getParent();
            viewGroup.removeView(this.customView);
            viewGroup.addView(this.webView);
            this.fragment.getActivity().setRequestedOrientation(1);
            this.fragment.showTitleBar();
            this.customView = null;
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("29263439", new Object[]{this, webView, valueCallback, fileChooserParams})).booleanValue();
        }
        // The screen receiver is flagged before the superclass opens the chooser, and the
        // superclass's return value is passed on unchanged.
        ScreenReceiver.getInstance().setFileChooserShowing(true);
        return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
    }
}
