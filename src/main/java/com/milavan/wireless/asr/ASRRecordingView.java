/*
 * Draws an animated recording indicator over an ImageView. One faint ring grows from the inner to
 * the outer radius and restarts; a second ring's stroke width follows the volume.
 * startRecordinging resets the state and posts this view as a Runnable; run invalidates, advances
 * both animations and reposts itself every PERIOD_TIME ms until stopRecording removes it.
 * setVolume only records a target, and run eases the shown volume toward it by a fifth of the gap
 * per tick.
 */
package com.milavan.wireless.asr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.milavan.wireless.R;
import com.pnf.dex2jar0;

public class ASRRecordingView extends ImageView implements Runnable {
    private final static int PERIOD_TIME = 5;
    private Paint paint = new Paint();
    private float mInnerRadius;
    private float mOuterRadius;

    private float mCurrentRecordingRadius;
    private float mCurrentVolumeRadius;
    private float mCurrentVolumeStrokeWidth;

    private float mStrokeWidth;
    private int mCurrentVolume;

    private int mTargetVolume;
    private boolean mIsLow;


    public ASRRecordingView(Context context) {
        super(context);
        init(context);
    }

    public ASRRecordingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ASRRecordingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The dimensions are halved because they are read as diameters; the stroke width is used as
     * is.
     */
    private void init(Context context) {
        mInnerRadius = context.getResources().getDimension(R.dimen.asr_recording_inner_size) / 2;
        mOuterRadius = context.getResources().getDimension(R.dimen.asr_recording_max_size) / 2;
        mStrokeWidth = context.getResources().getDimension(R.dimen.asr_recording_stroken_width);
    }
    
    public void startRecordinging() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mCurrentRecordingRadius = mInnerRadius;
        mCurrentVolumeRadius = mInnerRadius;
        // A stroke width of 0 makes Paint draw a one-pixel hairline, so the volume ring starts as
        // a thin circle.
        mCurrentVolumeStrokeWidth = 0;
        mCurrentVolume = 0;
        setVisibility(VISIBLE);
        mHandler.post(this);
    }
    
    /**
     * Created with the constructing thread's Looper, so each run tick executes on that thread.
     */
    private Handler mHandler = new Handler();
    
    /**
     * mIsLow fixes the direction run may move in for this target; for example, with current 40 and
     * target 10 it becomes true and run only decreases.
     */
    public void setVolume(int volume) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mTargetVolume = volume;
        if (mTargetVolume < mCurrentVolume) {
            mIsLow = true;
        } else {
            mIsLow = false;
        }
    }
    
    /**
     * Cancels the pending tick and hides the view; fields are kept until the next
     * startRecordinging resets them.
     */
    public void stopRecording() {
        mHandler.removeCallbacks(this);
        setVisibility(GONE);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.onDraw(canvas);
        // Alpha is set after the color, replacing its alpha byte: the recording ring uses 25 and
        // the volume ring 50, out of 255.
        paint.setColor(0x1c7efb);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mStrokeWidth);
        paint.setAlpha(25);
        // Rings are centred at x = mOuterRadius and at half the view height, so they fit only if
        // the view is at least twice mOuterRadius wide.
        float bottom = getBottom();
        float top = getTop();
        
        canvas.drawCircle(mOuterRadius, (bottom - top) / 2, mCurrentRecordingRadius, paint);
        
        paint.setAlpha(50);
        paint.setStrokeWidth(mCurrentVolumeStrokeWidth);
        canvas.drawCircle(mOuterRadius, (bottom - top) / 2, mCurrentVolumeRadius, paint);
    }

    @Override
    public void run() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Only requests a redraw, which happens later, after the updates below.
        invalidate();
        // Grows the recording ring 2 pixels per tick and wraps back to the inner radius once it
        // passes the outer one.
        mCurrentRecordingRadius += 2;
        if (mCurrentRecordingRadius > mOuterRadius) {
            mCurrentRecordingRadius = mInnerRadius;
        }
        
        if (mCurrentVolume != mTargetVolume) {
            // Volume 100 fills the whole band between the radii, and the radius sits at inner plus
            // half the stroke, so the stroke's inner edge stays on the inner circle. Example:
            // inner 20, outer 60, volume 50 gives width 20 and radius 30.
            mCurrentVolumeStrokeWidth = mCurrentVolume * (mOuterRadius - mInnerRadius) / 100;
            mCurrentVolumeRadius = mInnerRadius + mCurrentVolumeStrokeWidth / 2;
            if (mCurrentVolume > mTargetVolume && mIsLow) {
                // The float result is truncated when stored into the int: 40 toward 10 gives 34,
                // and 11 toward 10 gives 10.8, stored as 10.
                mCurrentVolume -= (mCurrentVolume - mTargetVolume) / 5.0F;
            } else if (mCurrentVolume < mTargetVolume && !mIsLow) {
                // Math.ceil makes each rising step at least 1: 10 toward 40 adds 6, and 39 toward
                // 40 adds 1.
                mCurrentVolume += Math.ceil((mTargetVolume - mCurrentVolume) / 5.0F);
            }
        }

        // Only stopRecording's removeCallbacks ends this self-reposting loop.
        mHandler.postDelayed(this, PERIOD_TIME);
    }
    
}
