/*
 * A Dialog that cancels itself on any touch reaching its onTouchEvent, then notifies an optional
 * OutsideCancelListener.
 */
package com.milavan.wireless.components.hybrid.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;

public class PickerDialog extends Dialog{


    public PickerDialog(Context context) {
        super(context);
    }

    public PickerDialog(Context context, int theme) {
        super(context, theme);
    }

    protected PickerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Dialog calls onTouchEvent for touches that no view inside it consumed, such as taps outside
     * its window. cancel() is requested before the listener is notified, and the event is still
     * passed to the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event){
        cancel();
        if(mOutsideCancelListener != null){
            mOutsideCancelListener.outsideCancel();
        }
        return super.onTouchEvent(event);
   }

    /**
     * Only one listener is kept, and passing null stops the notification.
     */
    public void setOutsideCancelListener(OutsideCancelListener outsideCancelListener) {
        this.mOutsideCancelListener = outsideCancelListener;
    }

    public interface OutsideCancelListener{
        void outsideCancel();
    }

    private OutsideCancelListener mOutsideCancelListener;
    private Dialog mPickerDialog;
}
