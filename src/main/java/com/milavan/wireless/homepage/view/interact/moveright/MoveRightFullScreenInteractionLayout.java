/*
 * Shows a full-screen overlay with a right-swipe animation and reports a rightward drag across it.
 * When the view is attached, it tells the inherited interactionListener that the "move_right" view
 * is shown and then starts the animation. The view listens to its own touches and records the X of
 * each press. Once a drag moves right past the inherited swipe threshold, it calls onGestureFinish
 * once for that press. Presses in a small strip near the top right edge are declined in
 * dispatchTouchEvent. When the static $ipChange is set, initView, the attach and touch handlers,
 * startAnimation and getInteractionView hand their call to it.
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
import com.milavan.wireless.utils.DensityUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class MoveRightFullScreenInteractionLayout extends InteractionBaseLayout implements View.OnTouchListener {

    /**
     * When non-null, the methods below pass their arguments to it through ipc$dispatch, each with
     * its own fixed key, and return its result instead of running their own logic. Because it is
     * static and volatile, one assignment affects every instance and is visible across threads.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Type tag sent with both the shown and the gesture-finished callbacks, so the listener can
     * tell which gesture fired.
     */
    private static final String moveType = "move_right";

    private SimpleDraweeView moveImage;
    /**
     * X of the latest press, in this view's coordinates; each move is measured from it.
     */
    private float           startX;
    /**
     * Set on every press and cleared when the swipe fires, so one drag past the threshold reports
     * at most once.
     */
    private boolean         canTrigger  = true;

    public MoveRightFullScreenInteractionLayout(@NonNull Context context) {
        super(context);
    }

    public MoveRightFullScreenInteractionLayout(@NonNull Context context, @
            Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveRightFullScreenInteractionLayout(@NonNull Context context, @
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
                inflate(R.layout.full_screen_move_right_content_layout, this, true);
        moveImage = (SimpleDraweeView) rootView.findViewById(R.id.iv_move_right);
        // Being clickable makes the default onTouchEvent consume the press. That is what keeps the
        // later MOVE events arriving, even though onTouch returns false.
        setClickable(true);
        setOnTouchListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("60eb4d95", new Object[]{this});
            return;
        }

        super.onAttachedToWindow();
        // The shown callback goes out before the animation starts; with no listener, only the
        // animation runs.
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

        // Loads the animated resource into the drawee found in initView, so this relies on
        // initView having run first.
        ImageLoaderFacade.getInstance().loadAnimateImage(moveImage, R.raw.icon_to_right_anim);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("d4aa3aa4", new Object[]{this, v, event});
        }
        // getAction is compared unmasked, so secondary-pointer down and up events fall to default
        // and leave startX unchanged.
        switch ((event.getAction())) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                canTrigger = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive value is a drag to the right. Example: a press at x=100 followed by a
                // move to x=260 gives 160, which fires only if 160 exceeds the threshold converted
                // to pixels. Later moves in the same drag are then ignored, and a leftward drag
                // never fires.
                float move = event.getX() - startX;
                if (canTrigger && move > 0 && interactionListener != null && Math.abs(move) > dipToPx(swipeThresholdDp)) {
                    canTrigger = false;
                    if (interactionListener != null) {
                        interactionListener.onGestureFinish(moveType);
                    }
                }
                break;
            default:
                break;
        }
        // Returning false lets the view's own onTouchEvent still run, and because the view is
        // clickable that call consumes the gesture.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("7bb68bd5", new Object[]{this, ev});
        }

        // Only the press is tested. Declining it means this view receives none of the later events
        // of that gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Example, if dip2px gives 3 px per dp on a 1080 px wide screen with a 72 px status
            // bar: the strip spans x 720 to 1050 and y 96 to 228. A press at (900, 150) is passed
            // through, while one at (600, 150) is handled here.
            int maxRightPixels = DensityUtil.getScreenMetrics().widthPixels - DensityUtil.dip2px(getContext(), 120.0F);
            int miniRightPixels = DensityUtil.getScreenMetrics().widthPixels - DensityUtil.dip2px(getContext(), 10.0F);
            int navHeightPixels = DensityUtil.dip2px(getContext(), 52.0F) + DensityUtil.getStatusBarHeight(getContext());
            int tabbarHeightPixels = DensityUtil.dip2px(getContext(), 32.0F);
            // Touches in the top-right area below the status bar are left to the views underneath
            if (ev.getY() >= tabbarHeightPixels && ev.getY() <= navHeightPixels &&
                    ev.getX() <= miniRightPixels && ev.getX() >= maxRightPixels) {
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public static Object ipc$super(MoveRightFullScreenInteractionLayout instance, String methodKey, Object... args)
            throws InstantReloadException {
        // Routes a call from the $ipChange handler back to a superclass method. The key whose hash
        // equals the first constant reaches super.onAttachedToWindow. The second reaches
        // super.dispatchTouchEvent with args[0] as the event. Any other key throws
        // InstantReloadException naming the key, its hash and this class.
        int hashCode = methodKey.hashCode();
        if (hashCode != 1626033557) {
            if (hashCode != 2075560917) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()),
                        "com/milavan/wireless/homepage/view/interact/moveright/MoveRightFullScreenInteractionLayout"));
            }
            boolean dispatchTouchEvent = instance.super$dispatchTouchEvent((MotionEvent) args[0]);
            return new Boolean(dispatchTouchEvent);
        }
        instance.super$onAttachedToWindow();
        return null;
    }

    @Override
    public View getInteractionView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("9bdcdcca", new Object[]{this});
        }

        // The whole overlay serves as the interaction view.
        return this;
    }

    /**
     * These private bridges give the static ipc$super a way to reach the superclass
     * implementations that the overrides hide.
     */
    private boolean super$dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    private void super$onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
