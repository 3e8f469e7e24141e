package com.milavan.wireless.uikit.view;

import android.content.Context;

/**
 * The name the hybrid modules give the app's CustomDialog: the same dialog and builder.
 */
public class CommonDialog extends CustomDialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public static class Builder extends CustomDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
