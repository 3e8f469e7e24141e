package com.milavan.wireless.mvp.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.commonsharelibrary.navigation.SplashView;

import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;

/**
 * A screen that the start steps (startup.substep) prepare while it opens: they load its data, then
 * its UI, and ask whether it shows its own preview in place of the splash. Subclasses build
 * themselves in doOnCreate and follow the lifecycle in the other doOn* steps, each run after the
 * base class's own step.
 */
public abstract class MilavanFragmentActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doOnCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        doOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        doOnPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        doOnStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        doOnDestroy();
    }

    private SplashView mSplashView;

    /**
     * The full-screen splash laid over this screen, made hidden on first use: a picture
     * (getHomeSplashImage) and a close button (getCloseView).
     */
    public SplashView getSplashView() {
        if (mSplashView == null) {
            mSplashView = new SplashView(this);
            mSplashView.setVisibility(View.GONE);
            addContentView(mSplashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return mSplashView;
    }

    /** Builds the screen; true when it did. */
    protected boolean doOnCreate(Bundle savedInstanceState) {
        return true;
    }

    protected void doOnResume() {
    }

    protected void doOnPause() {
    }

    protected void doOnStop() {
    }

    protected void doOnDestroy() {
    }

    /** Loads what the screen needs before it shows; true when done. */
    public boolean preloadData() {
        return true;
    }

    public void preloadUi() {
    }

    /** Whether the screen shows its own preview, so the splash layout is not set. */
    public boolean showPreview() {
        return false;
    }

    public Activity getActivity() {
        return this;
    }
}
