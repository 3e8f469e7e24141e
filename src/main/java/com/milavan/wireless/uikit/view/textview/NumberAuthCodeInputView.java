package com.milavan.wireless.uikit.view.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.milavan.commonlibrary.popupui.view.CaptchaBoxDraw;

/**
 * A field for a numeric verification code, drawn as one box per digit. The listener hears each
 * change of the typed length and the full code once every box is filled.
 */
public class NumberAuthCodeInputView extends AppCompatEditText {

    /**
     * Hears the typed code.
     */
    public interface OnCaptchaListener {
        void onCaptchaInputFinish(CharSequence captcha);

        void onCaptchaTextSize(CharSequence captcha, int size);
    }

    /**
     * Draws the boxes: the paints once, the layout before each pass, then each box.
     */
    public interface CaptchaDraw {
        void initPaint(Paint textPaint, Paint borderPaint);

        void onItemDraw(Canvas canvas, int index, CharSequence content, Paint textPaint, Paint borderPaint);

        void onDrawMeasure(int itemWidth, int count, float itemGap, int left, int top, int right, int bottom, float baseLineOffset);
    }

    private static final int DEFAULT_COUNT = 4;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count = DEFAULT_COUNT;
    private float itemGap;
    private CaptchaDraw captchaDraw;
    private OnCaptchaListener listener;

    public NumberAuthCodeInputView(Context context) {
        this(context, null);
    }

    public NumberAuthCodeInputView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public NumberAuthCodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemGap = dp(10);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        setCursorVisible(false);
        setBackground(null);
        textPaint.setTextSize(getTextSize());
        setCaptchaDraw(new CaptchaBoxDraw(dp(1), dp(6)));
    }

    public void setListener(OnCaptchaListener listener) {
        this.listener = listener;
    }

    public void setCaptchaDraw(CaptchaDraw draw) {
        captchaDraw = draw;
        if (draw != null) {
            draw.initPaint(textPaint, borderPaint);
        }
        invalidate();
    }

    /** How many digits the code has. */
    public void setCount(int count) {
        this.count = Math.max(1, count);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.count)});
        invalidate();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (listener == null || text == null) {
            return;
        }
        listener.onCaptchaTextSize(text, text.length());
        if (text.length() == count) {
            listener.onCaptchaInputFinish(text);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (captchaDraw == null) {
            super.onDraw(canvas);
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        int itemWidth = (int) ((right - left - itemGap * (count - 1)) / count);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseLineOffset = (metrics.ascent + metrics.descent) / 2;
        captchaDraw.onDrawMeasure(itemWidth, count, itemGap, left, top, right, bottom, baseLineOffset);
        CharSequence content = getText() == null ? "" : getText();
        for (int i = 0; i < count; i++) {
            captchaDraw.onItemDraw(canvas, i, content, textPaint, borderPaint);
        }
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
