/*
 * Draws a vertical column of section entries along the right edge and maps touches on it to one
 * selected entry. init reads XML attributes, builds the paints, scales the bubble bitmap and
 * preloads the go-top image. onSizeChanged fits the entries into the available height, shrinking
 * text and padding when they do not fit, and onDraw places each entry on a row baseline and
 * highlights the chosen one. dispatchTouchEvent turns the touch y into an index in mChoose, then
 * notifies the listener and an optional TextView when that index changes. mChoose, mHeight and
 * mLetterSize are shared by all three steps, so changing the entries reruns the size step before
 * redrawing.
 */
package com.alipay.mobile.beehive.cityselect.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alipay.mobile.beecitypicker.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A view provide a selected letter to listener.
 */
public class LetterView extends View {
    /**
     * Go top item in sidebar
     */
    public static final String SECTION_GO_TOP = "▲";

    /**
     * ui mode for different use.
     */
    public enum UiMode {
        LEFT_TEXT, RIGHT_SHAPE, BOTH
    }

    /**
     *  Interface definition for a callback to be invoked when a letter selected.
     */
    public interface OnLetterChangedListener {

        /**
         * Called when a letter selected.
         *
         * @param letter the letter selected
         */
        void onChanged(String letter);

    }

    /**
     * Paints every small entry; onSizeChanged resets its text size, onDraw sets its colour per
     * entry, and it is also the paint used when drawing bitmaps.
     */
    private Paint mLetterPaint;
    private Paint mImagePaint;
    private Paint mChooseBackgroundPaint;
    private Paint mChooseBigTextPaint;
    /**
     * Bubble drawn beside the chosen entry, scaled once in init to mIconWidth by mIconHeight.
     */
    private Bitmap mBackgroundIcon;

    /**
     * Optional external TextView that echoes the chosen entry; setTextGone hides it.
     */
    private TextView mLetterText;
    private UiMode mMode = UiMode.BOTH;

    /**
     * Full view width, as passed to onSizeChanged.
     */
    private float mWidth;
    /**
     * Height of the entry column only, after reserving the icon height and one padding, capped at
     * the height the entries need.
     */
    private float mHeight;
    /**
     * Touches with x below this are treated as outside the sidebar.
     */
    private float mDispatchWidth;

    /**
     * Stays null until setOffsetTop is called; while null, drawing and touch mapping both use
     * mIconHeight / 2 as the top offset.
     */
    private AtomicInteger mOffsetTop;

    int mLetterColor = 0xff7d7d7d;
    int mSelectLetterColor = 0xffffffff;
    int mSelectBackgroundColor = 0xff3875f6;
    int mImageBackgroundColor = 0xfff5f5f5;

    int mSelectBigTextColor = 0xff333333;

    int mBackgroundIconId;

    /**
     * Working size, which onSizeChanged may shrink; mLetterSizeNormal keeps the configured value
     * so the shrink can be undone on a later resize.
     */
    float mLetterSize = dp2px(11);

    float mLetterSizeNormal = dp2px(11);

    float mLeftBigTextSize = dp2px(26);

    float mIconWidth = dp2px(54);
    float mIconHeight = dp2px(44);
    float mLeftIconPadding = dp2px(16);
    float mLetterPadding = dp2px(4);
    float mLetterPaddingNormal = dp2px(4);

    float mOffSetX = dp2px(4);

    /**
     * Index into mLetters of the touched entry, or -1 when nothing is selected.
     */
    private int mChoose = -1;

    private String[] mLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnLetterChangedListener mLetterChangedListener;

