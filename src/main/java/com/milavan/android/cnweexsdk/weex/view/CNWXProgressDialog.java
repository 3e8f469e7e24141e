/*
 * A progress dialog that replaces the standard content with its own layout and an animated icon,
 * running the animation only while the dialog is started. The icon's drawable id lives in the
 * static CNWXConstant.drawableId, so every instance uses the value last set by any constructor or
 * setDrawableId, and that value is applied when the dialog is created. onStart starts the frames
 * and onStop halts them.
 */
package com.milavan.android.cnweexsdk.weex.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.wireless.R;

public class CNWXProgressDialog extends ProgressDialog {
    private Context context;
    private ImageView loadingAnimIv;
    private AnimationDrawable animationDrawable;

    public CNWXProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CNWXProgressDialog(Context context, int drawbleId) {
        // CustomProgressDialog is applied as the dialog theme.
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        // The write is static, so it changes the icon for every dialog created afterward.
        CNWXConstant.drawableId = drawbleId;
    }

    /**
     * @Deprecated 使用CNWXProgressDialog(Context context, int theme, int drawbleId)替代
     */
    @Deprecated
    public CNWXProgressDialog(Context context, String message, int drawbleId) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        CNWXConstant.drawableId = drawbleId;
    }

    public CNWXProgressDialog(Context context, int theme, int drawbleId) {
        super(context, theme);
        this.context = context;
        CNWXConstant.drawableId = drawbleId;
    }

    /**
     * @Deprecated 使用CNWXProgressDialog(Context context, int theme, int drawbleId)替代
     */
    @Deprecated
    public CNWXProgressDialog(Context context, String message) {
        super(context);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.cn_wx_progress_dialog);
        loadingAnimIv = (ImageView) findViewById(R.id.cn_wx_progress_icon);
        // An id of 0 keeps the image set by the layout.
        if (CNWXConstant.drawableId != 0) {
            loadingAnimIv.setImageResource(CNWXConstant.drawableId);
        }
        // The cast requires the icon's drawable to be an AnimationDrawable.
        animationDrawable = (AnimationDrawable) loadingAnimIv.getDrawable();
    }

    private void animate(boolean run) {
        // animationDrawable is only set in onCreate and may still be null here
        if (animationDrawable == null){
            return;
        }
        if (run) {
            // The isRunning checks make repeated start or stop calls do nothing.
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        } else {
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
    }

    /**
     * 设置图片
     */
    public void setDrawableId(int drawbleId){
        // Only the static value changes, so a dialog that was already created keeps its image.
        CNWXConstant.drawableId = drawbleId;
    }

    public void onStart() {
        super.onStart();
        animate(true);
    }


    /**
     * Besides the framework, CNWXCommonProgressDialog calls this directly before dismiss so the
     * animation stops.
     */
    protected void onStop() {
        super.onStop();
        animate(false);
    }
}
