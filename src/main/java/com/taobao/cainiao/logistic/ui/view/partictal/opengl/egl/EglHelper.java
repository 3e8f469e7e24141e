/*
 * Owns one EGL display, config, context and window surface for rendering into a SurfaceTexture,
 * plus the binding that was current before setup. The expected order is initialize,
 * createWindowSurface, bind, drawing, swapBuffers, unbind or unbindAll, and finally destroy. Each
 * method that touches EGL state does so under one lock; once destroy clears egl, the surface, bind
 * and swap methods do nothing, while initialize may run again. initialize saves whatever display,
 * surfaces and context were current so unbind can restore them on the main thread, and a non-null
 * static $ipChange takes over each method through ipc$dispatch.
 */
package com.taobao.cainiao.logistic.ui.view.partictal.opengl.egl;

import android.graphics.SurfaceTexture;
import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cainiao.logistic.ui.view.partictal.opengl.texture.GLTextureView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL11;

/**
 * Helper class that initializes an EGL10 context, display, config, context and surface.
 */
public class EglHelper {
    public static transient volatile IpChange $ipChange;

    /**
     * Serializes setup, surface changes, binding, swapping and teardown, which all read or replace
     * the fields below.
     */
    private final Object lock = new Object();

    public EGL10 egl = null;
    public EGLDisplay display = null;
    public EGLSurface surface = null;
    public EGLContext context = null;
    public EGLConfig config = null;

    // Previous EGL context
    public EGLDisplay previousDisplay = null;
    public EGLSurface previousReadSurface = null;
    public EGLSurface previousDrawSurface = null;
    public EGLContext previousContext = null;

    /**
     * Set only for OpenGL ES 1.1 contexts; getGL relies on it being null otherwise.
     */
    public GL11 gl = null;

