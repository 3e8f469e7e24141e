/*
 * A custom View that draws one centered string, or a stroked chevron, and runs a color phase, a
 * slide phase and a second color phase around it. setChangeNumText resets the position state and
 * starts the color change. That change recolors the text and arrow paints and passes each
 * background color to TextSlideCallback.onBgCallback. When the text color equals textColorEnd,
 * slideStarted flips, and the next onDraw starts two slide animators: the old content moves from
 * the center off to the right while the new text moves in from the left. When the incoming text
 * reaches the center, the restart color phase runs and ends with onAnimEnd. setTextNoAnim draws
 * the text statically, and every drawing position comes from centerPoint, which onMeasure sets.
 */
package com.milavan.wireless.widget.view;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.orange.OrangeConfig;

/**
 * 滚动文字view
 */
public class TextSlideView extends View {

    /**
     * When this holds an IpChange, each guarded method below hands its key and arguments to
     * ipc$dispatch and skips its own body; when it is null, the local code runs.
     */
    public static  transient volatile IpChange $ipChange;


    private final String TAG = TextSlideView.class.getSimpleName();

    private Context mContext;
    private Paint mTextPaint;
    private Paint mArrowPaint;
    /**
     * Current text; in the number-change path it is the outgoing text that slides away.
     */
    private String mText;

    //view的宽度
    private int mViewWidth;
    /**
     * Measured height; together with mViewWidth it gives centerPoint and arrowOffset in onMeasure.
     */
    private int viewHeight;
    //view的中心点
    private PointF centerPoint;

    //动画相关的参数
    private int bgColorStart = 0xff006eff;
    /**
     * Start and end pairs for the two color phases: the plain pairs feed startChangeAnim and the
     * Restart pairs feed startRestartAnim. textColorEnd and textColorRestartEnd are also compared
     * with the animated color to detect when each phase ends.
     */
    private int bgColorEnd = 0xffffffff;
    private int textColorStart = 0xffffffff;
    private int textColorEnd = 0xff006eff;
    private int bgColorRestartStart = 0xffffffff;
    private int bgColorRestartEnd = 0xff0058cc;
    private int textColorRestartStart = 0xff0058cc;
    private int textColorRestartEnd = 0xffffffff;
    /**
     * Durations in milliseconds for the change phase, the restart phase and each of the two slide
     * animators.
     */
    private int changeDuration = 200;
    private int restartDuration = 200;
    private int slideDuration = 400;
    private int unusedDuration = 400;
    /**
     * Incoming text for the slide; when empty, onDraw takes the arrow branch and the slide brings
     * mText back in instead.
     */
    private String changeNumText;
    /**
     * Config string read once in init; onDraw draws nothing animated unless it equals "true", and
     * it defaults to "false".
     */
    private String animSwitch;
    /**
     * Cached non-emptiness of changeNumText; startSlideAnim uses it to pick which text widths set
     * the slide offsets.
     */
    private boolean hasChangeText;

    /**
     * Set by setTextNoAnim and cleared by resetStatus; when true, onDraw draws mText at the center
     * before checking the switch or slideStarted.
     */
    private boolean noAnimText;

    //动画是否已经开始
    private boolean slideStarted;

    //滑出的原文字的位置
    private PointF changeTextPoint;
    //滑入的文字的位置
    private PointF textPoint;

    //箭头的宽度
    private float arrowStrokeWidth;
    //箭头的尺寸
    private float arrowLength;
    //箭头相对中心的水平偏移
    private float arrowOffset;
    /**
     * Reused by drawArrow, which resets it on each call rather than allocating a new path during
     * onDraw.
     */
    private Path arrowPath;

    /**
     * Optional listener; null is allowed and is checked at every use.
     */
    private TextSlideCallback bgCallback;

    /**
     * Kept as fields so startChangeAnim can detach and cancel every animator of a previous run
     * before starting a new one.
     */
    private ValueAnimator bgAnimator;
    private ValueAnimator textAnimator;
    private ValueAnimator bgRestartAnimator;
    private ValueAnimator textRestartAnimator;
    private ValueAnimator centerSlideAnimator;
    private ValueAnimator textSlideAnimator;

