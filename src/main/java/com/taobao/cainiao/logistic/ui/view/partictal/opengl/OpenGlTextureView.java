/*
 * A GLTextureView set up for GLES 2.0 with a non-opaque surface. It owns one OpenGlRenderer and
 * passes the effect's configuration on to it. Rendering is paused and resumed as the window's
 * visibility changes.
 */
package com.taobao.cainiao.logistic.ui.view.partictal.opengl;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.cainiao.logistic.ui.view.partictal.opengl.texture.GLTextureView;
import com.taobao.cainiao.logistic.ui.view.partictal.opengl.tools.ProgramHelper;

public class OpenGlTextureView extends GLTextureView {

    private OpenGlRenderer mRenderer;


    public OpenGlTextureView(Context context) {
        this(context, null);
    }

    public OpenGlTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVersion(GLESVersion.OpenGLES20);
        // Non-opaque, so pixels left transparent by the clear color let the views behind show
        // through.
        setOpaque(false);
        mRenderer = new OpenGlRenderer(context);
        setRenderer(mRenderer);
    }

    public void setParticalRender(OpenglBaseRender render){
        mRenderer.setParticalRender(render);
    }

    public void play(){
        mRenderer.play();
    }

    public void setUpdateListener(OpenGlRenderer.OnParticalViewUpdateListener listener) {
        mRenderer.setUpdateListener(listener);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any visibility other than VISIBLE pauses rendering, so no frames run while the window is
        // hidden.
        if(visibility == View.VISIBLE){
            onResume();
        } else
            onPause();
    }

    public void setGlClearColor(@ColorInt int color){
        mRenderer.setGlClearColor(color);
    }

    /**
     * Detaches the view first, then destroys the ProgramHelper instance that every particle uses
     * to load its program.
     */
    public void destory(){
        if(getParent() != null)
            ((ViewGroup) getParent()).removeView(this);
        ProgramHelper.getInstance().destroy();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns false, so touches pass to the views underneath.
        return false;
    }
}
