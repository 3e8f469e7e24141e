/*
 * Holds the bottom navigation bar for one navigation activity. It replaces the activity's content
 * with a bar layout, puts the activity's own content into that layout's content container, and
 * exposes the bar view, a splash stub and a loading stub. It registers on the default EventBus
 * when constructed and must be released with finish(), after which red-dot and tip events no
 * longer reach the bar. showNavigatorLoadingView, startCurrentSelectedAnim and the event handlers
 * use views from the inflated layout, so a setContentView overload must have run first.
 */
package com.milavan.commonlibrary.navigation;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.commonlibrary.R;
import com.milavan.commonlibrary.base.CommonLibraryApplication;
import com.milavan.commonlibrary.navigation.entity.NavigationBarRedDotChangeEvent;
import com.milavan.commonlibrary.navigation.entity.NavigationBarTipRedPointEvent;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

public class NavigationBarActivityWrapper {
    protected NavigationBarView mNavigationBarView;
    protected View mNavigationBar;
    protected ViewGroup mContentLayout;
    private ViewStub mNavigationLoadingView;
    private ViewStub fsSplashView;
    private AnimationDrawable mAnimationDrawable;

    public static boolean isNaviActivity(String activityName) {
        // Only these exact fully qualified names get the bar. The list is rebuilt on every call.
        List<String> targetActivitiyNames = Arrays.asList(
                "com.milavan.wireless.homepage.view.activity.HomePageActivity",
                "com.milavan.wireless.ggcabinet.presentation.view.activity.PickUpPackageRNActivity",
                "com.milavan.wireless.sendpackage.presentation.view.activity.SendPackagePortalActivity",
                "com.milavan.cainiaostation.activitys.StationWeexActivity",
                "com.milavan.wireless.personal.PersonalCenterActivity"
        );
        return targetActivitiyNames.contains(activityName);
    }

    public NavigationBarActivityWrapper() {
        EventBus.getDefault().register(this);
    }

    public View setContentView(View view, Activity activity) {
        inflateNavigationBarLayout(activity);
        // The View overloads inflate the whole bar layout again on every call, replacing earlier
        // content. The layout-ID overload instead reuses an existing container.
        mContentLayout.addView(view);
        return mNavigationBar;
    }

    public View setContentView(View view, ViewGroup.LayoutParams params, Activity activity) {
        inflateNavigationBarLayout(activity);
        mContentLayout.addView(view, params);
        return mNavigationBar;
    }

    public View setContentView(int layoutResID, Activity activity) {
        if (mContentLayout == null) {
            inflateNavigationBarLayout(activity);
        } else {
            // Reuses the inflated bar and clears only the content container, so the bar view and
            // its selected index are kept.
            mContentLayout.removeAllViews();
        }
        activity.getLayoutInflater().inflate(layoutResID, mContentLayout, true);
        return mNavigationBar;
    }

    /**
     * Sets the activity's content through the superclass path, bypassing the activity's own
     * setContentView overrides and so avoiding a loop back into this wrapper. It then caches the
     * views that the other methods use.
     */
    private void inflateNavigationBarLayout(Activity activity) {
        ((NavigationActivityInterface) activity).callSuperSetContentView(R.layout.libs_activity_navigation_bar);
        // android.R.id.content is the frame holding the inflated layout, so the lookups below
        // search only within it.
        mNavigationBar = activity.findViewById(android.R.id.content);
        mNavigationBarView = (NavigationBarView) mNavigationBar.findViewById(R.id.navigation_bar_view);
        mNavigationLoadingView = (ViewStub) mNavigationBar.findViewById(R.id.navigation_bar_loading_view);
        fsSplashView = (ViewStub) mNavigationBar.findViewById(R.id.full_screen_splash_view);
        if (mNavigationBarView != null) {
            // Selects the tab that Navigation maps to this activity's class name.
            int index = Navigation.getNavigationIndex(activity.getClass().getName());
            mNavigationBarView.setNavigationIndex(index);
        }
        mContentLayout = (ViewGroup) mNavigationBar.findViewById(R.id.navigation_bar_content);
    }

    public NavigationBarView getNavigationBarView() {
        return mNavigationBarView;
    }

    public void finish() {
        EventBus.getDefault().unregister(this);
    }

    public ViewStub getSplashView() {
        return fsSplashView;
    }

    public void startCurrentSelectedAnim() {
        mNavigationBarView.startShowAnim();
    }

    public void showNavigatorLoadingView() {
        // A ViewStub has a parent only until inflate() replaces it. So the first call inflates and
        // sets up the loading layout, and later calls just make it visible. Once the stub is
        // inflated, setVisibility on it is applied to the inflated view.
        if (mNavigationLoadingView.getParent() != null) {
            View mNavigationLoadingLayout = mNavigationLoadingView.inflate();
            mNavigationLoadingLayout.setBackgroundColor(CommonLibraryApplication.applicationContext.getResources().getColor(R.color.navigation_loading_view_background));
            TextView mLoadMessageTV = (TextView)mNavigationLoadingLayout.findViewById(R.id.message);
            ImageView progressIconView = (ImageView)mNavigationLoadingLayout.findViewById(R.id.progress_icon);
            mAnimationDrawable = (AnimationDrawable)progressIconView.getDrawable();
            mLoadMessageTV.setVisibility(View.GONE);
        } else {
            mNavigationLoadingView.setVisibility(View.VISIBLE);
        }
        animate(true);
    }

    public void dismissNavigatorLoadingView() {

        animate(false);
    }

    private void animate(boolean animation) {
        if (mAnimationDrawable != null) {
            if (animation) {
                if (!mAnimationDrawable.isRunning()) {
                    mAnimationDrawable.start();
                }
            } else {
                if (mAnimationDrawable.isRunning()) {
                    mAnimationDrawable.stop();
                    // The view is hidden only if the animation was running. A dismiss before any
                    // show leaves visibility unchanged.
                    mNavigationLoadingView.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * EventBus calls this for each posted NavigationBarRedDotChangeEvent while the wrapper is
     * registered. It sets the count shown on the tab at the event's index.
     */
    public void onEvent(NavigationBarRedDotChangeEvent redDotChangeEvent) {
        mNavigationBarView.setMessageCount(redDotChangeEvent.index, redDotChangeEvent.count);
    }

    /**
     * Shows or hides the tip dot on the tab at the event's index.
     */
    public void onEvent(NavigationBarTipRedPointEvent tipRedPointEvent) {
        mNavigationBarView.setTipRedPoint(tipRedPointEvent.index, tipRedPointEvent.show);
    }
}
