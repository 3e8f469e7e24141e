package com.milavan.wireless.theme.entity;

/**
 * Tells the home page whether a promotion theme is on.
 */
public class PromotionEvent {
    public boolean isPromotion;

    public PromotionEvent(boolean isPromotion) {
        this.isPromotion = isPromotion;
    }
}
