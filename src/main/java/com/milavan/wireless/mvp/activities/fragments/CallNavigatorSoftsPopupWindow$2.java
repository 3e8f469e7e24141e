/*
 * Cancel-button listener for the navigation dialog; each click dismisses the Dialog passed to its
 * constructor, without starting any map app.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.app.Dialog;
import android.view.View;

final class CallNavigatorSoftsPopupWindow$2 implements View.OnClickListener
{
    final Dialog dialog;

    CallNavigatorSoftsPopupWindow$2(Dialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        this.dialog.dismiss();
    }
}
