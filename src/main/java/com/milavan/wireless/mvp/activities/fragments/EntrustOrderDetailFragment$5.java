/*
 * Runs DIALOG_SHOW_TIME after a robbed-order error. It reloads the detail and sets the flag that
 * makes initRobData reopen the cancel-reason dialog.
 */
package com.milavan.wireless.mvp.activities.fragments;

class EntrustOrderDetailFragment$5 implements Runnable{
    final EntrustOrderDetailFragment fragment;

    EntrustOrderDetailFragment$5(EntrustOrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshData();
        fragment.showDialogUpdateSuccess = true;
    }
}
