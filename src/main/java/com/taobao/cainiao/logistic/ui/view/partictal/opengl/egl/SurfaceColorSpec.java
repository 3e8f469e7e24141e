package com.taobao.cainiao.logistic.ui.view.partictal.opengl.egl;

/**
 * The bits per colour channel of a GL surface.
 */
public enum SurfaceColorSpec {
    RGBA8(8, 8, 8, 8),
    RGB8(8, 8, 8, 0),
    RGB565(5, 6, 5, 0);

    private final int redSize;
    private final int greenSize;
    private final int blueSize;
    private final int alphaSize;

    SurfaceColorSpec(int redSize, int greenSize, int blueSize, int alphaSize) {
        this.redSize = redSize;
        this.greenSize = greenSize;
        this.blueSize = blueSize;
        this.alphaSize = alphaSize;
    }

    public int getRedSize() {
        return redSize;
    }

    public int getGreenSize() {
        return greenSize;
    }

    public int getBlueSize() {
        return blueSize;
    }

    public int getAlphaSize() {
        return alphaSize;
    }
}
