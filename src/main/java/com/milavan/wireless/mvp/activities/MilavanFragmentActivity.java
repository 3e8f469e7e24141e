package com.milavan.wireless.mvp.activities;

import android.app.Activity;

import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;

/**
 * A screen that the start steps (startup.substep) prepare while it opens: they load its data, then
 * its UI, and ask whether it shows its own preview in place of the splash.
 */
public abstract class MilavanFragmentActivity extends BaseFragmentActivity {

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
