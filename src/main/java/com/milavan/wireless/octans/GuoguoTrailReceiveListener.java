/*
 * Receives new trail data through the listener callback, logs the business type, and rebroadcasts
 * the trail list on the default EventBus as a TrailEvent.
 */
package com.milavan.wireless.octans;

import com.milavan.octans.TrailReceiveListener;
import com.milavan.octans.trail.dto.TrailInfoDTO;
import com.milavan.wireless.commonlib.log.MilavanLog;
import com.pnf.dex2jar0;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 轨迹接收监听器，实现TrailReceiveListener接口，保证新轨迹信息更新后能通过该回调体现
 */
public class GuoguoTrailReceiveListener implements TrailReceiveListener {
    private static final String TAG = GuoguoTrailReceiveListener.class.getName();

    @Override
    public void onReceive(String bizType, List<TrailInfoDTO> trailInfoDtos) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MilavanLog.i(TAG, String.format("guguo trail receiver. onReceive bizType: %s", bizType));
        // Only the list is forwarded; bizType is logged but not passed on to subscribers.
        EventBus.getDefault().post(new TrailEvent(trailInfoDtos));
    }
}
