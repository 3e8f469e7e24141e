/*
 * Negative-button listener with an empty body; choosing it runs no code here beyond whatever the
 * dialog itself does on a click.
 */
package com.milavan.wireless.mvp.activities;

import android.content.DialogInterface;

class WVWebviewActivity$3 implements DialogInterface.OnClickListener {
    final WVWebviewActivity activity;

    WVWebviewActivity$3(WVWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
}
