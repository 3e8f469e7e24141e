/*
 * A ProgressDialog whose content is replaced by a layout with an animated frame image. onCreate
 * fetches that image's AnimationDrawable, onStart starts it and onStop stops it, so the animation
 * runs only while the dialog is started. onCreate has to run before onStart, because animate reads
 * the drawable that onCreate stores.
 */
package com.milavan.wireless.uikit.view.component;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.milavan.wireless.R;

public class UIKProgressDialog extends ProgressDialog {

    private AnimationDrawable mAnimationDrawable;
    private ImageView progressIconView;

    public UIKProgressDialog(Context context) {
        super(context);
    }

    public UIKProgressDialog(Context context, String theme) {
        super(context);
    }

    public UIKProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.milavan_progress_dialog);
        progressIconView = (ImageView) findViewById(R.id.progress_icon);
        // The cast requires the progress_icon image to hold an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        mAnimationDrawable = (AnimationDrawable) progressIconView.getDrawable();
    }

    /**
     * Checking isRunning first means repeated starts or stops do nothing instead of restarting the
     * animation.
     */
    private void animate(boolean start) {
        if (start) {
            if (!mAnimationDrawable.isRunning()) {
                mAnimationDrawable.start();
            }
        } else {
            if (mAnimationDrawable.isRunning()) {
                mAnimationDrawable.stop();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        animate(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        animate(false);
    }
}
