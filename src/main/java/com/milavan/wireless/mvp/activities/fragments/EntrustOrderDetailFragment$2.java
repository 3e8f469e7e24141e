/*
 * Call-confirmation callback passed to PhoneCallConfirmDialog from the call button; both onCallOK
 * and onCallCancle take no action here.
 */
package com.milavan.wireless.mvp.activities.fragments;

import com.milavan.wireless.custom.view.PhoneCallConfirmDialog;

class EntrustOrderDetailFragment$2 implements PhoneCallConfirmDialog.Callback {
    final EntrustOrderDetailFragment fragment;

    EntrustOrderDetailFragment$2(EntrustOrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallOK(String number) {
    }

    @Override
    public void onCallCancle(String number) {
    }
}
