/*
 * Shows the right-swipe animation inside an inflated layout and reports a rightward drag that
 * starts on one inner view. The touch listener and clickable flag sit on that inner view, so only
 * presses landing on it are tracked, and getInteractionView returns it rather than this layout. On
 * attach, the "move_right" shown callback is sent and the animation begins. During a drag, once
 * the X offset from the press exceeds the inherited threshold, onGestureFinish is sent once per
 * press. A non-null static $ipChange takes over initView, the attach and touch handlers,
 * startAnimation and getInteractionView.
 */
package com.milavan.wireless.homepage.view.interact.moveright;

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
 * 右滑互动的View
 */
public class MoveRightInteractionLayout extends InteractionBaseLayout implements View.OnTouchListener {

    public static transient volatile IpChange $ipChange;
    private SimpleDraweeView moveImage;
    /**
     * Inner view that receives touches; it stays null until initView runs.
     */
    private View             interactionView;
    private float            startX;
    private static final String moveType = "move_right";

    private static final String TAG    = "MoveRightInteractionLayout";

    /**
     * Reset on each press and cleared when the swipe fires, so each press yields at most one
     * gesture callback.
     */
    private boolean          canTrigger  = true;

    public MoveRightInteractionLayout(@NonNull Context context) {
        super(context);
    }

    public MoveRightInteractionLayout(@NonNull Context context, @
            Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveRightInteractionLayout(@NonNull Context context, @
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

        View view = LayoutInflater.from(context).inflate(R.layout.move_right_content_layout, this, true);
        moveImage = (SimpleDraweeView) view.findViewById(R.id.iv_move_right);
        interactionView = view.findViewById(R.id.move_right_interaction_layout);
        // Making the inner view clickable lets its default onTouchEvent consume the press. It then
        // keeps getting MOVE events even though onTouch returns false.
        interactionView.setClickable(true);
        interactionView.setOnTouchListener(this);
    }

    @Override
    public View getInteractionView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("9bdcdcca", new Object[]{this});
        }
        // Returns the inner touch target, which is null if initView has not run.
        return interactionView;
    }

    @Override
    public void onAttachedToWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("60eb4d95", new Object[]{this});
            return;
        }

        super.onAttachedToWindow();
        // The shown callback precedes the animation and is skipped when no listener is set.
        if (interactionListener != null) {
            interactionListener.onInteractionViewShow(moveType);
        }
        startAnimation();
    }

    private void startAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("579958c9", new Object[]{this});
            return;
        }

        // Depends on moveImage having been found in initView.
        ImageLoaderFacade.getInstance().loadAnimateImage(moveImage, R.raw.icon_to_right_anim);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("d4aa3aa4", new Object[]{this, v, event});
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                canTrigger = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Offsets are in the inner view's coordinates. Example: a press at x=40 followed
                // by a drag to x=200 gives 160, which fires only if it is larger than the
                // threshold in pixels. A leftward drag gives a negative value and never fires.
                float move = event.getX() - startX;
                if (canTrigger && move > 0 && interactionListener != null && Math.abs(move) > dipToPx(swipeThresholdDp)) {
                    canTrigger = false;
                    interactionListener.onGestureFinish(moveType);
                }
                break;
            default:
                break;
        }
        // Returning false keeps the inner view's own onTouchEvent running; as that view is
        // clickable, it claims the gesture.
        return false;
    }

    public static Object ipc$super(MoveRightInteractionLayout instance, String methodKey, Object... args)
            throws InstantReloadException {
        // Only one key is handled here: the matching hash reaches super.onAttachedToWindow, and
        // any other key throws InstantReloadException.
        if (methodKey.hashCode() != 1626033557) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodKey, Integer.valueOf(methodKey.hashCode()),
                    "com/milavan/wireless/homepage/view/interact/moveright/MoveRightInteractionLayout"));
        }
        instance.super$onAttachedToWindow();
        return null;
    }

    /**
     * Bridge that lets the static ipc$super call the superclass attach logic that the override
     * hides.
     */
    private void super$onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
