package com.milavan.commonsharelibrary.view;

import android.content.Context;

import unnamed.LoadingDialog;

/**
 * The station pages' progress mask: LoadingDialog under the name those pages use (showDialog,
 * dismissDialog, destroy).
 */
public class CommonProgressDialog extends LoadingDialog {

    public CommonProgressDialog(Context context) {
        super(context);
    }
}
