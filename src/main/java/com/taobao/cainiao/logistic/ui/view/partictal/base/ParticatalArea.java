package com.taobao.cainiao.logistic.ui.view.partictal.base;

/**
 * An area particles start or restart in: x from minX to maxX, y from minY to maxY (view pixels).
 */
public class ParticatalArea {
    public float minX;
    public float maxX;
    public float minY;
    public float maxY;

    public ParticatalArea(float minX, float maxX, float minY, float maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }
}
