/*
 * Provides a camera preview implementation whose visible view is a TextureView drawn by a
 * GLHandler. The listener forwards the view's surface lifecycle to the handler. After each init or
 * resize it posts setSize and dispatchSurfaceChanged to the GL thread, so they run after that
 * message is handled. The SurfaceTexture handed out is the handler's own, so isReady turns true
 * once initialization has created it.
 */
package com.alibaba.triver.embed.camera.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.embed.camera.R;
import com.alibaba.triver.embed.camera.base.PreviewImpl;

/**
 * <p> render with gl surfaceTexture </p>
 */
public class GLSurfaceTextureRender extends PreviewImpl{

    private Context mContext;

    private TextureView textureView;

    private GLHandler glHandler;

    @Override
    public View getView() {
        return textureView;
    }

    @Override
    public boolean isReady() {
        return glHandler.getSurfaceTexture() != null;
    }

    public GLSurfaceTextureRender(Context context, ViewGroup parent) {
        mContext = context;
        // Display the Preview in a TextureView
        View view = View.inflate(context, R.layout.triver_gl_texture_view, parent);
        textureView = (TextureView) view.findViewById(R.id.gl_texture_view);
        textureView.setSurfaceTextureListener(new TextureListener());
        // With a non-null parent, View.inflate attaches the layout and returns the parent, so the
        // cast holds and findViewById searches the parent's subtree.
        glHandler = new GLHandler((ViewGroup) view, textureView);
    }

    @Override
    public void setPreviewSize(int width, int height){
        super.setPreviewSize(width, height);
        // The crop of the texture is recomputed whenever the preview size changes.
        glHandler.updateTexCoords(width, height);
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return glHandler.getSurfaceTexture();
    }

    class TextureListener implements TextureView.SurfaceTextureListener {

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            glHandler.exit();
            setSize(0, 0);
            // Returning true lets the TextureView release its own SurfaceTexture, after the
            // handler's teardown is queued and the size is reset to 0 x 0.
            return true;
        }

        @Override
        public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture,
                                              final int width, final int height) {
            RVLogger.d("GLSurfaceTextureRender", "onSurfaceTextureAvailable "+width+" "+height);
            glHandler.onSurfaceAvailable(surfaceTexture, width, height);
            // Queued behind the init message on the same thread, so listeners are notified only
            // after the handler's SurfaceTexture exists.
            glHandler.post(new Runnable() {
                @Override
                public void run() {
                    setSize(width, height);
                    dispatchSurfaceChanged();
                }
            });
        }

        @Override
        public void onSurfaceTextureSizeChanged(final SurfaceTexture surfaceTexture,
                                                final int width, final int height) {
            RVLogger.d("GLSurfaceTextureRender", "onSurfaceChanged "+width+" "+height);
            glHandler.onSurfaceChanged(surfaceTexture, width, height);
            glHandler.post(new Runnable() {
                @Override
                public void run() {
                    setSize(width, height);
                    dispatchSurfaceChanged();
                }
            });
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            RVLogger.d("GLSurfaceTextureRender", "onSurfaceTextureUpdated");
            // Each frame the view shows lowers the handler's count of frames drawn but not yet
            // displayed.
            glHandler.onTextureUpdated();
        }
    }

}
