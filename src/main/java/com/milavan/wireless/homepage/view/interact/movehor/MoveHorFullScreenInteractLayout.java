/*
 * Full-screen horizontal swipe prompt. It inflates two animated arrow icons over a background
 * sized from the screen width, and reports itself shown each time it is attached. It then reports
 * once per touch gesture when the finger moves far enough sideways. dispatchTouchEvent refuses
 * touches that start in a box near the top-right corner, leaving those gestures to other views.
 */
package com.milavan.wireless.homepage.view.interact.movehor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.homepage.view.interact.InteractionBaseLayout;
import com.milavan.wireless.utils.DensityUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class MoveHorFullScreenInteractLayout extends InteractionBaseLayout {
    private static final String MOVE_HOR_TYPE = "move_hor";

    private SimpleDraweeView leftIconView;
    private SimpleDraweeView rightIconView;

    public float startX;
    /**
     * Cleared after the first report and re-armed on each ACTION_DOWN, which limits callbacks to
     * one per gesture.
     */
    public boolean gestureArmed = true;

    public MoveHorFullScreenInteractLayout(@NonNull Context context) {
        super(context);
    }

    public MoveHorFullScreenInteractLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveHorFullScreenInteractLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getInteractionView() {
        return this;
    }

    @Override
    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.full_screen_move_hor_content_layout, this, true);
        leftIconView = view.findViewById(R.id.iv_interaction_left);
        rightIconView = view.findViewById(R.id.iv_interaction_right);

        View bgView = view.findViewById(R.id.splash_space_bg);
        ViewGroup.LayoutParams layoutParams = bgView.getLayoutParams();
        // Background height is 56% of the screen width, truncated, e.g. 1080 px gives 604.
        layoutParams.height = (int) (DensityUtil.getScreenMetrics().widthPixels * 0.56);
        bgView.setLayoutParams(layoutParams);

        // Being clickable makes the inherited onTouchEvent return true for ACTION_DOWN, so the
        // move events of the gesture keep arriving here.
        this.setClickable(true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach reports move_hor to the listener and loads the animated icons again.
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
                // Distance is measured from the ACTION_DOWN point in either direction. With the
                // default 50 dp at a density of 3, the finger must move more than 150 px.
                float diffX = currentX - startX;
                // 小于阈值(默认50dp)就不算有效操作
                if (gestureArmed && interactionListener != null && Math.abs(diffX) > dipToPx(swipeThresholdDp)) {
                    gestureArmed = false;
                    if (interactionListener != null) {
                        interactionListener.onGestureFinish(MOVE_HOR_TYPE);
                    }
                }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // At 1080 px wide and a density of 3, the refused box spans x from 720 to 1050 and y
            // from 96 to 156 plus the status bar height.
            int linkRight = DensityUtil.getScreenMetrics().widthPixels - DensityUtil.dip2px(getContext(), 120);
            int skipRight = DensityUtil.getScreenMetrics().widthPixels - DensityUtil.dip2px(getContext(), 10);
            int skipButtomTop = DensityUtil.dip2px(getContext(), 52) + DensityUtil.getStatusBarHeight(getContext());
            int linkTopDis = DensityUtil.dip2px(getContext(), 32);
            if (ev.getY() >= linkTopDis && ev.getY() <= skipButtomTop && ev.getX() <= skipRight
                    && ev.getX() >= linkRight) {
                // Returning false for ACTION_DOWN leaves the whole gesture unclaimed by this view
                // and its children, so its later events are not sent here.
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
