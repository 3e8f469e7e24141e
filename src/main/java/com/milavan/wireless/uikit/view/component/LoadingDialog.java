/*
 * Shows a progress dialog whose look is picked in onCreate from the remote config value
 * "home"/"new_loading_enable". When that value equals "true", which is also the default, it uses
 * the new layout and loads an animated image into the new icon view. Otherwise it uses the old
 * layout and takes a frame animation from the icon's drawable, starting it in onStart and stopping
 * it in onStop.
 */
package com.milavan.wireless.uikit.view.component;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.milavan.wireless.R;
import unnamed.ImageLoader2;
import com.taobao.orange.OrangeConfig;

public class LoadingDialog extends ProgressDialog {
    private AnimationDrawable animation;
    private ImageView progressIcon;

    private AnyImageView newProgressIcon;
    private boolean useNewStyle;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, String message) {
        super(context);
    }

    public LoadingDialog(Context context, int configId) {
        super(context, configId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the default is "true", the new style is used when the key is absent; any other
        // returned text selects the old layout.
        useNewStyle = TextUtils.equals(OrangeConfig.getInstance().getConfig("home","new_loading_enable","true"), "true");
        setContentView(useNewStyle ? R.layout.milavan_progress_dialog_new : R.layout.milavan_progress_dialog);
        progressIcon = (ImageView) findViewById(R.id.progress_icon);
        newProgressIcon = (AnyImageView)findViewById(R.id.progress_icon_new);
        if(newProgressIcon != null){
            ImageLoader2.getInstance().loadAnimateImage(newProgressIcon, R.raw.milavan_new_loading);
        }

        if(progressIcon != null) {
            // The cast relies on the old layout's icon holding an AnimationDrawable.
            animation = (AnimationDrawable) progressIcon.getDrawable();
        }

    }
    /**
     * Checking isRunning first makes repeated calls no-ops; animation must have been set in
     * onCreate.
     */
    private void setAnimating(boolean animating) {
        if (animating) {
            if (!animation.isRunning()) {
                animation.start();
            }
        } else {
            if (animation.isRunning()) {
                animation.stop();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the old style is driven here; the new style's image is handled by the loader in
        // onCreate.
        if(!useNewStyle){
            setAnimating(true);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if(!useNewStyle){
            setAnimating(false);
        }

    }
}