    /**
     *   Register a callback to be invoked when a letter selected.
     *   @param listener the callback be invoked
     * */
    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.mLetterChangedListener = listener;
    }

    /**
     * An entry whose text is a key here is drawn as that bitmap instead of as text.
     */
    private Map<String, Bitmap> mLetterImageMap = new HashMap<String, Bitmap>();

    public LetterView(Context context) {
        super(context);
        init(context, null);
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LetterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) { // NOSONAR
        // Attributes are read only when the view is inflated with an AttributeSet; the
        // one-argument constructor keeps the field defaults.
        if(context != null && attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LetterView, 0, 0);
            mLetterSize = array.getDimension(R.styleable.LetterView_letterSize, mLetterSize);
            mLeftBigTextSize = array.getDimension(R.styleable.LetterView_leftBigTextSize, mLeftBigTextSize);
            mIconWidth = array.getDimension(R.styleable.LetterView_iconWidth, mIconWidth);
            mIconHeight = array.getDimension(R.styleable.LetterView_iconHeight, mIconHeight);
            // 0 means the attribute was not given; the default bubble drawable replaces it below.
            mBackgroundIconId = array.getResourceId(R.styleable.LetterView_backgroundIconId, 0);
            mLeftIconPadding = array.getDimension(R.styleable.LetterView_leftIconPadding, mLeftIconPadding);
            mLetterPadding = array.getDimension(R.styleable.LetterView_letterPadding, mLetterPadding);
            mOffSetX = array.getDimension(R.styleable.LetterView_offSetX, mOffSetX);
            mLetterColor = array.getColor(R.styleable.LetterView_letterColor, mLetterColor);
            mSelectLetterColor = array.getColor(R.styleable.LetterView_selectLetterColor, mSelectLetterColor);
            mSelectBackgroundColor = array.getColor(R.styleable.LetterView_selectBackgroundColor, mSelectBackgroundColor);
            mSelectBigTextColor = array.getColor(R.styleable.LetterView_selectBigTextColor, mSelectBigTextColor);
            array.recycle();
        }
        // Snapshot the configured values before onSizeChanged can overwrite mLetterSize and
        // mLetterPadding.
        mLetterSizeNormal = mLetterSize;
        mLetterPaddingNormal = mLetterPadding;

        if(mBackgroundIconId == 0) {
            mBackgroundIconId = R.drawable.letter_view_bubble;
        }
        // The float icon dimensions are truncated to whole pixels here.
        mBackgroundIcon = Bitmap.createScaledBitmap(getBitmap(getContext(), mBackgroundIconId), (int)mIconWidth, (int)mIconHeight, true);
        mLetterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLetterPaint.setTextAlign(Paint.Align.CENTER);// 居中显示
        mLetterPaint.setTextSize(mLetterSize);// 字体大小
        mLetterPaint.setAntiAlias(true);// 抗锯齿
        mImagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mImagePaint.setTextAlign(Paint.Align.CENTER);// 居中显示
        mImagePaint.setAntiAlias(true);// 抗锯齿
        mImagePaint.setColor(mImageBackgroundColor);
        mChooseBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mChooseBackgroundPaint.setTextAlign(Paint.Align.CENTER);// 居中显示
        mChooseBackgroundPaint.setAntiAlias(true);// 抗锯齿
        mChooseBackgroundPaint.setColor(mSelectBackgroundColor);

        mChooseBigTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mChooseBigTextPaint.setTextAlign(Paint.Align.CENTER);// 居中显示
        mChooseBigTextPaint.setTextSize(mLeftBigTextSize);// 字体大小
        mChooseBigTextPaint.setAntiAlias(true);// 抗锯齿
        mChooseBigTextPaint.setColor(mSelectBigTextColor);
        this.setClickable(true);// 设置可点击

        mLetterImageMap.put(SECTION_GO_TOP, getBitmap(getContext(), R.drawable.letter_view_go_top));
    }

    /**
     * set offset from top
     *
     * @param topOffset offset value from top, unit: px
     */
    public void setOffsetTop(int topOffset) {
        // Each call replaces the holder, and requestLayout plus invalidate apply the new offset to
        // both drawing and touch mapping.
        mOffsetTop = new AtomicInteger(topOffset);
        requestLayout();
        invalidate();
    }

    /**
     * No invalidate here, so the image shows up on the next redraw.
     */
    public void setLetterImage(String letter, Bitmap bitmap) {
        mLetterImageMap.put(letter, bitmap);
    }

    /**
     * A null or empty list is ignored and the current entries stay.
     */
    public void setLetters(List<String> letters) {
        int size = letters != null ? letters.size() : 0;
        if (size == 0) {
            return;
        }
        setLetters(letters.toArray(new String[size]));
    }

    public void setLetters(String[] letters) {
        if (letters == null || letters.length == 0) {
            return;
        }

        // Null and empty strings are dropped; if every entry is empty the current entries are
        // kept.
        letters = checkEmpty(letters);

        if (letters != null && letters.length != 0) {
            mLetters = letters;
            // Rerun the size computation with the current size so the row height and text size
            // match the new entry count; before the first layout the width and height are 0.
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
            requestLayout();
            invalidate();
        }
    }

    /**
     * Counts non-empty strings, then returns the same array if none were empty, null if all were,
     * or a compacted copy. Example: {"A", "", "B", null} counts 2 and returns {"A", "B"}.
     */
    private String[] checkEmpty(String[] letters) {
        int lettersNumber = 0;
        for (String letter : letters) {
            if (!TextUtils.isEmpty(letter)) {
                lettersNumber++;
            }
        }
        if (lettersNumber == letters.length) {
            return letters;
        } else if (lettersNumber == 0) {
            return null;
        } else {
            String[] legalLetters = new String[lettersNumber];
            int index = 0;
            for (String letter : letters) {
                if (index < lettersNumber) {
                    if (!TextUtils.isEmpty(letter)) {
                        legalLetters[index++] = letter;
                    }
                }
            }
            return legalLetters;
        }
    }

    /**
     * set TextView will show letter.
     * @param letterText TextView
     */
    public void setLetterText(TextView letterText) {
        this.mLetterText = letterText;
    }

    /**
     * if has content to show
     *
     * @return hasContent
     */
    public boolean hasContent() {
        // True only if some entry is non-empty and is not the go-top marker; {"▲"} returns false.
        for (String letter : mLetters) {
            if (letter != null && !SECTION_GO_TOP.equals(letter)
                    && letter.length() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * set UiMode to support
     * @param mode UiMode
     */
    public void setMode(UiMode mode) {
        // Takes effect on the next draw or touch, because nothing is invalidated here.
        this.mMode = mode;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        // Example with density 1: defaults give 11 + 4 = 15 px per entry, or 390 for 26 entries.
        // With h = 500 the result is 500 - 44 - 4 = 452, which the next lines cap to 390.
        mHeight = h - mIconHeight - mLetterPaddingNormal;

        mHeight = (mHeight > 0 ? mHeight : 0);
        mHeight = (mHeight > (mLetterSizeNormal + mLetterPaddingNormal) * mLetters.length ? (mLetterSizeNormal + mLetterPaddingNormal) * mLetters.length : mHeight); // if height more than text height, use text height.

        if(mHeight >= (mLetterSizeNormal + mLetterPaddingNormal) * mLetters.length) {
            mLetterSize = mLetterSizeNormal;
            mLetterPadding = mLetterPaddingNormal;
        } else {
            mLetterPadding = mLetterPaddingNormal/2;
            mLetterSize = mHeight / mLetters.length - mLetterPaddingNormal/2;
            // When mHeight is 0 the size would be negative, so it is floored at 1 px.
            mLetterSize = mLetterSize > 0 ? mLetterSize : 1; // avoid size too small.
        }

        mLetterPaint.setTextSize(mLetterSize);// 字体大小
        // Example: width 40, no padding and a normal size of 11 give 18, so only the rightmost 22
        // px respond to touches.
        mDispatchWidth = mWidth - getPaddingRight() - 2 * mLetterSizeNormal;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mLetters.length; i++) {
            String letter = mLetters[i] != null ? mLetters[i] : ""; // 考虑到可能出现Letter:null显示null的问题
            // Only the first character of a longer entry is drawn.
            String showLetter = letter != null && letter.length() > 1 ? letter.substring(0, 1) : letter;
            boolean isGoTopItem = SECTION_GO_TOP.equals(letter);

            mLetterPaint.setColor(i == mChoose ? mSelectLetterColor : mLetterColor);
            // The paint is centre-aligned, so this is the horizontal centre of the column.
            float xPos = mWidth - getPaddingRight() - mLetterSize;
            // Baseline at the bottom of row i, plus top padding and the top offset. Example:
            // mHeight 390 and 26 entries, i = 0, no padding, no offset and icon height 44 give 15
            // + 22 = 37.
            float yPos = mHeight / mLetters.length * (i + 1) + getPaddingTop() + (mOffsetTop!=null ? mOffsetTop.get() : mIconHeight/2);
            if (i == mChoose) { // if is choosed
                // Circle radius covers half the text size plus half the padding; the centre is
                // raised by half the radius so the circle surrounds the glyph above its baseline.
                float choiceRadius = mLetterSize / 2 + mLetterPadding / 2;
                canvas.drawCircle(xPos, yPos - choiceRadius / 2, choiceRadius, mChooseBackgroundPaint);
                // The go-top entry never gets the bubble, and LEFT_TEXT mode draws no bubble at
                // all.
                if (mBackgroundIcon != null && !isGoTopItem && (mMode == UiMode.RIGHT_SHAPE || mMode == UiMode.BOTH)) {
                    canvas.drawBitmap(mBackgroundIcon, xPos - mLeftIconPadding - mIconWidth - choiceRadius / 2, yPos - mIconHeight / 2 - choiceRadius / 2, mLetterPaint);

                    // draw text
                    Paint.FontMetrics fontMetrics = mChooseBigTextPaint.getFontMetrics();
                    float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
                    // Moves the baseline so the big glyph's full font height is centred in the
                    // bubble.
                    float offY = fontTotalHeight / 2 - fontMetrics.bottom;
                    // Same bounds the bubble bitmap was drawn into: mIconWidth wide, mIconHeight
                    // tall, vertically centred on the circle centre.
                    RectF rect = new RectF(xPos - mLeftIconPadding - mIconWidth - choiceRadius / 2, yPos - choiceRadius / 2 - mIconHeight / 2, xPos - mLeftIconPadding - choiceRadius / 2, yPos - choiceRadius / 2 + mIconHeight / 2);
                    float newY = rect.centerY() + offY;
                    // mOffSetX pulls the big text left of the bubble's centre.
                    canvas.drawText(showLetter, rect.centerX() - mOffSetX, newY, mChooseBigTextPaint);
                }
            } else if(isGoTopItem){
                float choiceRadius = mLetterSize / 2 + mLetterPadding / 2;
                canvas.drawCircle(xPos, yPos - choiceRadius / 2, choiceRadius, mImagePaint);
            }

            // A key mapped to null draws neither an image nor text for that entry.
            if (mLetterImageMap.containsKey(letter)) {
                Bitmap bitmap = mLetterImageMap.get(letter);
                if(bitmap != null) {
                    float paddingPercent = 0.8f;
                    float choiceRadius = (mLetterSize / 2 + mLetterPadding / 2) * paddingPercent;
                    // Width and height are scaled separately to 80% of the text size, so the
                    // bitmap's aspect ratio is not kept; the translation centres it on xPos.
                    float scaleWidth = mLetterSize / bitmap.getWidth() * paddingPercent;
                    float scaleHeight = mLetterSize / bitmap.getHeight() * paddingPercent;
                    float imageWidth = mLetterSize * paddingPercent;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);
                    matrix.postTranslate(xPos - imageWidth / 2, yPos - choiceRadius * paddingPercent / 2 - mLetterSize / 2);
                    canvas.drawBitmap(bitmap, matrix, mLetterPaint);
                }
            } else {
                canvas.drawText(showLetter, xPos, yPos, mLetterPaint);
            }

        }
        super.onDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final float y = event.getY();
        final float x = event.getX();

        // Returning false leaves the event unconsumed; if this happens on ACTION_DOWN, the view
        // gets none of the rest of that gesture.
        if (x < mDispatchWidth) {
            mChoose = -1;
            setTextGone();
            invalidate();
            return false;
        }

        // Kept so the listener fires only when the index actually changes.
        final int oldChoose = mChoose;

        // Touches above the top padding, or below the column plus icon height, clear the
        // selection.
        if(y < getPaddingTop() || y > mHeight + getPaddingTop() + mIconHeight) {
            mChoose = -1;
            setTextGone();
        } else {
            // Scales the distance below the offset by the entry count over the column height.
            // Example: mHeight 390, 26 entries, offset 22, no padding, y = 30 gives 8 / 390 * 26 ≈
            // 0.53, which truncates to 0.
            mChoose = (int) ((y - getPaddingTop() - (mOffsetTop!=null ? mOffsetTop.get() : mIconHeight/2)) / mHeight * mLetters.length);
        }

        switch (event.getAction()) {
            // Lifting the finger or a cancelled gesture clears the selection and hides the letter
            // text without notifying the listener.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                setTextGone();
                break;

            default:
                // Any exception here, such as an index outside mLetters from the formula above,
                // clears the selection and hides the text.
                try {
                    // Moving within one row fires once, and a cleared selection never fires.
                    if (oldChoose != mChoose && mChoose != -1) {
                        if (mLetterChangedListener != null) {
                            mLetterChangedListener.onChanged(mLetters[mChoose]);
                        }

                        if (mLetterText != null) {
                            // In RIGHT_SHAPE mode the TextView stays hidden and only the bubble
                            // shows the entry.
                            if (mMode == UiMode.LEFT_TEXT || mMode == UiMode.BOTH) {
                                mLetterText.setText(mLetters[mChoose]);
                                mLetterText.setVisibility(View.VISIBLE);
                            } else {
                                setTextGone();
                            }
                        }
                    }
                }catch (Exception ex) {
                    mChoose = -1;
                    setTextGone();
                    ex.printStackTrace();
                }
        }

        // got redraw
        invalidate();

        // The selection logic runs first; normal dispatch, including click handling, follows.
        return super.dispatchTouchEvent(event);
    }

    private void setTextGone() {
        if (mLetterText != null) {
            // INVISIBLE keeps the TextView's layout space, unlike GONE.
            mLetterText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * dp2px
     * @param dpValue In DP
     * @return value In PX
     */
    private int dp2px(float dpValue) {
        // Rounds to the nearest pixel; at density 2.75, 11 dp gives 30.25 + 0.5, which truncates
        // to 30.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Renders the drawable at its intrinsic size into a new ARGB_8888 bitmap, so vector drawables
     * can be used with the bitmap drawing calls in onDraw.
     */
    private Bitmap getBitmap(Context context, @DrawableRes int vectorDrawableId) {
        Bitmap bitmap;
            Drawable vectorDrawable;
            vectorDrawable = ContextCompat.getDrawable(context,
                    vectorDrawableId);
            bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                    vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas();
            canvas.setBitmap(bitmap);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

}
