package com.milavan.wireless.recommend.reward.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container of the feeds reward floats (the guide and the reward), in
 * layout_float_recommend_reward_guide.
 */
public class TouchAwareFrameLayout extends FrameLayout {

    public TouchAwareFrameLayout(Context context) {
        super(context);
    }

    public TouchAwareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchAwareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
