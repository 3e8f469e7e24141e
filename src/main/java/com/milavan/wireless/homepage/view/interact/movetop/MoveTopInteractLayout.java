/*
 * Shows the upward-swipe animation in an inflated layout and reports an upward drag across this
 * whole view. Attaching starts the animation, which first sends the "move_top" shown callback.
 * onTouchEvent stores the Y of each press and sends onGestureFinish once per press when the upward
 * offset exceeds the inherited threshold, then defers to the default handling. No press region is
 * declined, so every touch on the view is tracked. A non-null static $ipChange takes over the
 * overriding methods and startAnimation.
 */
package com.milavan.wireless.homepage.view.interact.movetop;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.homepage.view.interact.InteractionBaseLayout;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 上滑互动的View
 */
public class MoveTopInteractLayout extends InteractionBaseLayout {

    public static transient volatile IpChange $ipChange;
    private SimpleDraweeView moveImage;
    private static final String moveType = "move_top";

    private static final String TAG    = "MoveTopInteractLayout";

    //touch from down that stay on view
    public                   float         startY;
    /**
     * Reset on each press and cleared when the swipe fires, so each press reports at most once.
     */
    private boolean canTrigger   = true;

    public MoveTopInteractLayout(@NonNull Context context) {
        super(context);
    }

    public MoveTopInteractLayout(@NonNull Context context, @
            Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveTopInteractLayout(@NonNull Context context, @
            Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f359fd6c", new Object[]{this, context});
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.move_top_content_layout, this, true);
        moveImage = (SimpleDraweeView) view.findViewById(R.id.iv_move_top);
        // Clickable so that super.onTouchEvent claims the press and MOVE events follow.
        setClickable(true);
    }

    @Override
    public void onAttachedToWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("60eb4d95", new Object[]{this});
            return;
        }

        super.onAttachedToWindow();
        // The shown callback is sent from startAnimation, not here.
        startAnimation();
    }

    private void startAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("579958c9", new Object[]{this});
            return;
        }

        if (interactionListener != null) {
            interactionListener.onInteractionViewShow(moveType);
        }
        // Depends on moveImage having been set by initView.
        ImageLoaderFacade.getInstance().loadAnimateImage(moveImage, R.raw.icon_to_top_anim);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("a9b14c3a", new Object[]{this, event});
        }

        // getAction is compared unmasked, so secondary-pointer events match neither case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                canTrigger = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // A negative shift means an upward drag. Example: a press at y=500 followed by a
                // move to y=380 gives -120, which fires only if 120 exceeds the threshold in
                // pixels.
                float shift = event.getY() - startY;
                if (interactionListener != null && shift < 0 &&
                        Math.abs(shift) > dipToPx(swipeThresholdDp) && canTrigger) {
                    canTrigger = false;
                    interactionListener.onGestureFinish(moveType);
                }
        }
        // The superclass result is always returned, so the default click handling keeps working
        // alongside the swipe check.
        return super.onTouchEvent(event);
    }

    public static Object ipc$super(MoveTopInteractLayout instance, String methodKey, Object... args) throws InstantReloadException {
        // The first hash constant reaches super.onTouchEvent with args[0] as the event, the second
        // reaches super.onAttachedToWindow, and any other key throws InstantReloadException.
        int hashCode = methodKey.hashCode();
        if (hashCode != -1447998406) {
            if (hashCode != 1626033557) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()),
                        "com/milavan/wireless/homepage/view/interact/movetop/MoveTopInteractLayout"));
            }
            instance.super$onAttachedToWindow();
            return null;
        }
        boolean onTouchEvent = instance.super$onTouchEvent((MotionEvent) args[0]);
        return new Boolean(onTouchEvent);
    }

    @Override
    public View getInteractionView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("9bdcdcca", new Object[]{this});
        }

        // This whole layout is the interaction view.
        return this;
    }

    /**
     * These bridges give the static ipc$super access to the superclass methods that the overrides
     * hide.
     */
    private void super$onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private boolean super$onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
