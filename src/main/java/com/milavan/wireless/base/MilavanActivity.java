package com.milavan.wireless.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * A plain screen that the start steps (startup.substep) prepare while it opens: they load its data,
 * then its UI, and ask whether it shows its own preview in place of the splash. Subclasses build
 * themselves in doOnCreate.
 */
public abstract class MilavanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doOnCreate(savedInstanceState);
    }

    /** Builds the screen; true when it did. */
    protected boolean doOnCreate(Bundle savedInstanceState) {
        return true;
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
}
