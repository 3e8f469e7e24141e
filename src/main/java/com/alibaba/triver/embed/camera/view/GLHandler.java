/*
 * Renders camera frames onto a TextureView's surface with OpenGL ES 2.0 from a dedicated
 * HandlerThread. The public methods only enqueue messages (1 initialize, 2 draw, 3 viewport
 * change, 4 view updated), and RenderHandler dispatches them on that thread, so all EGL and GL
 * state is touched there. Initialization builds the EGL context on the view's SurfaceTexture, then
 * creates a second, texture-backed SurfaceTexture for producers to write into, and each frame it
 * receives queues a draw. Drawing renders a full-screen quad whose texture coordinates crop the
 * preview to the view's aspect ratio, while a frame counter balanced by view updates throttles
 * drawing when the view falls behind.
 */
package com.alibaba.triver.embed.camera.view;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.embed.camera.egl.EGLHelper;
import com.alibaba.triver.embed.camera.egl.ShaderManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * <p> Draws camera frames from a SurfaceTexture with GL on its own thread </p>
 */
public class GLHandler{

    private ViewGroup mParent;

    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private FloatBuffer mvpBuffer;
    private FloatBuffer transformBuffer;

    private int program;

    private int positionAttrib;
    private int mvpUniform;
    private int texCoordAttrib;
    private int textureUniform;
    private int transformUniform;

    private SurfaceTexture surfaceTexture;

    private int textureId;

    private int viewWidth;
    private int viewHeight;

    private int previewWidth;
    private int previewHeight;


    /**
     * Two triangles covering clip space from -1 to 1 on x and y at z=0; drawFrame draws length / 3
     * = 6 vertices from it.
     */
    private static final float[] VERTEX_POSITIONS = {
            -1.0f, 1.0f, 0.0f,
            -1.0f,-1.0f, 0.0f,
            1.0f, -1.0f, 0.0f,
            -1.0f,  1.0f, 0.0f,
            1.0f, -1.0f, 0.0f,
            1.0f, 1.0f, 0.0f,
    };
    /**
     * One s,t pair per vertex in the same order as VERTEX_POSITIONS, mapping the whole texture;
     * updateTexCoords replaces it with a cropped set.
     */
    private float[] texCoords = new float[]{
            0f, 1f,
            0f, 0f,
            1f, 0f,
            0f, 1f,
            1f, 0f,
            1f, 1f
    };

    private float[] projectionMatrix = new float[16];
    private float[] viewMatrix = new float[16];
    private float[] mvpMatrix = new float[16];
    private float[] transformMatrix = new float[16];
    private float[] translationMatrix = new float[16];

    /**
     * Frames drawn minus view updates seen, never taken below zero; drawFrame stops drawing once
     * it exceeds 5.
     */
    private int frameCount = 0;

    private EGLHelper eglHelper;


    private RenderHandler handler;
    private HandlerThread mHandlerThread;

    private View textureView;

    public GLHandler(ViewGroup parent, View textureView){
        this.eglHelper = new EGLHelper();
        this.mHandlerThread = new HandlerThread("Camera-gl-thread");
        // The thread must be started before getLooper, which returns null for a thread that is not
        // yet alive.
        start();
        handler = new RenderHandler(mHandlerThread.getLooper());
        this.mParent = parent;
        this.textureView = textureView;
    }

    public void onSurfaceAvailable(SurfaceTexture st, int w, int h){
        handler.sendMessage(obtainMessage(st, w, h, 1));
    }

    public void onTextureUpdated(){
        handler.sendEmptyMessage(4);
    }

    public SurfaceTexture getSurfaceTexture(){
        return this.surfaceTexture;
    }

    private void start(){
        this.mHandlerThread.start();
    }

    public void post(Runnable r){
        handler.post(r);
    }

    /**
     * Builds a message carrying the surface and its size.
     *
     * @param type 1: init, 3: surface changed
     */
    private Message obtainMessage(SurfaceTexture st, int w, int h, int type) {
        Message msg = new Message();
        msg.what = type;
        msg.obj = st;
        Bundle b = new Bundle();
        b.putInt("width", w);
        b.putInt("height", h);
        msg.setData(b);
        return msg;
    }

    public void onSurfaceChanged(SurfaceTexture st, int width, int height) {
        handler.sendMessage(obtainMessage(st, width, height, 3));
    }

