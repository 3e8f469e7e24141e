package com.milavan.wireless.homepage.presentation.view.base;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * An Android dialog as a notification guide dialog.
 */
public class NotifyDialogWrapper implements INotifyDialog {
    private final Dialog dialog;

    public NotifyDialogWrapper(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        if (dialog != null) {
            dialog.setOnShowListener(listener);
        }
    }
}
