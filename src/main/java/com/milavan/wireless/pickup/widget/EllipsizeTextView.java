/*
 * Shows an original text followed by an optional action text in at most two lines. When the joined
 * text would wrap further, it cuts the original and puts an ellipsis before the action. setData
 * queues a task that stores both strings, joins them into togetherText and calls setText. The
 * overridden setText always shows the result of getNewTextByConfig, not its argument. That method
 * lays togetherText out at the view's width and, if it runs past mMaxLinesOnShrink lines, measures
 * characters on the last allowed line to find where the original can end so the suffix still fits.
 */
package com.milavan.wireless.pickup.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自定义实现多行ellipsize 效果
 */
public class EllipsizeTextView extends AppCompatTextView {
    /**
     * Line limit used by getNewTextByConfig; only lines up to index mMaxLinesOnShrink - 1 are
     * kept.
     */
    private int mMaxLinesOnShrink = 2;
    private TextPaint mTextPaint;
    private Layout mLayout;
    private int mTextLineCount = -1;
    private int mLayoutWidth = 0;
    private static final int MAX_LINES_ON_SHRINK = 2;

    private String ELLIPSIS_HINT = "...";
    private String mOrigText;
    private String mActionText;
    private String togetherText;

    public EllipsizeTextView(Context context) {
        super(context);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private CharSequence getNewTextByConfig() {
        if (TextUtils.isEmpty(togetherText)) {
            return "";
        }

        mLayout = getLayout();
        if (mLayout != null) {
            mLayoutWidth = mLayout.getWidth();
        }

        // Without a prior layout the width comes from the view itself minus horizontal padding;
        // before the view is measured getWidth is zero.
        if (mLayoutWidth == 0) {
            mLayoutWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        }

        mTextPaint = getPaint();

        mTextLineCount = -1;
        // Lays out the joined text at that width with normal alignment, no extra spacing and no
        // font padding, to see how many lines it needs uncut.
        mLayout = new DynamicLayout(
                togetherText,
                mTextPaint,
                mLayoutWidth,
                Layout.Alignment.ALIGN_NORMAL,
                1.0F,
                0,
                false);

        mTextLineCount = mLayout.getLineCount();
        if (mTextLineCount <= mMaxLinesOnShrink) {
            return togetherText;
        }

        try {
            // End and start offsets of the last allowed line, the second line with the default
            // limit.
            int lastLineEnd = getValidLayout().getLineEnd(mMaxLinesOnShrink - 1);

            int lastLineStart = getValidLayout().getLineStart(mMaxLinesOnShrink - 1);

            // First guess reserves one character per ellipsis and action character: lastLineEnd 40
            // with action "more" gives 40 - 3 - 4 = 33.
            int endIndexOfLine = lastLineEnd - getLengthOfString(ELLIPSIS_HINT) - getLengthOfString(mActionText);
            if (endIndexOfLine <= 0 || mOrigText == null) {
                return togetherText.subSequence(0, lastLineEnd);
            }
            // The cut never moves back into an earlier line.
            endIndexOfLine = Math.max(endIndexOfLine, lastLineStart);

            if (mOrigText.length() >= endIndexOfLine) {

                float textMeasure = mTextPaint.measureText(mOrigText.subSequence(lastLineStart, endIndexOfLine).toString());

                // Pixels left on the last line after the original text up to the guess; compared
                // below with the pixel width of ellipsis plus action.
                int maxSize = getValidLayout().getWidth() - (int) (textMeasure + 0.5);

                String action = "";
                if (!TextUtils.isEmpty(mActionText)) {
                    action = getContentOfString(mActionText);
                }

                float minus = mTextPaint.measureText(getContentOfString(ELLIPSIS_HINT) + action);
                if ((float) maxSize > minus) {
                    int index = 0;
                    int measure = 0;
                    // Grows the cut one character at a time while the extra text plus the suffix
                    // still fits, stopping at the end of the original; the decrement then drops
                    // the character that overflowed.
                    while ((float) maxSize > (float) measure + minus) {
                        index++;
                        if (endIndexOfLine + index > mOrigText.length()) {
                            break;
                        }
                        measure = (int) (mTextPaint
                                .measureText(mOrigText.subSequence(endIndexOfLine, endIndexOfLine + index).toString()) + 0.5);
                    }
                    index--;
                    endIndexOfLine += index;
                } else {
                    int index = 0;
                    int measure = 0;
                    // Steps back one character at a time until the removed text frees enough width
                    // for the suffix, but not past the start of the line.
                    while ((measure + maxSize < minus) && endIndexOfLine + index > lastLineStart) {
                        measure = (int) (mTextPaint
                                .measureText(mOrigText.subSequence(endIndexOfLine + (--index), endIndexOfLine).toString()) + 0.5);
                    }
                    endIndexOfLine += index;
                }

                // Result is the original up to the cut, then "..." and the action text.
                return new SpannableStringBuilder(mOrigText, 0, endIndexOfLine).append(ELLIPSIS_HINT).append(mActionText);
            }
        } catch (Exception e) {
            // Any layout or substring failure falls back to the full joined text.
            e.printStackTrace();
        }

        return togetherText;
    }

    private Layout getValidLayout() {
        return mLayout != null ? mLayout : getLayout();
    }

    @SuppressLint("SetTextI18n")
    public void setData(String orig, String action) {
        // The work is queued on the view's message queue, so fields change and the text is
        // measured later, not during this call.
        post(new Runnable() {
            @Override
            public void run() {
                mOrigText = orig;
                mActionText = action;
                StringBuffer sb = new StringBuffer();
                if (!TextUtils.isEmpty(mOrigText)) {
                    sb.append(mOrigText);
                }

                if (!TextUtils.isEmpty(mActionText)) {
                    sb.append(mActionText);
                }

                togetherText = sb.toString();
                EllipsizeTextView.this.setText(togetherText);
            }
        });

    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // The shown text always comes from togetherText, so it is empty until setData's task has
        // run.
        super.setText(getNewTextByConfig(), type);
    }

    private int getLengthOfString(String string) {
        return string == null ? 0 : string.length();
    }

    private String getContentOfString(String string) {
        return string == null ? "" : string;
    }
}
