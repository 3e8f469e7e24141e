/*
 * Shows a full-screen overlay with an upward-swipe animation and reports an upward drag anywhere
 * on it. initView sizes a spacer to 0.56 of the screen width. Attaching starts the animation, and
 * startAnimation sends the "move_top" shown callback before loading the image. Touches are handled
 * in onTouchEvent: it stores the Y of each press, and the first move that travels up past the
 * inherited threshold sends onGestureFinish once for that press, after which the default handling
 * still runs. Presses in a strip near the top right edge are declined in dispatchTouchEvent. A
 * non-null static $ipChange takes over the overriding methods and startAnimation.
 */
package com.milavan.wireless.homepage.view.interact.movetop;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.homepage.view.interact.InteractionBaseLayout;
import com.milavan.wireless.utils.DensityUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class MoveTopFullScreenInteractLayout extends InteractionBaseLayout {

    public static transient volatile IpChange $ipChange;
    private static final String moveType = "move_top";

    private SimpleDraweeView moveImage;
    /**
     * Y of the latest press, in this view's coordinates; each move is measured from it.
     */
    public                   float         startY;
    /**
     * Reset on each press and cleared on firing, limiting the callback to once per press.
     */
    private boolean canTrigger = true;

    public MoveTopFullScreenInteractLayout(@NonNull Context context) {
        super(context);
    }

    public MoveTopFullScreenInteractLayout(@NonNull Context context, @
            Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveTopFullScreenInteractLayout(@NonNull Context context, @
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

        View rootView = LayoutInflater.from(context).
                inflate(R.layout.full_screen_move_top_content_layout, this, true);
        moveImage = (SimpleDraweeView) rootView.findViewById(R.id.iv_move_top);
        View space = rootView.findViewById(R.id.splash_space_bg);
        ViewGroup.LayoutParams lp = space.getLayoutParams();
        // The spacer's height follows the screen width: a 1080 px wide screen gives 604.8, which
        // the int cast cuts to 604.
        lp.height = (int) (DensityUtil.getScreenMetrics().widthPixels * 0.56);
        space.setLayoutParams(lp);
        // Being clickable lets super.onTouchEvent claim the press, so the later MOVE events reach
        // this view.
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
        // The shown callback is sent inside startAnimation, so every call to it also resends that
        // callback.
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
                // Y grows downward, so a negative shift is an upward drag. Example: a press at
                // y=900 followed by a move to y=700 gives -200, which fires if 200 exceeds the
                // threshold in pixels.
                float shift = event.getY() - startY;
                if (interactionListener != null && shift < 0 &&
                        Math.abs(shift) > dipToPx(swipeThresholdDp) && canTrigger) {
                    canTrigger = false;
                    interactionListener.onGestureFinish(moveType);
                }
        }
        // The superclass result is returned in every case; for this clickable view it claims the
        // press.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("7bb68bd5", new Object[]{this, ev});
        }

        // Only the press is tested. Returning false for it keeps every later event of that gesture
        // away from this view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Example, if dip2px gives 3 px per dp on a 1080 px wide screen with a 72 px status
            // bar: the strip spans x 720 to 1050 and y 96 to 228, so a press at (900, 150) is
            // passed through.
            final int maxRightPixels = DensityUtil.getScreenMetrics().widthPixels - DensityUtil.dip2px(getContext(), 120.0F);
            final int miniRightPixels = DensityUtil.getScreenMetrics().widthPixels - DensityUtil.dip2px(getContext(), 10.0F);
            final int navHeightPixels = DensityUtil.dip2px(getContext(), 52.0F) + DensityUtil.getStatusBarHeight(getContext());
            final int tabbarHeightPixels = DensityUtil.dip2px(getContext(), 32.0F);
            // Touches in the top-right area below the status bar are left to the views underneath
            if (ev.getY() >= tabbarHeightPixels && ev.getY() <= navHeightPixels &&
                    ev.getX() <= miniRightPixels && ev.getX() >= maxRightPixels) {
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public static Object ipc$super(MoveTopFullScreenInteractLayout instance, String methodKey, Object... args)
            throws InstantReloadException {
        // Routes an $ipChange call back to a superclass method by hash. The first constant reaches
        // super.onTouchEvent, the second super.onAttachedToWindow, and the third
        // super.dispatchTouchEvent, with args[0] as the event where one is needed. Any other key
        // throws InstantReloadException.
        int hashCode = methodKey.hashCode();
        if (hashCode != -1447998406) {
            if (hashCode != 1626033557) {
                if (hashCode != 2075560917) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodKey, Integer.valueOf(methodKey.hashCode()),
                            "com/milavan/wireless/homepage/view/interact/movetop/MoveTopFullScreenInteractLayout"));
                }
                boolean dispatchTouchEvent = instance.super$dispatchTouchEvent((MotionEvent) args[0]);
                return new Boolean(dispatchTouchEvent);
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

        // The whole overlay is the interaction view.
        return this;
    }

    /**
     * These private bridges let the static ipc$super reach the superclass methods hidden by the
     * overrides.
     */
    private boolean super$dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    private void super$onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private boolean super$onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
