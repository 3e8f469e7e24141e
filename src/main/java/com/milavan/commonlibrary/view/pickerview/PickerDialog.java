/*
 * Dialog that cancels itself on any touch reaching its onTouchEvent, then notifies an optional
 * OutsideCancelListener.
 */
package com.milavan.commonlibrary.view.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;

public class PickerDialog extends Dialog {
    private Dialog mPickerDialog;
    private OutsideCancelListener mOutsideCancelListener;

    public PickerDialog(Context context) {
        super(context);
    }

    public PickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PickerDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Dialog calls this only for touches that no view inside it consumed, such as taps outside the
     * content; cancel runs first, then the listener, then the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        cancel();
        if (mOutsideCancelListener != null) {
            mOutsideCancelListener.outsideCancel();
        }
        return super.onTouchEvent(event);
    }

    public void setOutsideCancelListener(OutsideCancelListener mOutsideCancelListener) {
        this.mOutsideCancelListener = mOutsideCancelListener;
    }

    public interface OutsideCancelListener {
        void outsideCancel();
    }

}
