/*
 * Delayed reload after the already-picked-up message; unlike $5 it sets no flag, so no dialog
 * reopens.
 */
package com.milavan.wireless.mvp.activities.fragments;

class EntrustOrderDetailFragment$6 implements Runnable{
    final EntrustOrderDetailFragment fragment;
    EntrustOrderDetailFragment$6(EntrustOrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.refreshData();
    }
}
