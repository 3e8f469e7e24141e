/*
 * Shows a loading overlay in a page's container view. The overlay is created through
 * IPageLoadProxy on the first show and reused after that. A positive delay hides it and posts
 * mRunnable to reveal it later. dismiss cancels a pending reveal and hides the overlay, and
 * backPressed consumes back presses while it is visible.
 */
package com.alibaba.triver.content;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.loading.LoadingView;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.app.TriverAppWrapper;
import com.alibaba.triver.app.TriverPageWrapper;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.alibaba.triver.kit.api.widget.ILoadingView;

public class TriverPageLoadingView implements LoadingView {

    private ILoadingView loadingView;
    /**
     * This is the delayed reveal posted by show. It only changes a view that is still GONE.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (loadingView.getContentView().getVisibility() == View.GONE) {
                loadingView.getContentView().setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Set on each show call and read by backPressed.
     */
    private boolean hideOnBack;
    private Context mContext;
    private Page mPage;

    public TriverPageLoadingView(Context context, Page page) {
        this.mContext = context;
        this.mPage = page;
    }

    @Override
    public void show(String title, int delay, boolean hideOnBack) {
        this.hideOnBack = hideOnBack;
        // The overlay is created and added to the container only once. The page's context,
        // container and view must all exist at this point, or this call throws.
        if (loadingView == null) {
            loadingView = RVProxy.get(IPageLoadProxy.class).getLoadingView(mContext, new TriverPageWrapper(mPage, new TriverAppWrapper(mPage.getApp())));
            mPage.getPageContext().getPageContainer().getView().addView(loadingView.getContentView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (loadingView != null) {
            loadingView.setLoadingText(title);
            // For example, a delay of 300 keeps the overlay hidden for 300 ms, unless dismiss
            // removes the pending reveal first.
            if (delay > 0) {
                loadingView.getContentView().setVisibility(View.GONE);
                loadingView.getContentView().postDelayed(mRunnable, delay);
            } else {
                if (loadingView.getContentView().getVisibility() == View.GONE) {
                    loadingView.getContentView().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void dismiss() {
        if (loadingView == null) {
            return;
        }
        // Removing the callback stops a pending delayed reveal from making the overlay visible
        // again after dismissal.
        loadingView.getContentView().removeCallbacks(mRunnable);
        if (loadingView.getContentView().getVisibility() == View.VISIBLE) {
            loadingView.getContentView().setVisibility(View.GONE);
        }
    }

    @Override
    public boolean backPressed() {
        // Returns true whenever the overlay is visible, so back is consumed even when hideOnBack
        // is false and the overlay stays up.
        if (loadingView != null && loadingView.getContentView().getVisibility() == View.VISIBLE) {
            if (hideOnBack) {
                loadingView.getContentView().setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }
}
