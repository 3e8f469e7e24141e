/*
 * A dialog that closes itself on any touch that reaches its own touch handling: it cancels itself
 * first, then notifies an optional OutsideCancelListener, then passes the event to the normal
 * Dialog handling.
 */
package com.milavan.wireless.weex.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;

public class PickerDialog extends Dialog {

    private OutsideCancelListener mOutsideCancelListener;
    /**
     * Not read anywhere in the shown class.
     */
    private Dialog mPickerDialog;

    public PickerDialog(Context context) {
        super(context);
    }

    public PickerDialog(Context context, int theme) {
        super(context, theme);
    }

    protected PickerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // cancel runs before the listener, so the listener sees the dialog already cancelled.
        cancel();
        if (null != mOutsideCancelListener) {
            mOutsideCancelListener.outsideCancel();
        }
        return super.onTouchEvent(event);
    }

    public void setOutsideCancelListener(OutsideCancelListener outsideCancelListener) {
        mOutsideCancelListener = outsideCancelListener;
    }

    /**
     * Called after the dialog has cancelled itself because of a touch.
     */
    public interface OutsideCancelListener {
        public void outsideCancel();
    }

}
