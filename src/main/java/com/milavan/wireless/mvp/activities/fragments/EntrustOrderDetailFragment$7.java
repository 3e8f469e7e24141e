/*
 * Shows the progress dialog with the text of string resource resId; posted by pushUpadataView
 * after it has closed any open dialogs.
 */
package com.milavan.wireless.mvp.activities.fragments;

class EntrustOrderDetailFragment$7 implements Runnable{
    final EntrustOrderDetailFragment fragment;
    final int resId;

    EntrustOrderDetailFragment$7(EntrustOrderDetailFragment fragment,int resId) {
        this.fragment = fragment;
        this.resId = resId;
    }

    @Override
    public void run() {
        fragment.showProgressDialog(fragment.getResources().getString(resId));
    }
}
