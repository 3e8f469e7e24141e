package com.milavan.wireless.dpl.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The red badge of the design system: a count or short text in white on a red pill, or a plain red
 * dot when there is no text.
 */
public class CNRedPointView extends TextView {

    private static final int RED = Color.parseColor("#FF4D4F");
    private static final float DOT_SIZE_DP = 8f;
    private static final float MIN_SIZE_DP = 16f;

    public CNRedPointView(Context context) {
        this(context, null);
    }

    public CNRedPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CNRedPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        GradientDrawable background = new GradientDrawable();
        background.setColor(RED);
        background.setCornerRadius(dp(MIN_SIZE_DP));
        setBackground(background);
    }

    /** Shows the text on the pill; an empty text leaves a dot. */
    public void setData(String data) {
        if (TextUtils.isEmpty(data)) {
            setText(null);
            setPadding(0, 0, 0, 0);
            setMinWidth(dp(DOT_SIZE_DP));
            setMinHeight(dp(DOT_SIZE_DP));
            setMinimumWidth(dp(DOT_SIZE_DP));
            setMinimumHeight(dp(DOT_SIZE_DP));
        } else {
            int padding = dp(4f);
            setPadding(padding, 0, padding, 0);
            setMinWidth(dp(MIN_SIZE_DP));
            setMinHeight(dp(MIN_SIZE_DP));
            setMinimumWidth(dp(MIN_SIZE_DP));
            setMinimumHeight(dp(MIN_SIZE_DP));
            setText(data);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
