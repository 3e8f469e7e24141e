package com.milavan.wireless.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a tap turns it over and tells the OnChangeListener the new state. It draws a
 * rounded track, green when on and grey when off, with the knob on the matching side.
 */
public class SwitchButton extends View implements View.OnClickListener {

    public interface OnChangeListener {
        void onChange(SwitchButton sb, boolean state);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mState;
    private OnChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /** Sets the state without telling the listener. */
    public void setSwitchButtonState(boolean state) {
        mState = state;
        invalidate();
    }

    public boolean getSwitchButtonState() {
        return mState;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        mState = !mState;
        invalidate();
        if (mListener != null) {
            mListener.onChange(this, mState);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float trackWidth = Math.min(getWidth(), height * 1.6f);
        mRect.set(0, 0, trackWidth, height);
        mPaint.setColor(mState ? Color.parseColor("#4CD964") : Color.parseColor("#CCCCCC"));
        canvas.drawRoundRect(mRect, height / 2, height / 2, mPaint);
        mPaint.setColor(Color.WHITE);
        float radius = height / 2 - 2;
        float cx = mState ? trackWidth - height / 2 : height / 2;
        canvas.drawCircle(cx, height / 2, radius, mPaint);
    }
}
