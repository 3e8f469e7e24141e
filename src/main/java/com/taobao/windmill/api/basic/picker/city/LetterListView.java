package com.taobao.windmill.api.basic.picker.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The picker's side bar of section letters, drawn top to bottom at equal heights. Touching or
 * sliding over it tells the listener each letter the finger reaches.
 */
public class LetterListView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private String[] b = new String[0];
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public LetterListView(Context context) {
        super(context);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The letters to show. */
    public void setB(String[] letters) {
        this.b = letters == null ? new String[0] : letters;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (b.length == 0) {
            return;
        }
        int width = getWidth();
        int singleHeight = getHeight() / b.length;
        paint.setTextSize(singleHeight * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < b.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#FF5000") : Color.parseColor("#666666"));
            canvas.drawText(b[i], width / 2f, singleHeight * i + singleHeight * 0.8f, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (b.length == 0) {
            return super.dispatchTouchEvent(event);
        }
        int index = (int) (event.getY() / getHeight() * b.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != choose && index >= 0 && index < b.length) {
                    choose = index;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(b[index]);
                    }
                    invalidate();
                }
                return true;
            default:
                choose = -1;
                invalidate();
                return true;
        }
    }
}
