/*
 * Morphs a TextView-based button from one width, corner radius and text colour to another, then
 * notifies an optional listener. Callers set the start and end values through the setters, and
 * cornerInset directly, before calling start. start runs three animators together over one
 * duration. The width animator rewrites the bounds of the stroke drawable's GradientDrawable so
 * the shape stays horizontally centred while it shrinks or grows.
 */
package com.milavan.wireless.widget.morphingbutton;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

class ChangeAnimation {
    int endWidth;
    /**
     * This is the pixel inset taken from every side of the drawable's bounds. It grows from 0 to
     * this value when the button shrinks, and falls from it to 0 when the button widens.
     */
    float cornerInset;
    int startWidth;
    OnAnimationEndListener animationEndListener;
    TextView textView;
    private StrokeGradientDrawable strokeDrawable;
    private int duration;
    private float startRadius;
    private float endRadius;
    private int startTextColor;
    private int endTextColor;

    public ChangeAnimation(TextView textView, StrokeGradientDrawable strokeDrawable) {
        this.textView = textView;
        this.strokeDrawable = strokeDrawable;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setAnimationEndListener(OnAnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    public void setStartWidth(int startWidth) {
        this.startWidth = startWidth;
    }

    public void setEndWidth(int endWidth) {
        this.endWidth = endWidth;
    }

    public void setEndTextColor(int endTextColor) {
        this.endTextColor = endTextColor;
    }

    public void setStartTextColor(int startTextColor) {
        this.startTextColor = startTextColor;
    }

    public void setStartRadius(float startRadius) {
        this.startRadius = startRadius;
    }

    public void setEndRadius(float endRadius) {
        this.endRadius = endRadius;
    }

    public void start() {
        ValueAnimator widthAnimation = ValueAnimator.ofInt(startWidth, endWidth);
        final GradientDrawable gradientDrawable = strokeDrawable.getGradientDrawable();
        widthAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                int left;
                int right;
                int inset;
                // Both branches centre the current width inside the larger of the two widths. For
                // example, a shrink from 200 to 100 at value 150 gives left (200-150)/2=25 and
                // right 175. Equal widths take the else branch, which gives left 0.
                if (startWidth > endWidth) {
                    left = (startWidth - value) / 2;
                    right = startWidth - left;
                    inset = (int) (cornerInset * valueAnimator.getAnimatedFraction());
                } else {
                    left = (endWidth - value) / 2;
                    right = endWidth - left;
                    inset = (int) (cornerInset - (cornerInset * valueAnimator.getAnimatedFraction()));
                }
                // The height tracks the TextView's current height, so only the horizontal extent
                // animates. The inset trims all four sides.
                gradientDrawable.setBounds(left + inset, inset, right - inset, textView.getHeight() - inset);
            }
        });

        // The animator calls the GradientDrawable's setCornerRadius through the named property.
        ObjectAnimator cornerAnimation = ObjectAnimator.ofFloat(gradientDrawable, "cornerRadius", startRadius, endRadius);
        ObjectAnimator textColorAnimation = ObjectAnimator.ofInt(textView, "textColor", startTextColor, endTextColor);
        // ArgbEvaluator blends each colour channel separately. Plain int interpolation of packed
        // colours would pass through unrelated colours.
        textColorAnimation.setEvaluator(new ArgbEvaluator());

        AnimatorSet animatorSet = new AnimatorSet();
        // The duration set on the AnimatorSet overrides each child's duration, so all three
        // animators finish together.
        animatorSet.setDuration(duration);
        animatorSet.playTogether(widthAnimation, cornerAnimation, textColorAnimation);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is optional. AnimatorSet also calls onAnimationEnd after a cancel,
                // so it is notified in that case too.
                if (animationEndListener != null) {
                    animationEndListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

}
