package com.taobao.cainiao.logistic.ui.view.amap.anim;

import android.view.View;
import android.view.ViewPropertyAnimator;

import com.taobao.cainiao.logistic.ui.view.amap.model.AmapMarkerAnim;

/**
 * Plays an AmapMarkerAnim on a marker's info window: of the kinds its animateTypeList names, fades
 * it, scales it around the bubble pivot and moves it up from fromMarkerYTransfter to
 * toMarkerYTransfter (in window heights), over animateDuration ms.
 */
public class MarkerAnimation implements BubbleAnimationListener {
    public final AmapMarkerAnim markerAnim;

    public MarkerAnimation(AmapMarkerAnim markerAnim) {
        this.markerAnim = markerAnim;
    }

    @Override
    public void startAnimation(View bubbleView) {
        if (bubbleView == null || markerAnim == null || markerAnim.animateTypeList == null) {
            return;
        }
        bubbleView.setPivotX(bubbleView.getWidth() * markerAnim.bubblePivotX);
        bubbleView.setPivotY(bubbleView.getHeight() * markerAnim.bubblePivotY);
        ViewPropertyAnimator animator = bubbleView.animate().setDuration(markerAnim.animateDuration);
        if (markerAnim.animateTypeList.contains(AmapMarkerAnim.ANIMATE_TYPE_ALPHA)) {
            bubbleView.setAlpha(markerAnim.fromAlpha);
            animator.alpha(markerAnim.toAlpha);
        }
        if (markerAnim.animateTypeList.contains(AmapMarkerAnim.ANIMATE_TYPE_SIZE)) {
            bubbleView.setScaleX(markerAnim.fromXSize);
            bubbleView.setScaleY(markerAnim.fromYSize);
            animator.scaleX(markerAnim.toXSize).scaleY(markerAnim.toYSize);
        }
        if (markerAnim.animateTypeList.contains(AmapMarkerAnim.ANIMATE_TYPE_TARNSLATION)) {
            bubbleView.setTranslationY(bubbleView.getHeight() * markerAnim.fromMarkerYTransfter);
            animator.translationY(bubbleView.getHeight() * markerAnim.toMarkerYTransfter);
        }
        animator.start();
    }
}
