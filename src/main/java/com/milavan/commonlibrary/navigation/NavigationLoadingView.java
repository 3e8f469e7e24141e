/*
 * Full-size loading overlay that inflates a progress layout into itself, hides the layout's
 * message text and drives the progress icon's frame animation. showDialog makes the view visible
 * and starts the animation. dismissDialog hides it and stops the animation. The drawable is
 * fetched once at construction, so every later show and dismiss acts on that same animation.
 */
package com.milavan.commonlibrary.navigation;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.commonlibrary.R;

public class NavigationLoadingView extends LinearLayout {
    private Context mContext;
    private AnimationDrawable mAnimationDrawable;
    private String mLoadMessage;
    private TextView mLoadMessageTV;
    private ImageView progressIconView;

    public NavigationLoadingView(final Context context) {
        this(context, null);
    }

    public NavigationLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains to this one, so the layout is inflated exactly once per instance.
     */
    public NavigationLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // With attachToRoot true, the inflated views become direct children of this LinearLayout,
        // which then centres them.
        LayoutInflater.from(mContext).inflate(R.layout.milavan_progress_dialog, this, true);
        setBackgroundColor(getResources().getColor(R.color.navigation_loading_view_background));
        setGravity(Gravity.CENTER);
        mLoadMessageTV = (TextView)findViewById(com.milavan.wireless.uikit.R.id.message);
        progressIconView = (ImageView)findViewById(com.milavan.wireless.uikit.R.id.progress_icon);
        // The progress icon's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException during construction.
        mAnimationDrawable = (AnimationDrawable)progressIconView.getDrawable();
        mLoadMessageTV.setVisibility(GONE);
    }

    public void showDialog() {
        animate(true);
    }

    public void dismissDialog() {
        animate(false);
    }

    /**
     * Show acts only when the animation is stopped, so repeated calls are no-ops. Dismiss always
     * hides the view, and stops the animation if it runs.
     */
    private void animate(boolean animation) {
        if (animation) {
            if (!mAnimationDrawable.isRunning()) {
                setVisibility(View.VISIBLE);
                mAnimationDrawable.start();
            }
        } else {
            setVisibility(View.GONE);
            if (mAnimationDrawable.isRunning()) {
                mAnimationDrawable.stop();
            }
        }
    }
}
