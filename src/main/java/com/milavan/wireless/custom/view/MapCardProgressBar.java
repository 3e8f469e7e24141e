/*
 * Draws a horizontal route bar: a start dot on the left, an end dot on the right, a track between
 * them and a fill up to the current progress. An optional indicator bitmap sits at the progress
 * point, with an optional text label in a nine-patch bubble under it. Style attributes fix the
 * sizes, colors and resources at construction. animateProgress drives three properties,
 * startPointAlpha, currentProgress and serviceAlpha, through ObjectAnimator, which calls their
 * public setters by name. Each setter invalidates the view, so onDraw repaints from those fields.
 */
package com.milavan.wireless.custom.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.milavan.wireless.R;

public class MapCardProgressBar extends View {
    
    /**
     * Durations in ms of the start-dot fade, which runs first, and of the label fade, which runs
     * last.
     */
    private static final long START_POINT_DURATION = 100;
    private static final long SERVICE_TEXT_DURATION = 300;
    private static final int ALPHA_MAX = 255;

    /**
     * Radius of both dots; the track's position, the view's height and every x offset are laid out
     * from it.
     */
    private int mPointRadius;
    private int mProgressHeight;

    private int mBackgroundColor;

    private int mStartPointForegroundColor;
    private int mEndPointForegroundColor;

    private int mProgressForegroundColor;
    private int mProgressEndForegroundColor;

    private int mIndicator;

    private int mServiceBackground;

    private int mServiceTextColor;
    private int mServiceTextSize;

    private int mServiceTextPaddingLeft;
    private int mServiceTextPaddingRight;
    private int mServiceTextBackgroundHeight;
    /**
     * When true, the fill paint gets a two-color gradient across the filled part; animateProgress
     * turns this off at progress 1.
     */
    private boolean mNeedShader;

    private Paint mStartPointBackgroundPaint;
    private Paint mStartPointFillPaint;
    private Paint mEndPointBackgroundPaint;
    private Paint mEndPointFillPaint;
    private Paint mProgressBarBackgroundPaint;
    private Paint mProgressBarFillPaint;
    private Paint mServiceTextPaint;
    private Bitmap mIndicatorBitmap;
    private String mServiceText;
    /**
     * Exactly 1 counts as complete: the end dot fills, and the indicator and label are hidden.
     */
    private float currentProgress; // 0~1
    /**
     * Alphas run from 0 to 255, and 0 hides the start fill or the label.
     */
    private int startPointAlpha;
    private int serviceAlpha;
    /**
     * Text bounds measured by setServiceText; null until that is first called.
     */
    private Rect mServiceTextRect;
    private NinePatchDrawable mServiceBackgroundDrawable;

    public MapCardProgressBar(Context context) {
        this(context, null);
    }

    public MapCardProgressBar(Context context, AttributeSet attrs) {
        // Passes the theme attribute as default style, so the style is applied when no explicit
        // one is given.
        this(context, attrs, R.attr.MapCardProgressBarStyle);
    }

