package com.taobao.update.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The update's dialog: a title, a message or a view of its own, and up to two buttons.
 */
public class Dialog {

    private final AlertDialog dialog;

    private View contentView;

    public Dialog(Activity activity, String title, String message, boolean cancelable) {
        dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setPositiveButton(String text, final View.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, wrap(listener));
    }

    public void setNegativeButton(String text, final View.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, wrap(listener));
    }

    private DialogInterface.OnClickListener wrap(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    listener.onClick(dialog.getButton(which));
                }
            }
        };
    }

    public void setContentView(View view) {
        contentView = view;
        dialog.setView(view);
    }

    public View getContentView() {
        return contentView;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
