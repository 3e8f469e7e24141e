/*
 * Runs a particle animation on a GL surface. When the surface is created it builds one
 * OpenglPartical for each particle the render set through setParticalRender asks for. On a size
 * change it resets the viewport and lets each particle rebuild its projection. Each frame it
 * clears, enables alpha blending, calls the update listener and draws every particle.
 * setParticalRender must be called before the surface is created, because the render is read only
 * then. Frames are drawn only between play() and onSurfaceDestroyed.
 */
package com.taobao.cainiao.logistic.ui.view.partictal.opengl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLES20;

import com.taobao.cainiao.logistic.ui.view.partictal.base.PartictalEntity;
import com.taobao.cainiao.logistic.ui.view.partictal.opengl.texture.GLTextureView;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class OpenGlRenderer implements GLTextureView.Renderer{

    private Context mContext;
    private List<OpenglPartical> partictalList;
    private OpenglBaseRender render;
    private OnParticalViewUpdateListener mListener;
    private boolean play;
    /**
     * The array is replaced rather than changed in place, so onDrawFrame reads one complete color
     * from a single volatile read.
     */
    private volatile float[] mClearColor;

    public OpenGlRenderer(
        Context context) {
        mContext = context;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig eCfg) {
        // Particles are built here because each OpenglPartical constructor makes GL calls (loading
        // the program, uploading a texture), which need this thread's current GL context.
        initData();
    }


    /**
     * Converts a packed ARGB int to the 0..1 floats GL expects, e.g. 0x80FF0000 gives red 1.0 and
     * alpha 128/255, about 0.5. The color is stored here and applied on the GL thread before
     * each frame is cleared.
     */
    public void setGlClearColor(int color){
        float red = Color.red(color) / 255.0f;
        float green = Color.green(color) / 255.0f;
        float blue = Color.blue(color) / 255.0f;
        float alpha = Color.alpha(color) / 255.0f;
        mClearColor = new float[]{red, green, blue, alpha};
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // Each particle receives the new size so it can rebuild its projection matrix for the
        // surface.
        if(partictalList != null && partictalList.size() > 0) {
            for(OpenglPartical partical: partictalList){
                partical.onSurfaceChanged(width, height);
            }
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Nothing is cleared or drawn until play() has been called and at least one particle
        // exists, so the surface keeps its previous content.
        if(partictalList == null || partictalList.size() <= 0
            || !play)
            return;
        // Copied to a local so the null check and the four reads use the same array, even if
        // setGlClearColor replaces it meanwhile.
        float[] clearColor = mClearColor;
        if(clearColor != null){
            GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glEnable(GLES20.GL_BLEND);
        //设置混合模式
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // The listener runs once per drawn frame, before any particle moves.
        if(mListener != null){
            mListener.update();
        }
        for(OpenglPartical partical: partictalList){
            partical.draw();
        }
    }

    public void setParticalRender(OpenglBaseRender render){
        this.render = render;
    }

    private void initData(){
        // With no render or a count of 0 the list stays null, and onDrawFrame returns early on
        // every frame.
        if(render == null || render.number == 0)
            return;
        partictalList = new ArrayList<>(render.number);
        for(int i =0; i < render.number; i++){
            PartictalEntity entity = new PartictalEntity();
            entity.position = render.getOriginalPosition(render.getBitmap());
            entity.angle = render.getDirection();
            entity.bitmap = render.getBitmap();
            entity.increment = render.getOriginSpeed();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            // The 0..1 alpha is scaled to Paint's 0..255, so 0.5 gives (int) 127.5 = 127.
            paint.setAlpha((int) (render.getAlpha() * 255));
            entity.paint = paint;
            entity.accelerate = render.getAcceleration();
            OpenglPartical partical = new OpenglPartical(mContext, entity, render);
            partictalList.add(partical);
        }
    }

    public void play(){
        play = true;
    }

    public void setUpdateListener(OnParticalViewUpdateListener listener) {
        mListener = listener;
    }

    @Override
    public void onSurfaceDestroyed(GL10 gl) {
        // After this, frames stay blank until play() is called again.
        play = false;
    }


    /**
     * Called from onDrawFrame on the rendering thread.
     */
    public interface OnParticalViewUpdateListener{
        void update();
    }

}
