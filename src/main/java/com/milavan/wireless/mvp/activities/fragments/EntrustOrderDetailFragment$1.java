/*
 * Runs on a worker thread from startImageAnimation and hands the animation work to mHander, so the
 * view is only touched on that handler's looper thread.
 */
package com.milavan.wireless.mvp.activities.fragments;

class EntrustOrderDetailFragment$1 implements Runnable {
    final EntrustOrderDetailFragment fragment;

    EntrustOrderDetailFragment$1(EntrustOrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.mHander.post(new EntrustOrderDetailFragment$1$1(this));
    }
}
