/*
 * Reloads the order detail once the pushUpadataView message has been up for DIALOG_SHOW_TIME
 * milliseconds.
 */
package com.milavan.wireless.mvp.activities.fragments;

class EntrustOrderDetailFragment$8 implements Runnable{
    final EntrustOrderDetailFragment fragment;
    EntrustOrderDetailFragment$8(EntrustOrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshData();
    }
}
