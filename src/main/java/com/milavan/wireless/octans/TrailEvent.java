/*
 * Carries a trail list to EventBus subscribers, holding the given list reference as passed.
 */
package com.milavan.wireless.octans;

import com.milavan.octans.trail.dto.TrailInfoDTO;

import java.util.List;

public class TrailEvent {

    public List<TrailInfoDTO> trailInfos;

    public TrailEvent(List<TrailInfoDTO> trailInfos) {
        this.trailInfos = trailInfos;
    }
}