    public void initialize(GLTextureView.EGLConfigChooser configChooser, GLTextureView.GLESVersion glesVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e6db8934", new Object[]{this, configChooser, glesVersion});
        } else {
            synchronized (this.lock) {
                // A second initialize without destroy in between throws, since egl stays set until
                // destroy clears it.
                if (this.egl != null) {
                    throw new RuntimeException("initialized");
                }
                this.egl = (EGL10) EGLContext.getEGL();
                // Captured before anything else changes, so unbind on the main thread can restore
                // the caller's previous binding.
                this.previousDisplay = this.egl.eglGetCurrentDisplay();
                this.previousReadSurface = this.egl.eglGetCurrentSurface(12378);
                this.previousDrawSurface = this.egl.eglGetCurrentSurface(12377);
                this.previousContext = this.egl.eglGetCurrentContext();
                this.display = this.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                if (this.display == EGL10.EGL_NO_DISPLAY) {
                    throw new RuntimeException("EGL_NO_DISPLAY");
                } else if (this.egl.eglInitialize(this.display, new int[2])) {
                    // The chooser decides the config; a null result, such as
                    // ColorSpecConfigChooser returning its empty first slot, ends in the
                    // chooseConfig exception.
                    this.config = configChooser.chooseConfig(this.egl, this.display, glesVersion);
                    if (this.config != null) {
                        // No shared context is passed, and attributes come from the requested
                        // version. After a throw here egl and display stay set, so call destroy
                        // before calling initialize again.
                        this.context = this.egl.eglCreateContext(this.display, this.config, EGL10.EGL_NO_CONTEXT, glesVersion.getContextAttributes());
                        if (this.context != EGL10.EGL_NO_CONTEXT) {
                            if (glesVersion == GLTextureView.GLESVersion.OpenGLES11) {
                                this.gl = (GL11) this.context.getGL();
                            }
                        } else {
                            throw new RuntimeException("eglCreateContext");
                        }
                    } else {
                        throw new RuntimeException("chooseConfig");
                    }
                } else {
                    throw new RuntimeException("eglInitialize");
                }
            }
        }
    }

    public GL11 getGL() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (GL11) ipChange.ipc$dispatch("3016e20e", new Object[]{this});
        }
        GL11 gl11 = this.gl;
        if (gl11 != null) {
            return gl11;
        }
        // Only an OpenGL ES 1.1 context yields a GL11 here; for any other version, or before
        // initialize, this throws.
        throw new UnsupportedOperationException("OpenGL ES 1.1 only");
    }

    public EGLConfig getConfig() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.config : (EGLConfig) ipChange.ipc$dispatch("c577b49d", new Object[]{this});
    }

    public EGLSurface getSurface() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.surface : (EGLSurface) ipChange.ipc$dispatch("2140ec8b", new Object[]{this});
    }

    public EGLContext getContext() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.context : (EGLContext) ipChange.ipc$dispatch("d536ea0a", new Object[]{this});
    }

    public void createWindowSurface(SurfaceTexture texture) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            synchronized (this.lock) {
                // Without initialize this returns silently and no surface is created.
                if (this.egl == null) {
                    return;
                }
                // An existing surface is destroyed first, so calling this again with a new texture
                // replaces the old surface.
                if (this.surface != null) {
                    this.egl.eglDestroySurface(this.display, this.surface);
                }
                // Uses the config picked in initialize with no extra surface attributes; on
                // failure this throws with surface holding EGL_NO_SURFACE.
                this.surface = this.egl.eglCreateWindowSurface(this.display, this.config, texture, null);
                if (this.surface == EGL10.EGL_NO_SURFACE) {
                    throw new RuntimeException("eglCreateWindowSurface");
                }
            }
            return;
        }
        ipChange.ipc$dispatch("f31acb86", new Object[]{this, texture});
    }

    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            synchronized (this.lock) {
                if (this.egl == null) {
                    return;
                }
                // Surface goes before context; both are nulled so a later initialize starts fresh.
                // display and the saved previous binding are kept.
                if (this.surface != null) {
                    this.egl.eglDestroySurface(this.display, this.surface);
                    this.surface = null;
                }
                if (this.context != null) {
                    this.egl.eglDestroyContext(this.display, this.context);
                    this.context = null;
                }
                this.config = null;
                this.egl = null;
            }
            return;
        }
        ipChange.ipc$dispatch("89c49781", new Object[]{this});
    }

    public void bind() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            synchronized (this.lock) {
                if (this.egl != null) {
                    // Binds the same surface for draw and read, so createWindowSurface must have
                    // run first; before that, surface is still null.
                    this.egl.eglMakeCurrent(this.display, this.surface, this.surface, this.context);
                }
            }
            return;
        }
        ipChange.ipc$dispatch("37ed4244", new Object[]{this});
    }

    public boolean isMainThread() {
        IpChange ipChange = $ipChange;
        // Compares the calling thread with the main Looper's thread; unbind uses this to choose
        // what to bind next.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? Thread.currentThread().equals(Looper.getMainLooper().getThread()) : ((Boolean) ipChange.ipc$dispatch("bc4b253b", new Object[]{this})).booleanValue();
    }

    public void unbind() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            synchronized (this.lock) {
                if (this.egl != null) {
                    // On the main thread the binding saved by initialize is restored, passed as
                    // draw then read in the order eglMakeCurrent expects; on any other thread the
                    // context is simply released.
                    if (isMainThread()) {
                        this.egl.eglMakeCurrent(this.previousDisplay, this.previousDrawSurface, this.previousReadSurface, this.previousContext);
                    } else {
                        this.egl.eglMakeCurrent(this.display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                    }
                }
            }
            return;
        }
        ipChange.ipc$dispatch("92e5a7dd", new Object[]{this});
    }

    public void unbindAll() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            synchronized (this.lock) {
                if (this.egl != null) {
                    // Unlike unbind, this always releases the context and never restores the saved
                    // binding, whatever the thread.
                    this.egl.eglMakeCurrent(this.display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                }
            }
            return;
        }
        ipChange.ipc$dispatch("bc593cb8", new Object[]{this});
    }

    public boolean swapBuffers() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("405213ab", new Object[]{this})).booleanValue();
        }
        synchronized (this.lock) {
            if (this.egl != null) {
                // Posts the frame on the current surface; returns false before initialize, after
                // destroy, or when EGL reports a failure.
                return this.egl.eglSwapBuffers(this.display, this.surface);
            }
            return false;
        }
    }
}
