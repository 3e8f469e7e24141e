/*
 * Shows a vertical loading box: an ImageView holding an animated ring drawable above a text label,
 * on a rounded dark translucent background. The constructor creates both child views, fills the
 * style fields with defaults, then calls updateView, which pushes every style field onto the
 * drawable, the image size, the label and the background. Each public setter stores one field and
 * calls updateView again. The ring animation starts when the view is attached or shown, and stops
 * when it is detached, hidden or gone.
 */
package com.taobao.windmill.api.basic.utils.loading;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DisplayUtils;
import unnamed.RingProgressDrawable;

/**
 * 圆环加载框
 */
public class TBCircularProgress extends LinearLayout {

  /**
   * Shared by the ImageView that draws it and by this view, which is its callback and starts and
   * stops it.
   */
  private RingProgressDrawable progressDrawable;
  private Context mContext;
  private ImageView imageView;
  private String progressText = "Loading";
  private TextView mTextView;
  private GradientDrawable backgroundDrawable;
  private int ringColor;
  private int ringWidth;
  private int ringSize;
  private int textSize;
  private int mTextColor;
  private float mAlpha = 1.0f;

  public TBCircularProgress(Context context) {
    super(context);
    mContext = context;
    progressDrawable = new RingProgressDrawable(Color.WHITE, 16);
    // With this view as callback, the drawable's redraw requests pass through verifyDrawable
    // below.
    progressDrawable.setCallback(this);
    imageView = new ImageView(mContext);
    mTextView = new TextView(mContext);
    LayoutParams layoutParams = new LayoutParams(DisplayUtils.px2dip(mContext,32),DisplayUtils.px2dip(mContext,32));
    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
    layoutParams.bottomMargin = DisplayUtils.px2dip(mContext,12);
    layoutParams.topMargin = DisplayUtils.px2dip(mContext,16);
    // The view must be added before updateView runs, because updateView writes into
    // imageView.getLayoutParams(). The 32 width and height set here are replaced by ringSize.
    this.addView(imageView,layoutParams);
    mTextView.setText(progressText);
    mTextView.setTextColor(Color.parseColor("#FF999999"));
    // Temporary size; updateView resets it to textSize in pixels.
    mTextView.setTextSize(DisplayUtils.px2dip(mContext,2));
    LayoutParams layoutP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    layoutP.gravity = Gravity.CENTER_HORIZONTAL;
    this.addView(mTextView,layoutP);
    setOrientation(VERTICAL);
    // Defaults must be set before updateView, or it would push a zero ring colour and width and a
    // null background.
    initDefaultStyle();
    updateView();
  }

  private void initDefaultStyle(){
    ringColor = Color.parseColor("#FF999999");
    mTextColor = Color.parseColor("#FF999999");
    // Converts dp to pixels and truncates, so 2dp at density 2.75 gives 5.5, stored as 5.
    ringWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mContext.getResources().getDisplayMetrics());
    ringSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, mContext.getResources().getDisplayMetrics());
    textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mContext.getResources().getDisplayMetrics());
    mAlpha = 1.0f;
    backgroundDrawable = new GradientDrawable();
    backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
    backgroundDrawable.setCornerRadius(DisplayUtils.px2dip(mContext,4));
    backgroundDrawable.setColor(Color.parseColor("#b4000000"));
  }


  private void updateView(){
    progressDrawable.setRingColor(ringColor);
    progressDrawable.setRingWidth(ringWidth);
    imageView.getLayoutParams().width = ringSize;
    imageView.getLayoutParams().height = ringSize;
    imageView.setImageDrawable(progressDrawable);
    // A null text keeps the label it already shows rather than clearing it.
    if(progressText != null){
      mTextView.setText(progressText);
    }
    // textSize is already in pixels, from initDefaultStyle or from setTextSize, so it is applied
    // as PX and not scaled again.
    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
    mTextView.setTextColor(mTextColor);
    this.setBackgroundDrawable(backgroundDrawable);
    // No setter changes mAlpha, so this stays 1.0.
    this.setAlpha(mAlpha);
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    progressDrawable.setBounds(0, 0, w, h);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (progressDrawable != null) {
      progressDrawable.start();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (progressDrawable != null) {
      progressDrawable.stop();
    }
  }

  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    if (progressDrawable != null) {
      // Any other visibility, that is VISIBLE, restarts the animation. This also runs when an
      // ancestor's visibility changes.
      if (visibility == View.GONE || visibility == View.INVISIBLE) {
        progressDrawable.stop();
      } else {
        progressDrawable.start();
      }
    }
  }

  @Override
  protected boolean verifyDrawable(Drawable who) {
    // Accepting progressDrawable lets its invalidations redraw this view, so the ring animates.
    return who == progressDrawable || super.verifyDrawable(who);
  }

  public void setRingColor(int ringColor) {
    this.ringColor = ringColor;
    updateView();
  }

  public void setRingWidth(int ringWidth) {
    this.ringWidth = ringWidth;
    updateView();
  }

  /**
   * Written straight into the layout params, so the value is in pixels.
   */
  public void setRingSize(int ringSize) {
    this.ringSize = ringSize;
    updateView();
  }

  public void setProgressText(String progressText) {
    this.progressText = progressText;
    updateView();
  }

  /**
   * Applied as pixels by updateView.
   */
  public void setTextSize(int textSize) {
    this.textSize = textSize;
    updateView();
  }

  public void setTextColor(int textColor) {
    this.mTextColor = textColor;
    updateView();
  }
}
