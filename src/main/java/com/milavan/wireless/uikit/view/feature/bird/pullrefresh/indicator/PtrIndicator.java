package com.milavan.wireless.uikit.view.feature.bird.pullrefresh.indicator;

import unnamed.PositionChangeInfo;

/**
 * The pull position that a frame hands its headers, under the names the classic header reads.
 */
public class PtrIndicator extends PositionChangeInfo {

    public int getCurrentPosY() {
        return getCurrentPosition();
    }

    public int getLastPosY() {
        return getLastPosition();
    }

    public float getCurrentPercent() {
        return getPercent();
    }
}
