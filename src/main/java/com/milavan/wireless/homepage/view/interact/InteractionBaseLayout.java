/*
 * Base for gesture layouts. The constructor calls the subclass's initView, and subclasses read
 * interactionListener and swipeThresholdDp when they detect a swipe. The threshold is kept in dp
 * and converted to pixels by dipToPx on each check, using the application context.
 */
package com.milavan.wireless.homepage.view.interact;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ali.user.mobile.utils.ScreenUtil;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.homepage.view.activity.INativeInteractionListener;

public abstract class InteractionBaseLayout extends FrameLayout {

    public int swipeThresholdDp = 50;

    public INativeInteractionListener interactionListener;

    public InteractionBaseLayout(@NonNull Context context) {
        this(context, null);
    }

    public InteractionBaseLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs inside this constructor, before subclass field initializers, so fields a
     * subclass sets in initView must not have initializers or they would be overwritten.
     */
    public InteractionBaseLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * A threshold of zero or below keeps the current value, which is 50 dp by default.
     */
    public void setInteractionViewListener(INativeInteractionListener listener, int swipeThreshold) {
        this.interactionListener = listener;
        if (swipeThreshold > 0) {
            this.swipeThresholdDp = swipeThreshold;
        }
    }

    /**
     * 返回手势作用view
     *
     * @return View
     */
    public abstract View getInteractionView();


    public abstract void initView(Context context);

    public float dipToPx(float dip){
        return ScreenUtil.dip2px(ServiceLocator.INSTANCE.getEnv2().getApplication(), dip);
    }
}
