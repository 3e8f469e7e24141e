/*
 * A transparent OpenGL ES 2.0 texture view that builds one ParticleRenderer in its constructor and
 * passes particle setup, playback, clear color and update-listener calls on to it. Rendering is
 * paused and resumed with the window's visibility, and the view never consumes touches.
 */
package com.taobao.cainiao.logistic.ui.view.partictal.opengl;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.cainiao.logistic.ui.view.partictal.opengl.texture.GLTextureView;

import unnamed.ParticleRenderer;

public class OpenGlSurfaceView extends GLTextureView {

    private ParticleRenderer particleRenderer;

    public OpenGlSurfaceView(Context context) {
        this(context,null);
    }

    public OpenGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVersion(GLESVersion.OpenGLES20);
        // Non-opaque, so views behind show through wherever the renderer clears to a transparent
        // color.
        setOpaque(false);
        // The renderer is created here and never replaced, so the forwarding methods below always
        // find it set.
        particleRenderer=new ParticleRenderer(context);
        setRenderer(particleRenderer);
    }

    //渲染

    public void setParticalRender(OpenglBaseRender render){

        particleRenderer.setParticalRender(render);
    }



    public void play(){

        particleRenderer.play();


    }


    public void setUpdateListener(ParticleRenderer.UpdateListener listener) {

        particleRenderer.setUpdateListener(listener);

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any state other than VISIBLE, such as INVISIBLE or GONE, pauses GL rendering.
        if (visibility == View.VISIBLE) {
            this.onResume();
        } else {
            this.onPause();
        }
    }


    public void setGlClearColor(@ColorInt int color){
        particleRenderer.setGlClearColor(color);
    }


    public void destory(){

        // Only detaches the view from its parent and does nothing when it has none; the renderer
        // is not told to stop.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }





    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves every touch to the views underneath.
        return false;
    }
}
