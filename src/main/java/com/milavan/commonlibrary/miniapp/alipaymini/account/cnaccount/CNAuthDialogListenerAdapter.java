/*
 * Gives no-op defaults for the cancel, dismiss and show callbacks, so a subclass overrides only
 * the ones it needs. CNAuthSheetDialogManager.showDialog forwards all three events of its dialog
 * to such a listener.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.cnaccount;

import android.content.DialogInterface;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class CNAuthDialogListenerAdapter implements DialogInterface.OnCancelListener,
        DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
    /**
     * When set, each callback passes itself and the dialog to this hook; otherwise the callbacks
     * do nothing.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f4ed3926", new Object[]{this, dialogInterface});
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7c9109f4", new Object[]{this, dialog});
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d64de6c3", new Object[]{this, dialog});
        }
    }
}
