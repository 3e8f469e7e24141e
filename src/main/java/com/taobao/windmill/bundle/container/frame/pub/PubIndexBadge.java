/*
 * Home badge view showing an icon next to a text title over a background, with the title animated
 * out of view and back. setData fills in the icon and title. hideTitle shrinks the title's width
 * to zero and fades the background out; showTitle grows the width back to the saved titleWidth,
 * fades the background in and restores the text when it finishes. titleHidden and showAnimSet are
 * shared by the two methods, so a repeated call does nothing and a hide can cut a running show
 * short. Through BadgeComponent, scaling maps to hiding the title and resetting maps to showing
 * it.
 */
package com.taobao.windmill.bundle.container.frame.pub;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.windmill.biz.R;
import com.taobao.windmill.bundle.container.widget.WMLRoundImageView;

import unnamed.BadgeComponent;
import unnamed.ServiceLocator2;
import unnamed.ImageLoader4;

/**
 * function:首页徽标
 */

public class PubIndexBadge extends LinearLayout implements BadgeComponent {

    private WMLRoundImageView iconView;
    private TextView titleView;
    private View homeBackground;
    private String title;

    /**
     * Full title width in pixels, captured when a hide begins; showTitle animates back up to it
     * and only runs after a hide has set it.
     */
    private int titleWidth;
    /**
     * True from a hide until the next show; it keeps each method from running twice in a row.
     */
    boolean titleHidden;
    /**
     * Last show animation, kept so that hideTitle can cancel it; hide animations are not kept.
     */
    private AnimatorSet showAnimSet;

    public PubIndexBadge(Context context) {
        super(context);
        init(context);
    }

    public PubIndexBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.wml_view_pub_index_badge, this);
        iconView = (WMLRoundImageView) findViewById(R.id.imgHomeIcon);
        titleView = (TextView) findViewById(R.id.tvHome);
        homeBackground = findViewById(R.id.btnHomeBg);
    }

    public void setData(String icon, String title) {
        this.title = title;
        // The icon goes through the image loader service looked up at call time; the title is
        // saved so showTitle can restore it after hideTitle has cleared the text.
        ServiceLocator2.getService(ImageLoader4.class).loadImage(iconView, icon, null);
        titleView.setText(title);
    }

    public void hideTitle() {
        if (!titleHidden) {
            boolean showing = showAnimSet != null && showAnimSet.isStarted();
            if (showing) {
                // Cancelling an Animator also fires its end callback, which restores the title
                // text, so the cancel must come before the text is cleared below.
                showAnimSet.cancel();
            }
            titleView.setText("");
            if (!showing) {
                // A cut-short show leaves the view at a partial width, so the earlier titleWidth
                // is kept and the next show returns to full size; getWidth still reports the last
                // laid-out width because the cleared text only takes effect at the next layout.
                titleWidth = titleView.getWidth();
            }
            AnimatorSet hideSet = new AnimatorSet();
            // Starts from the current width rather than titleWidth, so a hide that interrupts a
            // show shrinks smoothly from where it stopped; each frame writes the value into the
            // layout width, for example 120 px down to 0 over 300 ms.
            ValueAnimator titleAnim = ValueAnimator.ofInt(titleView.getWidth(), 0);
            titleAnim.setDuration(300);
            titleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int size = (Integer) animation.getAnimatedValue();
                    ViewGroup.LayoutParams params = titleView.getLayoutParams();
                    params.width = size;
                    titleView.setLayoutParams(params);
                }
            });
            ObjectAnimator bgAnim = ObjectAnimator.ofFloat(homeBackground, "alpha", 1.0f, 0.0f);
            hideSet.setDuration(300);
            // Two separate play calls with no ordering make the width and fade animators run
            // together.
            hideSet.play(titleAnim);
            hideSet.play(bgAnim);
            hideSet.start();
            titleHidden = true;
        }
    }

    public void showTitle() {
        if (titleHidden) {
            AnimatorSet showSet = new AnimatorSet();
            // Always grows from 0, since hideTitle always ends at width 0.
            ValueAnimator titleAnim = ValueAnimator.ofInt(0, titleWidth);
            titleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int size = (Integer) animation.getAnimatedValue();
                    ViewGroup.LayoutParams params = titleView.getLayoutParams();
                    params.width = size;
                    titleView.setLayoutParams(params);
                }
            });
            ObjectAnimator bgAnim = ObjectAnimator.ofFloat(homeBackground, "alpha", 0.0f, 1.0f);
            showSet.setDuration(300);
            showSet.play(titleAnim);
            showSet.play(bgAnim);
            showSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The text comes back only after the width has, so it never appears squeezed
                    // mid-animation; a cancelled show also reaches this callback.
                    titleView.setText(title);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            showAnimSet = showSet;
            showSet.start();
            titleHidden = false;
        }
    }

    /** The title bar's index badge: shown while visible; scaled down to the app's icon, and back. */
    @Override
    public boolean isBadgeVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void scaleBadge() {
        // Scaling the badge collapses the title.
        hideTitle();
    }

    @Override
    public void resetBadge() {
        // Resetting the badge expands the title again.
        showTitle();
    }
}
