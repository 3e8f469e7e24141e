/*
 * Shows a ring progress drawable in an image with an optional caption below it, inside a vertical
 * LinearLayout that inflates its own child layout. XML attributes, with resource defaults, fill
 * the ring and text fields once in the constructor. Each public setter overwrites one field and
 * calls updateView, which reapplies every field to the drawable and both children. The drawable is
 * started whenever the view becomes visible and stopped otherwise, and the view registers itself
 * as the drawable's callback so the drawable's redraw requests reach it.
 */
package com.milavan.wireless.uikit.view.component;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;

import unnamed.RingProgressDrawable;

public class TBCircularProgress extends LinearLayout {
    private ImageView circularProgressView;
    private TextView mTextView;
    private RingProgressDrawable progressDrawable;

    private int mRingColor;
    private int ringWidth;
    private int ringSize;

    private String progressText;
    private int mTextSize;

    private int mTextColor;

    public TBCircularProgress(Context context) {
        this(context, null);
    }

    public TBCircularProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: attributes must be loaded and the drawable created before updateView
     * reads them, and the layout must be inflated first so findViewById can find the image and
     * text views.
     */
    public TBCircularProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs, defStyleAttr);
        progressDrawable = new RingProgressDrawable(Color.WHITE, 16);
        progressDrawable.setCallback(this);
        LayoutInflater.from(getContext()).inflate(R.layout.uik_circular_progress, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setBackground(getResources().getDrawable(R.drawable.uik_shape_waitview));
        updateView();
    }

    /**
     * Each dimension is read in pixels and truncated to int, so for example 12.7px becomes 12; a
     * missing attribute falls back to the matching uik_ resource value.
     */
    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        Resources res = context.getResources();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TBCircularProgress, defStyleAttr, 0);
        if (a != null) {
            mRingColor = a.getColor(R.styleable.TBCircularProgress_uik_ringColor, res.getColor(R.color.uik_ringColor));
            ringWidth = (int) a.getDimension(R.styleable.TBCircularProgress_uik_ringWidth, res.getDimension(R.dimen.uik_ringWidth));
            ringSize = (int) a.getDimension(R.styleable.TBCircularProgress_uik_ringSize, res.getDimension(R.dimen.uik_ringSize));
            // No default is given here, so progressText stays null when the attribute is absent
            // and updateView then keeps the layout's own text.
            progressText = a.getString(R.styleable.TBCircularProgress_uik_progressText);
            mTextSize = (int) a.getDimension(R.styleable.TBCircularProgress_uik_progressTextSize, res.getDimension(R.dimen.uik_progressTextSize));
            mTextColor = a.getColor(R.styleable.TBCircularProgress_uik_progressTextColor, res.getColor(R.color.uik_progressTextColor));
            a.recycle();
        }
    }

    /**
     * Looks up both children again on every call and pushes all six fields, so any setter can
     * safely call it after changing a single value.
     */
    private void updateView(){
        circularProgressView = (ImageView) findViewById(R.id.uik_circularProgress);
        mTextView = (TextView) findViewById(R.id.uik_progressText);

        progressDrawable.setRingColor(mRingColor);
        progressDrawable.setRingWidth(ringWidth);

        circularProgressView.getLayoutParams().width = ringSize;
        circularProgressView.getLayoutParams().height = ringSize;

        circularProgressView.setImageDrawable(progressDrawable);

        // A null text is skipped rather than cleared, so setProgressText(null) leaves the previous
        // caption on screen.
        if (progressText!=null) {
            mTextView.setText(progressText);
        }
        // The stored size is already in pixels, so it is passed as COMPLEX_UNIT_PX to avoid a
        // second scale-density conversion.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mTextView.setTextColor(mTextColor);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Guards calls that can arrive before the constructor has created the drawable.
        if (progressDrawable == null) {
            return;
        }
        if (visibility == VISIBLE) {
            progressDrawable.start();
        } else {
            progressDrawable.stop();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drawable's bounds track this layout's full new size.
        progressDrawable.setBounds(0, 0, w, h);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting the ring drawable here lets its invalidate requests through the callback
        // redraw this view.
        return who == progressDrawable || super.verifyDrawable(who);
    }

    public void setRingColor(int ringColor) {
        mRingColor = ringColor;
        updateView();
    }

    public void setRingWidth(int width) {
        ringWidth = width;
        updateView();
    }

    public void setRingSize(int size) {
        ringSize = size;
        updateView();
    }

    public void setProgressText(String text) {
        progressText = text;
        updateView();
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
        updateView();
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        updateView();
    }
}
