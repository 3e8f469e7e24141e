package com.milavan.commonlibrary.popupmanager;

import android.content.DialogInterface;

/**
 * A home page popup of plain content (a title, a text and up to two buttons) that PopupManager
 * queues like any other popup; createDialog builds it once its parts are set.
 */
public interface IHomeCustomContentDialog extends IPopupView {

    void setCusDialogTitle(CharSequence title);

    void setCusDialogContent(CharSequence content);

    void setPositive(CharSequence text, DialogInterface.OnClickListener listener);

    void setNegetive(CharSequence text, DialogInterface.OnClickListener listener);

    void setCancelListener(DialogInterface.OnCancelListener cancelListener);

    void createDialog();
}
