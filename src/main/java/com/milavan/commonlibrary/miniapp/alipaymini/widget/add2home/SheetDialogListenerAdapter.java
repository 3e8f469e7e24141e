/*
 * Dialog listener whose callbacks only log, so subclasses override just the ones they need.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home;

import android.content.DialogInterface;
import android.util.Log;

public class SheetDialogListenerAdapter implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener {

    /**
     * getClass() makes subclasses log under their own simple name.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void onCancel(DialogInterface dialog) {
        Log.d(TAG, "onCancel: ");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(TAG, "onDismiss: ");
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Log.d(TAG, "onShow: ");
    }
}
