/*
 * Picks the EGL framebuffer configuration for a GLTextureView from a color spec and two switches
 * that ask for a 16-bit depth buffer and an 8-bit stencil buffer. chooseConfig sends EGL a request
 * list built by buildAttributes and receives up to 32 candidates. It then reads each candidate's
 * sizes back through getConfigAttribute and takes the first whose red, green and blue sizes match
 * exactly and whose alpha, depth and stencil are at least the requested sizes. The setters only
 * change fields, so they must run before chooseConfig to have any effect, and a non-null static
 * $ipChange takes over every method through ipc$dispatch.
 */
package com.taobao.cainiao.logistic.ui.view.partictal.opengl.egl;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cainiao.logistic.ui.view.partictal.opengl.texture.GLTextureView;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * EGL config chooser that can be configured to use specific color, depth and stencil buffer settings.
 */
public class ColorSpecConfigChooser implements GLTextureView.EGLConfigChooser {
    public static transient volatile IpChange $ipChange;

    /**
     * Default spec; its four size getters feed both the request list and the exact-match check, so
     * changing it changes both.
     */
    public SurfaceColorSpec colorSpec = SurfaceColorSpec.RGBA8;
    /**
     * On by default, so a depth buffer of at least 16 bits is required unless this is turned off.
     */
    public boolean depthEnabled = true;
    public boolean stencilEnabled = false;

    /**
     * Sets the color specification.
     */
    public void setColorSpec(SurfaceColorSpec colorSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.colorSpec = colorSpec;
        } else {
            ipChange.ipc$dispatch("15bc0b70", new Object[]{this, colorSpec});
        }
    }

    /**
     * Enable or disable the depth buffer.
     */
    public void setDepthEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.depthEnabled = enabled;
        } else {
            ipChange.ipc$dispatch("12db8429", new Object[]{this, new Boolean(enabled)});
        }
    }

    /**
     * Enable or disable the stencil buffer.
     */
    public void setStencilEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.stencilEnabled = enabled;
        } else {
            ipChange.ipc$dispatch("14905cc8", new Object[]{this, new Boolean(enabled)});
        }
    }

    @Override // com.taobao.cainiao.logistic.ui.view.partictal.opengl.texture.GLTextureView.EGLConfigChooser
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, GLTextureView.GLESVersion version) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (EGLConfig) ipChange.ipc$dispatch("a89a3d64", new Object[]{this, egl, display, version});
        }
        EGLConfig[] configs = new EGLConfig[32];
        int[] num = new int[1];
        // EGL filters by the request list and writes the match count into num[0]; at most 32
        // configs are kept.
        if (egl.eglChooseConfig(display, buildAttributes(version), configs, configs.length, num)) {
            int configCount = num[0];
            int redSize = this.colorSpec.getRedSize();
            int greenSize = this.colorSpec.getGreenSize();
            int blueSize = this.colorSpec.getBlueSize();
            int alphaSize = this.colorSpec.getAlphaSize();
            int depthSize = this.depthEnabled ? 16 : 0;
            int stencilSize = this.stencilEnabled ? 8 : 0;
            for (int i = 0; i < configCount; i++) {
                EGLConfig config = configs[i];
                int configRed = getConfigAttribute(egl, display, config, 12324);
                int configGreen = getConfigAttribute(egl, display, config, 12323);
                int configBlue = getConfigAttribute(egl, display, config, 12322);
                int configAlpha = getConfigAttribute(egl, display, config, 12321);
                int configDepth = getConfigAttribute(egl, display, config, 12325);
                int configStencil = getConfigAttribute(egl, display, config, 12326);
                // Red, green and blue must be equal because EGL may also return configs with
                // larger channels; alpha, depth and stencil may exceed the request. With stencil
                // off, the stencil bound is 0, so every config passes that check.
                if (configRed == redSize
                        && configGreen == greenSize
                        && configBlue == blueSize
                        && configAlpha >= alphaSize
                        && configDepth >= depthSize
                        && configStencil >= stencilSize) {
                    return config;
                }
            }
            // No exact match: fall back to EGL's first candidate. If EGL returned none, this slot
            // is still null.
            return configs[0];
        }
        throw new RuntimeException("eglChooseConfig");
    }

    private int[] buildAttributes(GLTextureView.GLESVersion glesVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (int[]) ipChange.ipc$dispatch("2670a042", new Object[]{this, glesVersion});
        }
        int red = this.colorSpec.getRedSize();
        int blue = this.colorSpec.getBlueSize();
        int green = this.colorSpec.getGreenSize();
        int alpha = this.colorSpec.getAlphaSize();
        int depth = this.depthEnabled ? 16 : 0;
        int stencil = this.stencilEnabled ? 8 : 0;
        List<Integer> attribs = new ArrayList<>();
        // Only OpenGL ES 2.0 adds a leading key/value pair to the request; other versions start
        // with the color pairs.
        if (glesVersion == GLTextureView.GLESVersion.OpenGLES20) {
            attribs.add(12352);
            attribs.add(4);
        }
        attribs.add(12324);
        attribs.add(red);
        attribs.add(12323);
        attribs.add(green);
        attribs.add(12322);
        attribs.add(blue);
        // Alpha, depth and stencil pairs are left out when zero, so EGL gets no request for them.
        if (alpha > 0) {
            attribs.add(12321);
            attribs.add(alpha);
        }
        if (depth > 0) {
            attribs.add(12325);
            attribs.add(depth);
        }
        if (stencil > 0) {
            attribs.add(12326);
            attribs.add(stencil);
        }
        attribs.add(12344);
        int[] attribs2 = new int[attribs.size()];
        for (int i = 0; i < attribs.size(); i++) {
            attribs2[i] = attribs.get(i).intValue();
        }
        return attribs2;
    }

    private static int getConfigAttribute(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("3362df51", new Object[]{egl, display, config, new Integer(attribute)})).intValue();
        }
        int[] value = new int[1];
        // The return status is ignored, so a failed query leaves the value at 0, which fails any
        // exact color match.
        egl.eglGetConfigAttrib(display, config, attribute, value);
        return value[0];
    }
}
