/*
 * Horizontal swipe prompt sized by its own layout. It inflates two animated arrow icons and
 * reports move_hor as shown each time it is attached. It then reports move_hor as finished once
 * per touch gesture when the finger moves sideways beyond the threshold.
 */
package com.milavan.wireless.homepage.view.interact.movehor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.homepage.view.interact.InteractionBaseLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public class MoveHorInteractLayout extends InteractionBaseLayout {
    private static final String TAG = "MoveHorInteractLayout";

    private static final String MOVE_HOR_TYPE = "move_hor";

    private SimpleDraweeView leftIconView;
    private SimpleDraweeView rightIconView;

    public float startX;
    /**
     * Re-armed by each ACTION_DOWN and cleared on the first report, so one gesture triggers at
     * most one onGestureFinish.
     */
    public boolean gestureArmed = true;

    public MoveHorInteractLayout(@NonNull Context context) {
        super(context);
    }

    public MoveHorInteractLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveHorInteractLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getInteractionView() {
        return this;
    }

    @Override
    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.move_hor_content_layout, this, true);
        leftIconView = view.findViewById(R.id.iv_interaction_left);
        rightIconView = view.findViewById(R.id.iv_interaction_right);
        // Needed so the inherited onTouchEvent claims ACTION_DOWN and the ACTION_MOVE events keep
        // coming.
        this.setClickable(true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so removing and re-adding the view reports the show again.
        startAnimation();
    }

    private void startAnimation() {
        if (interactionListener != null) {
            interactionListener.onInteractionViewShow(MOVE_HOR_TYPE);
        }

        ImageLoaderFacade.getInstance().loadAnimateImage(leftIconView, R.raw.icon_to_left_anim);
        ImageLoaderFacade.getInstance().loadAnimateImage(rightIconView, R.raw.icon_to_right_anim);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                gestureArmed = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                // Signed offset from the down point. Its absolute value is compared to the
                // threshold converted to pixels, e.g. 50 dp at a density of 2 needs more than 100
                // px.
                float diffX = currentX - startX;
                // 小于阈值(默认50dp)就不算有效操作
                if (gestureArmed && interactionListener != null && Math.abs(diffX) > dipToPx(swipeThresholdDp)) {
                    gestureArmed = false;
                    if (interactionListener != null) {
                        interactionListener.onGestureFinish(MOVE_HOR_TYPE);
                    }
                }
        }
        // The super result is returned for every action, so whether events are consumed depends on
        // the view being clickable.
        return super.onTouchEvent(event);
    }
}