    /**
     * Runs on the caller's thread and compares against the view size recorded by initialize, then
     * rebuilds texCoordBuffer so the next drawFrame picks up the new coordinates.
     */
    public void updateTexCoords(int w, int h){
        previewHeight = h;
        previewWidth = w;

        float viewAspectRatio = viewHeight * 1f / viewWidth;
        float previewAspectRatio = previewHeight * 1f / previewWidth;

        // crop the preview so it fills the view without stretching
        if (viewAspectRatio >= previewAspectRatio){
            // Example: a view of 1000x2000 gives ratio 2.0 and a preview of 1000x1000 gives 1.0,
            // so preX = 0.5 and s runs from 0.25 to 0.75, keeping the middle half of the texture's
            // width.
            float preX = previewAspectRatio / viewAspectRatio;
            float[] texCoords = new float[]{
                    0.5f - 0.5f * preX, 1f,
                    0.5f - 0.5f * preX, 0f,
                    0.5f + 0.5f * preX, 0f,
                    0.5f - 0.5f * preX, 1f,
                    0.5f + 0.5f * preX, 0f,
                    0.5f + 0.5f * preX, 1f
            };
            this.texCoords = texCoords;
        }else {
            // Example: a view of 1000x1000 (ratio 1.0) and a preview of 1000x2000 (ratio 2.0) give
            // preY = 0.5, so t runs from 0.25 to 0.75, keeping the middle half of the height.
            float preY = viewAspectRatio / previewAspectRatio;
            float[] texCoords = new float[]{
                    0f, 0.5f + 0.5f * preY,
                    0f, 0.5f - 0.5f * preY,
                    1f, 0.5f - 0.5f * preY,
                    0f, 0.5f + 0.5f * preY,
                    1f, 0.5f - 0.5f * preY,
                    1f, 0.5f + 0.5f * preY
            };
            this.texCoords = texCoords;
        }
        texCoordBuffer  = ByteBuffer.allocateDirect(texCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // put leaves the position at the end; drawFrame rewinds it to 0 before handing the buffer
        // to GL.
        texCoordBuffer.put(this.texCoords);
    }

    public void requestRender(){
        handler.sendEmptyMessage(2);
    }

    /**
     * quitSafely lets queued messages finish; the EGL teardown is queued after them on the GL
     * thread.
     */
    public void exit(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                eglHelper.destroy();
            }
        });
        try {
            mHandlerThread.quitSafely();
        }catch (Exception e){
            mHandlerThread.quit();
        }
    }

    /**
     * Runs on the GL thread for message 1 and from updateViewport on a size change. The size is
     * recorded first so the updateViewport call at the end sees matching sizes and does not
     * re-enter initialize.
     */
    private void initialize(int w, int h, SurfaceTexture st){
        viewHeight = h;
        viewWidth = w;

        // The EGL surface targets the view's SurfaceTexture; the producer-facing SurfaceTexture is
        // created further down on the new GL texture.
        eglHelper.setRenderTarget(3, st);

        eglHelper.initEgl(w, h);

        int[] tex = new int[]{-1};
        GLES20.glGenTextures(1, tex, 0);

        // GL texture names are positive, so a value still at -1 or 0 means no texture was
        // generated in the new context.
        if (tex[0] <= 0){
            throw new RuntimeException("could not generate the texture for the SurfaceTexture Obj...");
        }
        textureId = tex[0];

        // An earlier SurfaceTexture is released before being replaced, so only one producer target
        // exists at a time.
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        surfaceTexture = new SurfaceTexture(textureId);

        // Each new frame queues message 2, so drawing happens on the GL thread rather than in the
        // listener's callback.
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                requestRender();
            }
        });

        // The vertex shader places the quad with the MVP matrix; the fragment shader applies the
        // SurfaceTexture's per-frame transform to the coordinates, then samples the external OES
        // texture.
        program = ShaderManager.linkProgram("attribute vec2 a_texture_coordinate;\nattribute vec4 a_position;\nvarying vec2 texture_coordinate;\nuniform mat4 mvp_matrix;\n\nvoid main(){\n    gl_Position = mvp_matrix * a_position;\n    texture_coordinate = a_texture_coordinate;\n}",
                "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES textureOES;\nuniform mat4 texture_transform_matrix;\nvarying vec2 texture_coordinate;\n\nvoid main(){\n    vec4 coordinate = vec4(texture_coordinate, 0, 1);\n    coordinate = texture_transform_matrix * coordinate;\n    gl_FragColor = texture2D(textureOES, coordinate.xy);\n}");

        positionAttrib = GLES20.glGetAttribLocation(program, "a_position");
        mvpUniform = GLES20.glGetUniformLocation(program, "mvp_matrix");
        texCoordAttrib = GLES20.glGetAttribLocation(program, "a_texture_coordinate");
        textureUniform = GLES20.glGetUniformLocation(program, "textureOES");
        transformUniform = GLES20.glGetUniformLocation(program, "texture_transform_matrix");

        updateViewport(w,h,st);
    }

    /**
     * Runs for each view update (message 4) and pairs with the increment at the end of drawFrame.
     */
    private void decrementFrameCount(){
        if (frameCount > 0){
            frameCount--;
        }
    }

    /**
     * Runs for message 3 and at the end of initialize. A size different from the stored one
     * rebuilds EGL and GL objects through initialize, which stores the new size before calling
     * back here, so the recursion stops after one level.
     */
    private void updateViewport(int w, int h, SurfaceTexture st){
        if(w != viewWidth || h != viewHeight){
            eglHelper.destroy();
            initialize(w, h, st);
        }

        GLES20.glViewport(0,0, w, h);

        // At near distance 1 the frustum spans -1 to 1 on x and y, with the far plane at 20.
        Matrix.frustumM(projectionMatrix, 0, -1, 1, -1, 1, 1, 20);

        Matrix.setIdentityM(translationMatrix, 0);
        Matrix.setIdentityM(viewMatrix, 0);
        // Moving the z=0 quad to eye depth 1.00001 puts it just past the near plane, so its
        // corners at ±1 project to about ±0.99999 and the quad fills the viewport.
        Matrix.translateM(translationMatrix, 0, 0, 0, -1.00001f);
        Matrix.multiplyMM(viewMatrix, 0, viewMatrix, 0, translationMatrix, 0);

        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);

        // The MVP stays fixed until the next viewport update; drawFrame rewinds this buffer before
        // each upload.
        mvpBuffer = ByteBuffer.allocateDirect(mvpMatrix.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mvpBuffer.position(0);
        mvpBuffer.put(mvpMatrix);
    }

    private void drawFrame(){
        // too many frames drawn without the view updating: nudge the TextureView and skip drawing
        if (frameCount > 5) {
            RVLogger.e("GLHandler", "fallback in");
            RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable(){
                @Override
                public void run() {
                    ((TextureView) textureView).setOpaque(false);
                    ((TextureView) textureView).setOpaque(true);
                }
            });
            surfaceTexture.updateTexImage();
            return;
        }
        // The context must be current on this thread before updateTexImage and the GL calls that
        // follow.
        eglHelper.makeCurrent();
        Log.e("GLHandler", "onFrameAvailable");
        GLES20.glClearColor(100,100,100, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        GLES20.glUseProgram(program);

        // Latches the newest frame into textureId, and getTransformMatrix below then returns the
        // matrix for this frame.
        surfaceTexture.updateTexImage();

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniform1i(textureUniform, 0);

        mvpBuffer.position(0);
        GLES20.glUniformMatrix4fv(mvpUniform, 1, false, mvpBuffer);

        // Built once and reused; its position is reset every frame because put leaves it at the
        // end.
        if (vertexBuffer == null){
            vertexBuffer = ByteBuffer.allocateDirect(VERTEX_POSITIONS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexBuffer.put(VERTEX_POSITIONS);
        }
        vertexBuffer.position(0);
        GLES20.glEnableVertexAttribArray(positionAttrib);
        GLES20.glVertexAttribPointer(positionAttrib, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);

        // Falls back to the full-texture coordinates when updateTexCoords has not yet run.
        if (texCoordBuffer == null){
            texCoordBuffer = ByteBuffer.allocateDirect(texCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            texCoordBuffer.put(texCoords);
        }
        texCoordBuffer.position(0);

        GLES20.glEnableVertexAttribArray(texCoordAttrib);
        GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);

        surfaceTexture.getTransformMatrix(transformMatrix);

        // Allocated once but refilled every frame, since the SurfaceTexture's transform can change
        // from frame to frame.
        if (transformBuffer == null) {
            transformBuffer = ByteBuffer.allocateDirect(transformMatrix.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        transformBuffer.position(0);
        transformBuffer.put(transformMatrix);
        transformBuffer.position(0);

        GLES20.glUniformMatrix4fv(transformUniform, 1, false, transformBuffer);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, VERTEX_POSITIONS.length / 3);

        // The attribute arrays are enabled only for the duration of this draw.
        GLES20.glDisableVertexAttribArray(positionAttrib);
        GLES20.glDisableVertexAttribArray(texCoordAttrib);

        // Counted before the swap; the view's update callback brings the count back down through
        // message 4.
        frameCount++;
        eglHelper.swap();
    }

    /**
     * glSurface's thread
     */
    private class RenderHandler extends Handler{
        public RenderHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try{
                Bundle b = msg.getData();
                SurfaceTexture st = (SurfaceTexture) msg.obj;
                int w = b.getInt("width", 0);
                int h = b.getInt("height", 0);

                switch (msg.what){
                    case 1:
                        GLHandler.this.initialize(w, h, st);
                        break;
                    case 2:
                        GLHandler.this.drawFrame();
                        break;
                    case 3:
                        GLHandler.this.updateViewport(w,h,st);
                        break;
                    case 4:
                        GLHandler.this.decrementFrameCount();
                        break;
                    default:
                        break;
                }
            }catch (Throwable t){
                Log.e("GLHandler", "failed to deal with message...", t);
            }

        }
    }
}
