/*
 * Holds two feature flags for a canvas, anti-aliasing and frame-buffer use, which copyFrom copies
 * from another instance.
 */
package com.taobao.gcanvas.view;

/**
 * 用来声明gcanvas的一些功能需求
 */

public class CanvasFeature {
    /**
     * 是否开启Msaa抗锯齿
     */
    public boolean enableMsaa;

    /**
     * 是否使用FBO
     */
    public boolean useFbo;

    public void copyFrom(CanvasFeature canvasFeature) {
        // Returns early when copying onto itself; a null argument would throw on the field reads.
        if (this == canvasFeature) return;
        this.enableMsaa = canvasFeature.enableMsaa;
        this.useFbo = canvasFeature.useFbo;
    }
}
