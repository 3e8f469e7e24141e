package com.taobao.cainiao.logistic.ui.view.partictal.base;

/**
 * Where a particle is, in view pixels.
 */
public class PartictalPoint {
    public float x;
    public float y;

    public PartictalPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
