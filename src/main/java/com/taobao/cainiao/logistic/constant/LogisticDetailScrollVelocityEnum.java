package com.taobao.cainiao.logistic.constant;

/**
 * How a release of the logistic detail list is read from its vertical velocity (pixels per
 * millisecond; negative is a swipe up): fast from 3, lite from 1, slow below that, no move at 0.
 */
public enum LogisticDetailScrollVelocityEnum {
    SLIDE_UP_FAST,
    SLIDE_UP_LITE,
    SLIDE_UP_SLOW,
    SLIDE_DOWN_FAST,
    SLIDE_DOWN_LITE,
    SLIDE_DOWN_SLOW,
    NO_MOVE;

    private static final float FAST_VELOCITY = 3f;
    private static final float LITE_VELOCITY = 1f;

    public static LogisticDetailScrollVelocityEnum getVelocityEnum(float velocity) {
        float speed = Math.abs(velocity);
        if (velocity < 0) {
            return speed >= FAST_VELOCITY ? SLIDE_UP_FAST : speed >= LITE_VELOCITY ? SLIDE_UP_LITE : SLIDE_UP_SLOW;
        }
        if (velocity > 0) {
            return speed >= FAST_VELOCITY ? SLIDE_DOWN_FAST : speed >= LITE_VELOCITY ? SLIDE_DOWN_LITE : SLIDE_DOWN_SLOW;
        }
        return NO_MOVE;
    }
}
