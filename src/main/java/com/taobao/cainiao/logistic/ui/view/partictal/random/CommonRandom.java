package com.taobao.cainiao.logistic.ui.view.partictal.random;

import com.taobao.cainiao.logistic.ui.view.partictal.base.BaseRandom;

import java.util.Random;

/**
 * Evenly spread random values.
 */
public class CommonRandom extends BaseRandom {

    private final Random mRandom = new Random();

    @Override
    public float getRandom(float min, float max) {
        if (min == max) {
            return min;
        }
        float low = Math.min(min, max);
        float high = Math.max(min, max);
        return low + mRandom.nextFloat() * (high - low);
    }
}
