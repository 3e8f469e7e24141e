/*
 * Delayed fallback that ends the pull-to-refresh animation; the null check covers views already
 * unbound by onDestroyView.
 */
package com.milavan.wireless.mvp.activities.fragments;

class EntrustOrderDetailFragment$4$1 implements Runnable {
    final EntrustOrderDetailFragment$4 handler;

    EntrustOrderDetailFragment$4$1(EntrustOrderDetailFragment$4 handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (this.handler.fragment.mPtrFrame != null) {
            this.handler.fragment.mPtrFrame.refreshComplete();
        }
    }
}
