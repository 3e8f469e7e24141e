package com.milavan.wireless.dpl.widget;

import android.content.Context;
import android.graphics.drawable.InsetDrawable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.milavan.wireless.R;

/**
 * The design library's radio button: the app's check style, in a small ("small", 16dp) or normal
 * (20dp) size.
 */
public class CNRadioButton extends AppCompatRadioButton {

    public static final String SIZE_SMALL = "small";

    public CNRadioButton(Context context) {
        this(context, null);
    }

    public CNRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public CNRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setButtonDrawable(R.drawable.checkbox_style);
        setClickable(true);
    }

    /**
     * "small" draws the 16dp button, anything else the 20dp one.
     */
    public void setRadioSize(String size) {
        int dp = SIZE_SMALL.equals(size) ? 16 : 20;
        final int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        setMinimumWidth(px);
        setMinimumHeight(px);
        setButtonDrawable(new InsetDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.checkbox_style), 0) {
            @Override
            public int getIntrinsicWidth() {
                return px;
            }

            @Override
            public int getIntrinsicHeight() {
                return px;
            }
        });
        requestLayout();
    }
}
