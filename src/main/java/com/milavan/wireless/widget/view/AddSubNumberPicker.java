package com.milavan.wireless.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The add/subtract number picker (com.milavan.wireless.custom.view.AddSubNumberPicker) under the
 * name the send pages use, with their forms of the count listener.
 */
public class AddSubNumberPicker extends com.milavan.wireless.custom.view.AddSubNumberPicker {

    /** Told the count after each add or subtract. */
    public interface CountChangeListener {
        void onCountChange(int count);
    }

    /** The picker's own listener under the name the pay page uses. */
    public interface OnCountChangeListener extends CountChangeListner {
    }

    public AddSubNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddSubNumberPicker(Context context) {
        super(context);
    }

    public void setCountChangeListner(final CountChangeListener listener) {
        setCountChangeListner(listener == null ? null : new CountChangeListner() {
            @Override
            public void onCountChanged(int count) {
                listener.onCountChange(count);
            }
        });
    }
}
