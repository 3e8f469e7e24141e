package com.milavan.octans;

import com.milavan.octans.trail.dto.TrailInfoDTO;

import java.util.List;

/**
 * Told of the new trail points that arrive for a business type.
 */
public interface TrailReceiveListener {

    void onReceive(String bizType, List<TrailInfoDTO> trailInfoDtos);
}
