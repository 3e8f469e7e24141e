package com.taobao.cainiao.logistic.ui.view.partictal.opengl.texture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

/**
 * A TextureView that an OpenGL ES renderer draws into (the weather particles of the logistic map).
 * Here it is a plain stand-in for the GL host: it keeps the renderer, the ES version and the config
 * chooser it is given and whether it is resumed; there is no GL device, so no render thread runs
 * and nothing is drawn.
 */
public class GLTextureView extends TextureView {

    /** The OpenGL ES version the view asks for. */
    public enum GLESVersion {
        OpenGLES10(null), OpenGLES11(null), OpenGLES20(2), OpenGLES30(3);

        private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

        private final Integer clientVersion;

        GLESVersion(Integer clientVersion) {
            this.clientVersion = clientVersion;
        }

        /** The attributes of eglCreateContext for this version. */
        public int[] getContextAttributes() {
            return clientVersion == null
                    ? new int[]{EGL10.EGL_NONE}
                    : new int[]{EGL_CONTEXT_CLIENT_VERSION, clientVersion, EGL10.EGL_NONE};
        }
    }

    /** Draws the frames of the view's GL surface. */
    public interface Renderer {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        void onDrawFrame(GL10 gl);

        void onSurfaceDestroyed(GL10 gl);
    }

    /** Picks the EGL config of the view's surface. */
    public interface EGLConfigChooser {
        EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, GLESVersion version);
    }

    private GLESVersion mVersion = GLESVersion.OpenGLES20;
    private Renderer mRenderer;
    private EGLConfigChooser mConfigChooser;
    private boolean mResumed;

    public GLTextureView(Context context) {
        super(context);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVersion(GLESVersion version) {
        mVersion = version;
    }

    public GLESVersion getVersion() {
        return mVersion;
    }

    public void setRenderer(Renderer renderer) {
        mRenderer = renderer;
    }

    public Renderer getRenderer() {
        return mRenderer;
    }

    public void setConfigChooser(EGLConfigChooser configChooser) {
        mConfigChooser = configChooser;
    }

    public EGLConfigChooser getConfigChooser() {
        return mConfigChooser;
    }

    public void onResume() {
        mResumed = true;
    }

    public void onPause() {
        mResumed = false;
    }

    public boolean isResumed() {
        return mResumed;
    }
}
