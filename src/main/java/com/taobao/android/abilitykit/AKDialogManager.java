package com.taobao.android.abilitykit;

import android.app.Dialog;

/**
 * The dialog an engine's abilities show: one at a time, the newer one replacing the older.
 */
public class AKDialogManager {

    private Dialog current;

    public void show(Dialog dialog) {
        dismiss();
        current = dialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        current = null;
    }

    public Dialog getCurrent() {
        return current;
    }
}
