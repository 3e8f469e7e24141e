/*
 * Shows a looping frame animation in a pull-to-refresh header and passes drag positions to an
 * optional listener. The refresh frame calls the PtrUIHandler methods: reset and complete show a
 * still frame, refresh begin builds and starts the animation, and position changes are passed on.
 * The frames come from a drawable list set through setLoadingAnimationResource. When that list is
 * null or empty, fixed drawable resources are used instead, and setLoadingBackground sizes and
 * paints the layout behind the bird image.
 */
package com.milavan.wireless.uikit.view.feature.bird.pullrefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.milavan.wireless.R;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.indicator.PtrIndicator;

import java.util.List;

public class PtrCNLogoHeader extends FrameLayout implements PtrUIHandler {

    private RelativeLayout loadingLayout;
    private ImageView flyingBirdView;
    private List<Drawable> loadingDrawables;
    private AnimationDrawable loadingAnimation;

    private UIPositionChangeListener uiPositionChangeListener;

    public PtrCNLogoHeader(Context context) {
        super(context);
        initViews();
    }

    public PtrCNLogoHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrCNLogoHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Inflates the header layout into this view and caches the bird image and loading layout;
     * every constructor calls it, so both fields are set before any callback runs.
     */
    protected void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View header = inflater.inflate(R.layout.cube_ptr_cn_logo_header, this);
        flyingBirdView = (ImageView) header.findViewById(R.id.flying_bird);
        loadingLayout = (RelativeLayout) header.findViewById(R.id.header_loading_layout);
    }

    // Render state

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // A null or empty list falls back to the packaged drawable; otherwise the last frame of
        // the list is shown as the resting image.
        if(this.loadingDrawables != null && this.loadingDrawables.size() > 0) {
            this.flyingBirdView.setImageDrawable(this.loadingDrawables.get(this.loadingDrawables.size() - 1));
        }
        else {
            this.flyingBirdView.setImageResource(R.drawable.guoguo_loading_028);
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if(this.loadingDrawables != null && this.loadingDrawables.size() > 0) {
            // Each frame shows for 40 ms and the sequence loops, so a list of 25 frames cycles
            // once per second.
            AnimationDrawable animationDrawable = new AnimationDrawable();
            for(Drawable loadingDrawable : this.loadingDrawables) {
                animationDrawable.addFrame(loadingDrawable, 40);
            }
            animationDrawable.setOneShot(false);
            this.flyingBirdView.setImageDrawable(animationDrawable);
        }
        else {
            this.flyingBirdView.setImageResource(R.drawable.loading_animation_white);
        }
        // The image is read back as an AnimationDrawable so both branches start the same way; if
        // the drawable is not an animation, the cast throws, the exception is dropped and the
        // image stays still.
        try {
            loadingAnimation = (AnimationDrawable)this.flyingBirdView.getDrawable();
            loadingAnimation.start();
        }
        catch (Exception e) {}
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if(this.loadingDrawables != null && this.loadingDrawables.size() > 0) {
            this.flyingBirdView.setImageDrawable(this.loadingDrawables.get(this.loadingDrawables.size() - 1));
        }
        else {
            this.flyingBirdView.setImageResource(R.drawable.guoguo_loading_028);
        }
        try {
            // loadingAnimation is assigned only in onUIRefreshBegin, so before the first refresh
            // it is null and the exception that follows is caught and ignored.
            loadingAnimation.stop();
        }
        catch (Exception e){}
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();
        final float dragPercent = ptrIndicator.getCurrentPercent();

        // Only the current Y position and drag percentage reach the listener; with no listener
        // set, the change is ignored.
        if(this.uiPositionChangeListener != null) {
            this.uiPositionChangeListener.onUIPositionChange(currentPos, dragPercent);
        }
    }

    public void setUiPositionChangeListener(UIPositionChangeListener uiPositionChangeListener) {
        this.uiPositionChangeListener = uiPositionChangeListener;
    }

    public interface UIPositionChangeListener {
        public void onUIPositionChange(int position, float dragPercent);
    }

    public void setLoadingAnimationResource(List<Drawable> loadingDrawables) {
        // The list is kept as given and read at each reset, begin and complete, so a new list
        // takes effect on the next of these calls.
        this.loadingDrawables = loadingDrawables;
    }

    public void setLoadingBackground(Drawable drawable) {
        if(drawable != null) {
            ((FrameLayout.LayoutParams) loadingLayout.getLayoutParams()).height = (int) (drawable.getIntrinsicHeight() * getResources().getDisplayMetrics().density);
            loadingLayout.setBackgroundDrawable(drawable);
        }
        else {
            ((FrameLayout.LayoutParams) loadingLayout.getLayoutParams()).height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()) + 0.5f);
            loadingLayout.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        }
    }
}
