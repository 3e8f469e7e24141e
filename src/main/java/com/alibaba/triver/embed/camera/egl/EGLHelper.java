/*
 * Sets up an EGL display, config, surface and OpenGL ES 2 context, binds them to the calling
 * thread and exposes gl for pixel reads. initEgl takes the first config with 8-bit RGBA and a
 * 16-bit depth buffer. It then creates an offscreen pbuffer of the given size (renderType 1, the
 * default) or a window surface on nativeWindow (renderType 3, chosen earlier through
 * setRenderTarget), and calls makeCurrent. destroy releases these in reverse order.
 */
package com.alibaba.triver.embed.camera.egl;

import android.opengl.EGL14;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * EGL的帮助类
 */
public class EGLHelper {
    /**
     * EGL 渲染的目标屏幕设备，可能是屏幕，可能是 bitmap。
     */
    private Object nativeWindow;

    /**
     * 渲染类型：
     * 1为离屏绘制，渲染到内存
     * 3为渲染到屏幕
     */
    private int renderType = 1;


    public EGLSurface eglSurface;
    public EGL10 egl;
    public EGLDisplay eglDisplay;
    public EGLConfig eglConfig;
    public EGLContext eglContext;
    // 这几个值是用来设置 bitmap 每个像素的位宽，可根据实际情况更改。
    private int red = 8, green = 8, blue = 8, alpha = 8, depthSize = 16;

    private int renderableType = EGL14.EGL_OPENGL_ES2_BIT;
    private final int bufferType = EGL14.EGL_SINGLE_BUFFER;
    private final EGLContext shareContext = EGL10.EGL_NO_CONTEXT;

    public GL10 gl;

    public EGLHelper() {
    }

    /**
     * 设置渲染的类型
     */
    public void setRenderTarget(int renderType, Object... args) {
        // Takes effect only if called before initEgl; only the first extra argument is kept, as
        // the native window.
        this.renderType = renderType;
        if (args != null && args.length > 0) {
            nativeWindow = args[0];
        }
    }

    /**
     * 初始化
     */
    public GlError initEgl(int width, int height) {
        // Returns GlError.ConfigErr when no config matches or any step throws, otherwise OK. The
        // EGL14 constants hold the same values as their EGL10 counterparts, so the EGL10 calls
        // accept them.
        try {
            int[] attribs = {EGL10.EGL_RED_SIZE, this.red,
                EGL10.EGL_GREEN_SIZE, this.green,
                EGL10.EGL_BLUE_SIZE, this.blue,
                EGL10.EGL_ALPHA_SIZE, this.alpha,
                EGL10.EGL_DEPTH_SIZE, this.depthSize,
                EGL10.EGL_RENDERABLE_TYPE, this.renderableType,
                EGL10.EGL_NONE};

            egl = (EGL10) EGLContext.getEGL();


            // 1. 获取显示设备
            eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

            // 2. 初始化
            int[] version = new int[2];
            egl.eglInitialize(eglDisplay, version);

            // 3.选择配置
            int[] configNum = new int[1];
            // This first call passes no array and only counts the matching configs, so the array
            // below can be sized.
            egl.eglChooseConfig(eglDisplay, attribs, null, 0, configNum);

            if (configNum[0] == 0) {
                return GlError.ConfigErr;
            }
            EGLConfig[] configs = new EGLConfig[configNum[0]];
            egl.eglChooseConfig(eglDisplay, attribs, configs, configNum[0], configNum);
            // 简单模式下，我们只使用第一个配置即可
            eglConfig = configs[0];


            // 4.创建Surface
            if (renderType == 3) {
                // A window surface takes its size from nativeWindow, so no attributes are passed.
                eglSurface = createSurface(null);
            } else if (renderType == 1) {
                // 创建一个屏幕外缓冲区
                int[] attrs = new int[]{
                    EGL14.EGL_WIDTH, width,
                    EGL14.EGL_HEIGHT, height,
                    EGL14.EGL_NONE
                };
                eglSurface = createSurface(attrs);
            }


            // 5.创建 egl 上下文
            int[] attr = new int[]{
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
            };
            // The requested client version 2 matches the ES2 renderable type asked of the config.
            eglContext = egl.eglCreateContext(eglDisplay, eglConfig, shareContext, attr);

            makeCurrent();
        } catch (Exception e) {
            RVLogger.e("EGLHelper", "eglInit exception:", e);
            return GlError.ConfigErr;
        }

        return GlError.OK;
    }

    /**
     * 把 EGL context 和 renderThread绑定
     */
    public void makeCurrent() {
        // Binds the context to the calling thread; GL calls made through gl, such as
        // CameraFrameListener's glReadPixels, must run on that thread.
        egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
        gl = (GL10) eglContext.getGL();
    }

    public void destroy() {
        // Unbinds first so the surface and context are not current when destroyed; the display is
        // terminated last.
        egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(eglDisplay, eglSurface);
        egl.eglDestroyContext(eglDisplay, eglContext);
        egl.eglTerminate(eglDisplay);
    }


    /**
     * 创建渲染目标，主要操作是根据目标得到需要的参数，
     * EGL还是那个EGL，就是给的渲染目标不太一样。
     */
    private EGLSurface createSurface(int[] attrs) {
        // Any renderType other than 1 or 3 yields null.
        switch (renderType) {
            case 1:
                return egl.eglCreatePbufferSurface(eglDisplay, eglConfig, attrs);
            case 3:
                return egl.eglCreateWindowSurface(eglDisplay, eglConfig, nativeWindow, attrs);
        }
        return null;
    }

    /**
     * 该接口只会在渲染到屏幕时有用。
     */
    public void swap() {
        egl.eglSwapBuffers(eglDisplay, eglSurface);
    }
}
