package com.milavan.wireless.uikit.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The UI kit's dialog builder: a message with confirm and cancel buttons, built as Android's alert
 * dialog.
 */
public class DialogBuilder extends AlertDialog.Builder {

    public DialogBuilder(Context context) {
        super(context);
    }
}
