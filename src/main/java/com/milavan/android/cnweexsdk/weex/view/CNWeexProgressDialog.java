/*
 * Replaces the standard progress dialog content with a layout whose icon is a frame animation, and
 * ties that animation to the dialog's lifecycle. onCreate loads the layout and captures the
 * drawable, onStart runs the animation and onStop halts it.
 */
package com.milavan.android.cnweexsdk.weex.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.milavan.wireless.R;

public class CNWeexProgressDialog extends ProgressDialog {

    private AnimationDrawable mAnimationDrawable;
    private ImageView progressIconView;

    public CNWeexProgressDialog(Context context) {
        super(context);
    }

    @Deprecated
    public CNWeexProgressDialog(Context context, String m) {
        super(context);
    }

    public CNWeexProgressDialog(Context context, int theme) {
        super(context, theme
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cn_wx_milavan_progress_dialog);
        progressIconView = (ImageView) findViewById(R.id.progress_icon);
        // The progress_icon image in the layout must hold an AnimationDrawable, or this cast
        // throws.
        mAnimationDrawable = (AnimationDrawable) progressIconView.getDrawable();
    }

    /**
     * The isRunning checks make repeated start or stop calls do nothing.
     */
    private void animate(boolean isStart) {
    	if(isStart){
    		if (!mAnimationDrawable.isRunning())
                mAnimationDrawable.start();
    	}else{
    		if (mAnimationDrawable.isRunning())
    			mAnimationDrawable.stop();
    	}
    }
    
    @Override
    public void onStart() {
        super.onStart();                
        // onCreate runs before onStart, so mAnimationDrawable is already set here.
        animate(true);
    };
    @Override
    protected void onStop() {
        super.onStop();
        // The shared wrapper in this package also calls onStop directly before dismissing.
        animate(false);
    }
    
}