    /**
     * The other constructors all chain here, so mContext is set before init runs, and init needs
     * it for the dp conversions.
     */
    public TextSlideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init();
    }

    public TextSlideView(Context context) {
        this(context, null);
    }

    public TextSlideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextSlideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Sizes the arrow and text in dp, makes the arrow a round-joined stroke, and center-aligns the
     * text so drawText can pass the center x directly. animSwitch is read only here, so a later
     * config change is not seen by an existing instance.
     */
    private void init(){
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("fede197", new Object[]{this});
            return;
        }
        arrowLength = DensityUtil.dip2px(mContext, 6f);
        arrowStrokeWidth = DensityUtil.dip2px(mContext, 2.5f);
        mArrowPaint = new Paint();
        mArrowPaint.setAntiAlias(true);
        mArrowPaint.setColor(0xffffffff);
        mArrowPaint.setStyle(Paint.Style.STROKE);
        mArrowPaint.setStrokeWidth(arrowStrokeWidth);
        mArrowPaint.setStrokeJoin(Paint.Join.ROUND);

        arrowPath = new Path();

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setTextSize(DensityUtil.dp2px(mContext, 15f));
        mTextPaint.setColor(0xffffffff);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        animSwitch = OrangeConfig.getInstance().getConfig("home", "new_pick_num_anim_switch", "false");
    }

    /**
     * 在这里画出来
     * @param canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("bd69fddb", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);
        // With no text set, nothing is drawn in any mode.
        if(TextUtils.isEmpty(mText)){
            return;
        }
        //直接用不加动画的方式绘制文字
        if(noAnimText && centerPoint != null){
            drawText(canvas, centerPoint, mText);
            return;
        }

        // With the switch off, only setTextNoAnim content appears; both animated paths draw
        // nothing.
        if(!"true".equals(animSwitch)){
            return;
        }

        // Number-change path: mText stays at the center until the change phase sets slideStarted,
        // then mText slides out and changeNumText slides in.
        if(!TextUtils.isEmpty(changeNumText)){    //有数字变化
            if(!slideStarted){        //动画未开始
                if(centerPoint != null){
                    drawText(canvas, centerPoint, mText);
                }
            }else{                      //动画开始了
                //开启滚动的动画
                startSlideAnim(slideDuration);

                // The startSlideAnim call above builds animators only while changeTextPoint or
                // textPoint is null, so calling it on every frame starts them once per
                // resetStatus. It also sets textPoint, which is why textPoint is not checked here.
                if(centerPoint != null && changeTextPoint != null){
                    drawText(canvas, changeTextPoint, mText);
                    drawText(canvas, textPoint, changeNumText);
                }
            }
        }else{               //没有数字变化的逻辑
            // Arrow path: the arrow sits at the center before the slide, then slides out to the
            // right while mText slides in from the left.
            if(!slideStarted){        //动画未开始
                if(centerPoint != null){
                    drawArrow(canvas, centerPoint);
                }
            }else{                      //动画开始了
                //滚动的动画
                startSlideAnim(slideDuration);

                if(centerPoint != null && changeTextPoint != null){
                    drawArrow(canvas, changeTextPoint);
                    drawText(canvas, textPoint, mText);
                }
            }
        }
    }

    /**
     * Only delegates to super; the sizes used for drawing are taken in onMeasure.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("52d28ddb", new Object[]{this, new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)});
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 不显示动画
     * @param noAnimText
     */
    public void setTextNoAnim(String noAnimText){
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("98da70d2", new Object[]{this, noAnimText});
            return;
        }
        // Neither stops running animators nor resets positions; noAnimText stays set until
        // setChangeNumText calls resetStatus.
        this.mText = noAnimText;
        this.noAnimText = true;

        invalidate();
    }

    /**
     * 带数字变化的取件码显示
     * @param numText  没变化之前的文案  不能为空
     * @param changeNumText  变化的文案
     */
    public void setChangeNumText(String numText, String changeNumText){
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("dea4ffdc", new Object[]{this, numText, changeNumText});
            return;
        }
        // numText must be non-empty or onDraw returns at once and nothing shows. hasChangeText is
        // set before the slide animators read it, and resetStatus clears slideStarted so the new
        // change phase can set it again.
        this.mText = numText;
        this.changeNumText = changeNumText;

        hasChangeText = !TextUtils.isEmpty(this.changeNumText);

        resetStatus();
        startChangeAnim(changeDuration);
    }

    /**
     * Changes the paint only, with no invalidate, so a caller outside the animators must request a
     * redraw; the next color phase overwrites the value.
     */
    public void setTextColor(@ColorInt int textColor){
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("fc80f7e8", new Object[]{this, new Integer(textColor)});
            return;
        }
        mTextPaint.setColor(textColor);
    }

    /**
     * The text animators call this along with setTextColor, so during animation the arrow takes
     * the same color as the text.
     */
    public void setArrowColor(@ColorInt int arrowColor){
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("3fa97a00", new Object[]{this, new Integer(arrowColor)});
            return;
        }
        mArrowPaint.setColor(arrowColor);
    }

    /**
     * The paint is center-aligned, so x is the text's horizontal center. The baseline is y minus
     * the mean of top and bottom, which centers the glyphs on y; with top = -20 and bottom = 6 it
     * is y + 10 - 3 = y + 7, truncated to int.
     */
    private void drawText(Canvas canvas, PointF point, String text){
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("2ed52534", new Object[]{this, canvas, point, text});
            return;
        }
        float x = point.x;
        float y = point.y;
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        int baseline = (int)(y - fontMetrics.top/2 - fontMetrics.bottom/2);
        canvas.drawText(text, x, baseline, mTextPaint);
    }

    /**
     * Builds two strokes of arrowLength that meet at the origin, then rotates them 225 degrees
     * about (center.x + arrowOffset, center.y). save and restore keep the translate and rotate
     * from affecting later draws on the same canvas.
     */
    private void drawArrow(Canvas canvas, PointF viewCenter){
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("3868e1ea", new Object[]{this, canvas, viewCenter});
            return;
        }
        canvas.save();
        canvas.translate(viewCenter.x + arrowOffset, viewCenter.y);
        canvas.rotate(225);

        // Reset before rebuilding so repeated draws do not add segments to the path.
        arrowPath.reset();
        arrowPath.moveTo(0, -arrowLength);
        arrowPath.lineTo(0, 0);
        arrowPath.lineTo(arrowLength, 0);

        canvas.drawPath(arrowPath, mArrowPaint);
        canvas.restore();
    }

    /**
     * 开始动画，从蓝色转成白色， 字体白色变成蓝色
     * @param duration
     */
    private void startChangeAnim(int duration) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ed4793d8", new Object[]{this, new Integer(duration)});
            return;
        }
        // Detaching and cancelling everything first means stale listeners from an earlier run
        // cannot push colors, positions or a restart into this one.
        stopAnimator(bgAnimator);
        stopAnimator(textAnimator);
        stopAnimator(bgRestartAnimator);
        stopAnimator(textRestartAnimator);
        stopAnimator(centerSlideAnimator);
        stopAnimator(textSlideAnimator);
        // The background color is never drawn by this view; it is only passed to bgCallback.
        bgAnimator = ObjectAnimator.ofObject(new ArgbEvaluator(), bgColorStart, bgColorEnd);
        bgAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public transient volatile IpChange $ipChange;

            public void onAnimationUpdate(ValueAnimator animation) {
               if (this.$ipChange != null) {
                   this.$ipChange.ipc$dispatch("8ffc03bf", new Object[]{this, animation});
                   return;
               }
               int color = ((Integer)animation.getAnimatedValue()).intValue();
               if (getBgCallback(TextSlideView.this) != null) {
                   getBgCallback(TextSlideView.this).onBgCallback(color);
               }
           }
        });

        textAnimator = ObjectAnimator.ofObject(new ArgbEvaluator(), textColorStart, textColorEnd);
        textAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public transient volatile IpChange $ipChange;

            public void onAnimationUpdate(ValueAnimator animation) {
                if (this.$ipChange != null) {
                    this.$ipChange.ipc$dispatch("8ffc03bf", new Object[]{this, animation});
                    return;
                }
                int color = ((Integer)animation.getAnimatedValue()).intValue();
                setTextColor(color);
                setArrowColor(color);
                // The first frame whose color equals textColorEnd marks the end of the change
                // phase; the invalidate below lets onDraw see slideStarted and start the slide.
                if (color == getTextColorEnd(TextSlideView.this) && !isSlideStarted(TextSlideView.this)) {
                    setSlideStarted(TextSlideView.this, true);
                }
                invalidate();
            }
        });

        // Both color animators share one duration and start together through the set.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.play(textAnimator).with(bgAnimator);
        animatorSet.start();
    }


    /**
     * Listeners are removed before cancel so the animator cannot call back into this view
     * afterwards; null stands for an animator not yet created and is skipped.
     */
    private void stopAnimator(ValueAnimator animator) {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    /**
     * 重置动画，从白色缓慢变成蓝色
     * @param duration
     */
    private void startRestartAnim(int duration){
        // Entered from the incoming-text slide listener; the animators it creates are the ones
        // startChangeAnim stops on the next run.
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("eefc6c77", new Object[]{this, new Integer(duration)});
            return;
        }
        bgRestartAnimator = ObjectAnimator.ofObject(new ArgbEvaluator(),bgColorRestartStart, bgColorRestartEnd);
        bgRestartAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public transient volatile IpChange $ipChange;
            public void onAnimationUpdate(ValueAnimator animation) {
               if (this.$ipChange != null) {
                   this.$ipChange.ipc$dispatch("8ffc03bf", new Object[]{this, animation});
                   return;
               }
               int color = ((Integer)animation.getAnimatedValue()).intValue();
               if (getBgCallback(TextSlideView.this) != null) {
                   getBgCallback(TextSlideView.this).onBgCallback(color);
               }
           }
        });

        textRestartAnimator = ObjectAnimator.ofObject(new ArgbEvaluator(),textColorRestartStart, textColorRestartEnd);
        textRestartAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public transient volatile IpChange $ipChange;
            public void onAnimationUpdate(ValueAnimator animation) {
               if (this.$ipChange != null) {
                   this.$ipChange.ipc$dispatch("8ffc03bf", new Object[]{this, animation});
                   return;
               }
               int color = ((Integer)animation.getAnimatedValue()).intValue();
               setTextColor(color);
               setArrowColor(color);
               invalidate();
               // onAnimEnd fires on the frame whose text color equals textColorRestartEnd, after
               // that frame's invalidate.
               if (color == getTextColorRestartEnd(TextSlideView.this) && getBgCallback(TextSlideView.this) != null) {
                   getBgCallback(TextSlideView.this).onAnimEnd();
               }
           }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.play(bgRestartAnimator).with(textRestartAnimator);
        animatorSet.start();
    }

    /**
     * 开始滚动的动画
     * @param duration
     */
    private void startSlideAnim(int duration){
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f0b14516", new Object[]{this, new Integer(duration)});
            return;
        }
        // Outgoing content moves from the center to mViewWidth + dx. For text, dx is half of
        // mText's width, so the center-aligned text ends just past the right edge; the arrow uses
        // dx = 0. Example: width 300, center 150, mText 60 px wide, so x runs from 150 to 330.
        if (changeTextPoint == null) {
            // Set at once so later onDraw calls skip this block while the animator runs.
            changeTextPoint = new PointF(centerPoint.x, centerPoint.y);
            float dx = 0;
            if (hasChangeText) {
                dx = mTextPaint.measureText(mText) / 2;
            }

            PointF start = new PointF(centerPoint.x, centerPoint.y);
            PointF end = new PointF(mViewWidth + dx, centerPoint.y);
            centerSlideAnimator = ValueAnimator.ofObject(new PointFEvaluator(), start, end);
            centerSlideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public transient volatile IpChange $ipChange;

                public void onAnimationUpdate(ValueAnimator animation) {
                    if (this.$ipChange != null) {
                        this.$ipChange.ipc$dispatch("8ffc03bf", new Object[]{this, animation});
                        return;
                    }
                    setChangeTextPoint(TextSlideView.this, (PointF) animation.getAnimatedValue());
                    invalidate();
                }
            });
            centerSlideAnimator.setDuration(duration);
            centerSlideAnimator.start();
        }

        // Incoming text moves from minus half its width to the center, so it starts just left of
        // the view. Example: changeNumText 80 px wide, center 150, so x runs from -40 to 150.
        if(textPoint == null){
            textPoint = new PointF(0, centerPoint.y);
            float dx = 0;
            if(hasChangeText){
                dx = mTextPaint.measureText(changeNumText);
            }else{
                dx = mTextPaint.measureText(mText);
            }
            PointF start = new PointF(-dx / 2, centerPoint.y);
            PointF end = new PointF(centerPoint.x, centerPoint.y);
            textSlideAnimator = ValueAnimator.ofObject(new PointFEvaluator(), start, end);
            textSlideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public transient volatile IpChange $ipChange;

                public void onAnimationUpdate(ValueAnimator animation) {
                    if (this.$ipChange != null) {
                        this.$ipChange.ipc$dispatch("8ffc03bf", new Object[]{this, animation});
                        return;
                    }
                    setTextPoint(TextSlideView.this, (PointF) animation.getAnimatedValue());
                    // The restart phase is triggered from the frame whose fraction reaches 1.
                    if (animation.getAnimatedFraction() >= 1f) {
                        runRestartAnim(TextSlideView.this, getRestartDuration(TextSlideView.this));
                    }
                    invalidate();
                }
            });
            textSlideAnimator.setDuration(duration);
            textSlideAnimator.start();
        }
    }

    /**
     * Clearing both points lets startSlideAnim build new slide animators next time. Clearing
     * slideStarted makes onDraw show the pre-slide state until the change phase ends.
     */
    private void resetStatus(){
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("4b50ee28", new Object[]{this});
            return;
        }
        slideStarted = false;
        noAnimText = false;
        textPoint = null;
        changeTextPoint = null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("26cb6a66", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These sizes replace what super measured: EXACTLY uses the spec size, AT_MOST caps a 48
        // px default, and UNSPECIFIED gives 48.
        int width = resolveDimension(widthMeasureSpec);
        int height = resolveDimension(heightMeasureSpec);

        setMeasuredDimension(width, height);

        // centerPoint is updated in place once it exists. arrowOffset is an eighth of the shorter
        // side; for 300 by 48 it is 48 / 2 / 4 = 6.
        mViewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        if(centerPoint == null){
            centerPoint = new PointF(mViewWidth/2f, viewHeight/2f);
        }else{
            centerPoint.x = mViewWidth/2f;
            centerPoint.y = viewHeight/2f;
        }
        arrowOffset = Math.min(mViewWidth, viewHeight) / 2f / 4f;
    }

    /**
     * Example: AT_MOST 30 gives 30, AT_MOST 100 gives 48, EXACTLY 100 gives 100.
     */
    private int resolveDimension(int spec) {
        if ($ipChange instanceof IpChange) {
            return ((Number)$ipChange.ipc$dispatch("f2661da8", new Object[]{this, new Integer(spec)})).intValue();
        }
        int size = 48;

        int specMode = MeasureSpec.getMode(spec);
        int specSize = MeasureSpec.getSize(spec);

        if (specMode == MeasureSpec.EXACTLY) {
            size = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            size = Math.min(size, specSize);
        }
        return size;
    }


    /**
     * Stored as is; passing null stops the color and end callbacks, since each use checks for
     * null.
     */
    public void setBackgroundColorCallback(TextSlideCallback callback){
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("257abda7", new Object[]{this, callback});
            return;
        }
        this.bgCallback = callback;
    }


    /**
     * Interpolates both coordinates linearly and returns a new PointF per frame, which the
     * listeners store directly as changeTextPoint or textPoint. Example: fraction 0.5 between
     * (150, 24) and (330, 24) gives (240, 24).
     */
    public class PointFEvaluator implements TypeEvaluator {
        public transient volatile IpChange $ipChange;

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
           if (this.$ipChange != null) {
               return this.$ipChange.ipc$dispatch("6810f25a", new Object[]{this, new Float(fraction), startValue, endValue});
           }
           PointF start = (PointF) startValue;
           PointF end = (PointF) endValue;
           float x = start.x + fraction * (end.x - start.x);
           float y = start.y + fraction * (end.y - start.y);
           PointF point = new PointF(x, y);
           return point;
       }

        public PointFEvaluator() {
        }
    }

    /**
     * These static accessors let the anonymous listeners read and write private state, and each
     * one passes the call to $ipChange when it is set.
     */
    public static PointF setChangeTextPoint(TextSlideView view, PointF point) {
        if ($ipChange instanceof IpChange) {
            return (PointF)$ipChange.ipc$dispatch("cd4204c9", new Object[]{view, point});
        } else {
            view.changeTextPoint = point;
            return point;
        }
    }

    public static TextSlideCallback getBgCallback(TextSlideView view) {
        if ($ipChange instanceof IpChange) {
            return (TextSlideCallback)$ipChange.ipc$dispatch("8b8e809", new Object[]{view});
        } else {
            return view.bgCallback;
        }
    }

    /**
     * Called from the slide listener to start the restart color phase with restartDuration.
     */
    public static void runRestartAnim(TextSlideView view, int duration) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("90b97d4e", new Object[]{view, new Integer(duration)});
        } else {
            view.startRestartAnim(duration);
        }
    }

    public static boolean setSlideStarted(TextSlideView view, boolean started) {
        if ($ipChange instanceof IpChange) {
            return ((Boolean)$ipChange.ipc$dispatch("90b9bd23", new Object[]{view, new Boolean(started)})).booleanValue();
        } else {
            view.slideStarted = started;
            return started;
        }
    }

    public static int getTextColorEnd(TextSlideView view) {
        if ($ipChange instanceof IpChange) {
            return ((Number)$ipChange.ipc$dispatch("8161b1c9", new Object[]{view})).intValue();
        } else {
            return view.textColorEnd;
        }
    }

    public static PointF setTextPoint(TextSlideView view, PointF point) {
        if ($ipChange instanceof IpChange) {
            return (PointF)$ipChange.ipc$dispatch("95a02968", new Object[]{view, point});
        } else {
            view.textPoint = point;
            return point;
        }
    }

    public static int getTextColorRestartEnd(TextSlideView view) {
        if ($ipChange instanceof IpChange) {
            return ((Number)$ipChange.ipc$dispatch("9bd714cb", new Object[]{view})).intValue();
        } else {
            return view.textColorRestartEnd;
        }
    }

    public static boolean isSlideStarted(TextSlideView view) {
        if ($ipChange instanceof IpChange) {
            return ((Boolean)$ipChange.ipc$dispatch("e9c635b", new Object[]{view})).booleanValue();
        } else {
            return view.slideStarted;
        }
    }

    public static PointF getTextPoint(TextSlideView view) {
        if ($ipChange instanceof IpChange) {
            return (PointF)$ipChange.ipc$dispatch("ab90df90", new Object[]{view});
        } else {
            return view.textPoint;
        }
    }

    public static PointF getCenterPoint(TextSlideView view) {
        if ($ipChange instanceof IpChange) {
            return (PointF)$ipChange.ipc$dispatch("ac5f5e11", new Object[]{view});
        } else {
            return view.centerPoint;
        }
    }

    public static int getRestartDuration(TextSlideView view) {
        if ($ipChange instanceof IpChange) {
            return ((Number)$ipChange.ipc$dispatch("4387294e", new Object[]{view})).intValue();
        } else {
            return view.restartDuration;
        }
    }

    /**
     * Matches a method name by its hash code to the super$ helper that calls the View superclass
     * version; any other name throws InstantReloadException.
     */
    public static Object ipc$super(TextSlideView view, String name, Object... args) throws InstantReloadException {
        switch(name.hashCode()) {
            case -1117127205:
                view.super$onDraw((Canvas)args[0]);
                return null;
            case 650865254:
                view.super$onMeasure(((Number)args[0]).intValue(), ((Number)args[1]).intValue());
                return null;
            case 1389530587:
                view.super$onSizeChanged(((Number)args[0]).intValue(), ((Number)args[1]).intValue(), ((Number)args[2]).intValue(), ((Number)args[3]).intValue());
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{name, Integer.valueOf(name.hashCode()), "com/milavan/wireless/widget/view/TextSlideView"}));
        }
    }

    /**
     * onBgCallback receives each background step of both color phases; onAnimEnd fires when the
     * restart text color reaches its end value.
     */
    public interface TextSlideCallback{

        void onBgCallback(int color);

        void onAnimEnd();

    }

    /**
     * Wrappers that give ipc$super access to the superclass methods.
     */
    private void super$onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
