package com.taobao.cainiao.logistic.ui.view.partictal.base;

import java.util.List;

/**
 * Where a particle's random values come from: a value within a range, or a point within one of
 * some areas.
 */
public abstract class BaseRandom {

    /** A value between min and max (either order). */
    public abstract float getRandom(float min, float max);

    /** A point in one of the areas, the area picked at random ((0, 0) without areas). */
    public PartictalPoint getRandom(List<ParticatalArea> areas) {
        if (areas == null || areas.isEmpty()) {
            return new PartictalPoint(0, 0);
        }
        int index = Math.min((int) getRandom(0, areas.size()), areas.size() - 1);
        ParticatalArea area = areas.get(index);
        if (area == null) {
            return new PartictalPoint(0, 0);
        }
        return new PartictalPoint(getRandom(area.minX, area.maxX), getRandom(area.minY, area.maxY));
    }
}
