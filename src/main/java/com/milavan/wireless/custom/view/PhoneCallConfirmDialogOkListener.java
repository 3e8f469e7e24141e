/*
 * Click handler for the confirmation dialog's OK button. It closes the dialog and then dials the
 * number stored in the clicked button's tag. Finally it notifies the optional callback with the
 * number given to the constructor, whether dialling succeeded, failed or was skipped.
 */
package com.milavan.wireless.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.milavan.wireless.utils.ToastUtil;

final class PhoneCallConfirmDialogOkListener implements View.OnClickListener {
    final Dialog dialog;
    final Context context;
    final PhoneCallConfirmDialog.Callback callback;
    final String phoneNumber;

    PhoneCallConfirmDialogOkListener(Dialog dialog, Context context, PhoneCallConfirmDialog.Callback callback, String phoneNumber) {
        this.dialog = dialog;
        this.context = context;
        this.callback = callback;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        String pNum = (String)((Button)v).getTag();
        // A blank number such as "  " skips dialling, but the callback below still runs.
        if(pNum.trim().length() != 0) {
            // ACTION_CALL dials directly; if starting it throws, ACTION_VIEW with the same tel:
            // URI is tried, and if that also throws, only a toast is shown.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + pNum));
            try {
                context.startActivity(intent);
            } catch(Exception ex) {
                // 如果没有电话功能，会抛出异常
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + pNum));
                try {
                    context.startActivity(intent);
                } catch(Exception ex2) {
                    ToastUtil.show(context, "无法拨打电话");
                }
            }
        }

        if(callback != null) {
            callback.onCallOK(phoneNumber);
        }
    }
}