    public MapCardProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
        initProperty();
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Without attrs, as with the one-argument constructor, every size and color stays 0 and no
        // resources load.
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MapCardProgressBar,defStyleAttr, R.style.MapCardProgressBarDefaultStyle);
            // The numbers are positions in the R.styleable.MapCardProgressBar array, and each must
            // match the attribute meant for its field.
            mPointRadius = a.getDimensionPixelSize(0, 0);
            mProgressHeight = a.getDimensionPixelSize(1, 0);

            mBackgroundColor = a.getColor(2, 0);

            mStartPointForegroundColor = a.getColor(3, 0);
            mEndPointForegroundColor = a.getColor(4, 0);

            mProgressForegroundColor = a.getColor(5, 0);

            mNeedShader = a.getBoolean(6, false);
            mProgressEndForegroundColor = a.getColor(7, 0);

            mIndicator = a.getResourceId(8, 0);

            mServiceBackground = a.getResourceId(9, 0);
            
            mServiceTextColor = a.getColor(10, 0);
            mServiceTextSize = a.getDimensionPixelSize(11, 0);

            mServiceTextPaddingLeft = a.getDimensionPixelSize(12, 0);
            mServiceTextPaddingRight = a.getDimensionPixelSize(13, 0);
            mServiceTextBackgroundHeight = a.getDimensionPixelSize(14, 0);
            a.recycle();
        }
    }

    private void initProperty() {
        // Paints are built only after initAttributes, because they copy the colors and sizes read
        // there.
        initPaint();
        // A resource id of 0 means the attribute is unset, so no bitmap or drawable is loaded.
        if (mIndicator > 0) {
            mIndicatorBitmap = BitmapFactory.decodeResource(getResources(), mIndicator);
        }
        if (mServiceBackground > 0) {
            // The cast requires the service background resource to be a nine-patch.
            mServiceBackgroundDrawable = (NinePatchDrawable) getResources().getDrawable(mServiceBackground);
            if (mServiceBackgroundDrawable != null) {
                mServiceBackgroundDrawable.getPaint().setTextAlign(Paint.Align.CENTER);
            }
        }
    }

    private void initPaint() {
        // background
        mStartPointBackgroundPaint = new Paint();
        mStartPointBackgroundPaint.setColor(mBackgroundColor);
        mStartPointBackgroundPaint.setAntiAlias(true);
        mStartPointBackgroundPaint.setStyle(Paint.Style.FILL);

        // foreground
        mStartPointFillPaint = new Paint();
        mStartPointFillPaint.setColor(mStartPointForegroundColor);
        mStartPointFillPaint.setAntiAlias(true);
        mStartPointFillPaint.setStyle(Paint.Style.FILL);

        // background
        mEndPointBackgroundPaint = new Paint();
        mEndPointBackgroundPaint.setColor(mBackgroundColor);
        mEndPointBackgroundPaint.setAntiAlias(true);
        mEndPointBackgroundPaint.setStyle(Paint.Style.FILL);

        // foreground
        mEndPointFillPaint = new Paint();
        mEndPointFillPaint.setColor(mEndPointForegroundColor);
        mEndPointFillPaint.setAntiAlias(true);
        mEndPointFillPaint.setStyle(Paint.Style.FILL);

        // background
        mProgressBarBackgroundPaint = new Paint();
        mProgressBarBackgroundPaint.setColor(mBackgroundColor);
        mProgressBarBackgroundPaint.setAntiAlias(true);
        // The track and the fill are drawn with drawLine, so the stroke width sets the bar's
        // thickness.
        mProgressBarBackgroundPaint.setStrokeWidth(mProgressHeight);
        mProgressBarBackgroundPaint.setStyle(Paint.Style.FILL);

        // foreground
        mProgressBarFillPaint = new Paint();
        mProgressBarFillPaint.setColor(mProgressForegroundColor);
        mProgressBarFillPaint.setAntiAlias(true);
        mProgressBarFillPaint.setStrokeWidth(mProgressHeight);
        mProgressBarFillPaint.setStyle(Paint.Style.FILL);

        mServiceTextPaint = new Paint();
        mServiceTextPaint.setColor(mServiceTextColor);
        mServiceTextPaint.setTextSize(mServiceTextSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width is what the parent allows. Height is the dot diameter plus the bubble height when
        // a label shows: radius 8 px and a 20 px bubble ask for 36 px, which resolveSize may cut
        // to the parent's limit.
        setMeasuredDimension(getMeasuredWidth(), resolveSize(mPointRadius * 2 + getServiceBackgroundHeight(), heightMeasureSpec));
    }

    private int getServiceBackgroundHeight() {
        // Tests the resource id rather than the drawable, which relies on initProperty having
        // loaded the drawable whenever the id is set.
        if (mServiceBackground != 0 && !TextUtils.isEmpty(mServiceText)) {
            return mServiceBackgroundDrawable.getMinimumHeight();
        }
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Later calls paint over earlier ones, so the indicator and label end up on top of the
        // fill.
        drawStartPoint(canvas);
        drawEndPoint(canvas);
        drawProgress(canvas);
        drawIndicator(canvas);
        drawServiceText(canvas);
    }

    private void drawServiceText(Canvas canvas) {
        // Exact float comparison works here because animateProgress assigns 1 directly instead of
        // animating to it.
        if (currentProgress == 1) {
            return;
        }
        if (serviceAlpha > 0
            && !TextUtils.isEmpty(mServiceText)) {
            mServiceTextPaint.setAlpha(serviceAlpha);
            int w1 = mIndicatorBitmap != null ? mIndicatorBitmap.getWidth() : 0;
            int w2 = mServiceTextRect.width();
            // Centers the label on the indicator: a 30 px text over a 10 px bitmap gives an offset
            // of 10, so the text starts 10 px left of the progress x.
            int offset = (w2 - w1) / 2;
            if (mServiceBackgroundDrawable != null) {
                int l = (int) getCurrentProgressX() - offset;
                // The bubble starts just below the dots, at one dot diameter from the top.
                int t = mPointRadius * 2;
                int b = t + mServiceBackgroundDrawable.getMinimumHeight();
                int r = l + w2 + mServiceTextPaddingRight;
                // The paddings widen the bubble on each side while the text itself still starts at
                // l.
                mServiceBackgroundDrawable.setBounds(l - mServiceTextPaddingLeft, t, r, b);
                mServiceBackgroundDrawable.getPaint().setAlpha(serviceAlpha);
                mServiceBackgroundDrawable.draw(canvas);
            }

            float x = getCurrentProgressX() - offset;
            // Centers text of height mServiceTextSize in the bubble: size 12 and height 20 put the
            // baseline at the dot diameter plus 16.
            float y = mPointRadius * 2 + mServiceTextSize + (mServiceTextBackgroundHeight - mServiceTextSize) / 2;
            canvas.drawText(mServiceText, x, y, mServiceTextPaint);
        }
    }

    private void drawProgress(Canvas canvas) {
        int w = getWidth();
        // The track runs from the start dot's right edge to the end dot's left edge, at the dots'
        // center height.
        float start = mPointRadius * 2;
        float y = mPointRadius;
        float end = w - mPointRadius * 2;
        canvas.drawLine(start, y, end, mPointRadius, mProgressBarBackgroundPaint);

        if (currentProgress > 0) {
            // The end point scales the whole span from 0, so small values end inside the start dot
            // and draw nothing: with end 300 and start 16, progress 0.05 gives 15.
            float progressEnd = end * currentProgress;
            if (progressEnd > start) {
                if (mNeedShader) {
                    // The gradient is rebuilt on every frame over the current fill, so both colors
                    // span only the filled part.
                    setProgressShader(start, y, progressEnd);
                }
                canvas.drawLine(start, y, progressEnd, y, mProgressBarFillPaint);
            }
        }
    }

    private void setProgressShader(float start, float y, float end) {
        int[] colors = new int[2];
        colors[0] = mProgressForegroundColor;
        colors[1] = mProgressEndForegroundColor;
        float[] position = new float[2];
        position[0] = 0;
        position[1] = 1;
        LinearGradient shader = new LinearGradient(start, y, end, y, colors, position, Shader.TileMode.CLAMP);
        mProgressBarFillPaint.setShader(shader);
    }

    private void drawEndPoint(Canvas canvas) {
        float x = getWidth() - mPointRadius;
        float y = mPointRadius;
        canvas.drawCircle(x, y, mPointRadius, mEndPointBackgroundPaint);
        // The end dot is filled only at progress exactly 1.
        if (currentProgress == 1) {
            canvas.drawCircle(x, y, mPointRadius, mEndPointFillPaint);
        }
    }


    private void drawStartPoint(Canvas canvas) {
        float x = mPointRadius;
        float y = mPointRadius;

        canvas.drawCircle(x, y, mPointRadius, mStartPointBackgroundPaint);
        // The alpha is set before each draw because the same paint is reused on every frame.
        if (startPointAlpha > 0) {
            mStartPointFillPaint.setAlpha(startPointAlpha);
            canvas.drawCircle(x, y, mPointRadius, mStartPointFillPaint);
        }
    }

    private void drawIndicator(Canvas canvas) {
        if (mIndicatorBitmap == null) {
            return;
        }
        if (currentProgress == 1) {
            return;
        }
        if (currentProgress > 0) {
            float start = mPointRadius * 2;
            // For a bitmap shorter than the dots, this is half the height difference, so a 10 px
            // bitmap on 16 px dots gets y = 3.
            float y = Math.abs(mPointRadius * 2 - mIndicatorBitmap.getHeight()) / 2;
            float x = getCurrentProgressX();
            // Nothing is drawn while the progress point is still over the start dot.
            if (x > start) {
                canvas.drawBitmap(mIndicatorBitmap, x, y, null);
            }
        }
    }

    private float getCurrentProgressX() {
        // Shared by the indicator and the label so they move together, spanning from 0 to the
        // width minus one dot diameter.
        return (getWidth() - mPointRadius * 2) * currentProgress;
    }

    public void animateProgress(float progress, long duration) {
        // A negative duration leaves the bar unchanged.
        if (duration < 0) {
            return;
        }
        // Progress of exactly 1 jumps straight to the finished look with no animation, and the
        // gradient is no longer rebuilt.
        if (progress == 1) {
            startPointAlpha = ALPHA_MAX;
            currentProgress = 1;
            serviceAlpha = ALPHA_MAX;
            mNeedShader = false;
            invalidate();
        } else {
            // With one value, the animation runs from the current value, read through
            // getStartPointAlpha, to 255. The animator finds the getter and setter by this name,
            // so renaming them stops the animation.
            ObjectAnimator startPointAnim = ObjectAnimator.ofInt(this, "startPointAlpha", ALPHA_MAX);
            startPointAnim.setDuration(START_POINT_DURATION);
            startPointAnim.setInterpolator(new LinearInterpolator());

            ObjectAnimator progressAnim = ObjectAnimator.ofFloat(this, "currentProgress", progress);
            progressAnim.setInterpolator(new LinearInterpolator());
            // The fill time is the full duration scaled by the target, so 0.4 with 1000 ms takes
            // 400 ms.
            progressAnim.setDuration((long) (duration * progress));

            ObjectAnimator serviceAnim = ObjectAnimator.ofInt(this, "serviceAlpha", ALPHA_MAX);
            serviceAnim.setDuration(SERVICE_TEXT_DURATION);
            serviceAnim.setInterpolator(new LinearInterpolator());

            AnimatorSet animatorSet = new AnimatorSet();
            // Fades in the dot, then fills, then fades in the label, so the label appears only
            // after the fill stops.
            animatorSet.playSequentially(startPointAnim, progressAnim, serviceAnim);
            animatorSet.start();
        }
    }
    

    public float getCurrentProgress() {
        return currentProgress;
    }
    /**
     * The animator calls this on each frame, and invalidate schedules the redraw that shows the
     * new value.
     */
    public void setCurrentProgress(float currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    public int getServiceAlpha() {
        return serviceAlpha;
    }

    public void setServiceAlpha(int serviceAlpha) {
        this.serviceAlpha = serviceAlpha;
        invalidate();
    }

    public int getStartPointAlpha() {
        return startPointAlpha;
    }

    public void setStartPointAlpha(int startPointAlpha) {
        this.startPointAlpha = startPointAlpha;
        invalidate();
    }
    public void setServiceText(String text) {
        this.mServiceText = text;
        // A fresh rect holds the measured bounds, whose width drawServiceText uses to center the
        // label. The text must not be null, since its length is read.
        mServiceTextRect = new Rect();
        mServiceTextPaint.getTextBounds(mServiceText, 0, mServiceText.length(), mServiceTextRect);
        invalidate();
    }
}
