package com.milavan.wireless.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * The app's wheel picker of numbers 0..n: the platform NumberPicker, with its value listener and
 * formatter in the app's own types, so a listener is told which CnNumberPicker changed.
 */
public class CnNumberPicker extends NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(CnNumberPicker picker, int oldVal, int newVal);
    }

    public interface Formatter {
        String format(int value);
    }

    public CnNumberPicker(Context context) {
        super(context);
    }

    public CnNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CnNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        if (listener == null) {
            super.setOnValueChangedListener(null);
            return;
        }
        super.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(CnNumberPicker.this, oldVal, newVal);
            }
        });
    }

    public void setFormatter(final Formatter formatter) {
        if (formatter == null) {
            super.setFormatter(null);
            return;
        }
        super.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return formatter.format(value);
            }
        });
    }
}
