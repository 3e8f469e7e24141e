package com.milavan.wireless.dpl.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The red badge of the design system: a count or short text in white on a red pill, or a plain red
 * dot when there is no text. The text is the badge's first child, where its callers read it.
 */
public class CNRedPointView extends FrameLayout {

    private static final int RED = Color.parseColor("#FF4D4F");
    private static final float DOT_SIZE_DP = 8f;
    private static final float MIN_SIZE_DP = 16f;

    private final TextView textView;

    public CNRedPointView(Context context) {
        this(context, null);
    }

    public CNRedPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CNRedPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        GradientDrawable background = new GradientDrawable();
        background.setColor(RED);
        background.setCornerRadius(dp(MIN_SIZE_DP));
        textView.setBackground(background);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The text on the pill; empty for a dot. */
    public String getData() {
        return textView.getText().toString();
    }

    /** Shows the text on the pill; an empty text leaves a dot. */
    public void setData(String data) {
        if (TextUtils.isEmpty(data)) {
            textView.setText(null);
            textView.setPadding(0, 0, 0, 0);
            textView.setMinWidth(dp(DOT_SIZE_DP));
            textView.setMinHeight(dp(DOT_SIZE_DP));
            textView.setMinimumWidth(dp(DOT_SIZE_DP));
            textView.setMinimumHeight(dp(DOT_SIZE_DP));
        } else {
            int padding = dp(4f);
            textView.setPadding(padding, 0, padding, 0);
            textView.setMinWidth(dp(MIN_SIZE_DP));
            textView.setMinHeight(dp(MIN_SIZE_DP));
            textView.setMinimumWidth(dp(MIN_SIZE_DP));
            textView.setMinimumHeight(dp(MIN_SIZE_DP));
            textView.setText(data);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
