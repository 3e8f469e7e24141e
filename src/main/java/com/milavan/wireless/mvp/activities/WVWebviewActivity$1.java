/*
 * Runs when a page load outlasts its delay: if the progress dialog is still showing it is
 * dismissed and, when the fragment has a web view, the error page is loaded in its place.
 */
package com.milavan.wireless.mvp.activities;

 /**
         * 加载状态的超时处理
         */
class WVWebviewActivity$1 implements Runnable {
    final WVWebviewActivity activity;

    WVWebviewActivity$1(WVWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mProgressDialog != null && activity.mProgressDialog.isShowing()) {
            activity.mProgressDialog.dismissDialog();
            if (activity.fragment != null && activity.fragment.getWebView() != null) {
                activity.fragment.getWVWebView().getWvUIModel().loadErrorPage();
            }
        }
    }
}
